package ru.mibetec.base.utils

import io.reactivex.subjects.PublishSubject

/**
 * Emits each value to whoever subscribes at that moment; nothing is replayed.
 */
class EventEmitter<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun emit(value: T) {
        subject.onNext(value)
    }
}
