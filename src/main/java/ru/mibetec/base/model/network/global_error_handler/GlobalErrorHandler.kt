/*
 * Keeps two registries of error callbacks, one for legacy Consts.Errors lists and one for
 * ApiErrorCode sets, and asks them which Action to take for a failed response. Each handle method
 * walks the errors in iteration order and, for each error, the callbacks in the order they were
 * added, stopping lazily at the first answer other than NO_ACTION. Creating an instance stores it
 * for getInstance, so it must be constructed before any caller asks for it.
 */
package ru.mibetec.base.model.network.global_error_handler

import java.util.concurrent.CopyOnWriteArraySet

import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.global_error_handler.GlobalErrorHandlerContract.Action

/**
 * Стандартная реализация [GlobalErrorHandlerContract].
 *
 * Для работы необходимо инстанцировать в Application.
 * Для внедрения зависимостей используйте [GlobalErrorHandler.getInstance].
 *
 */
class GlobalErrorHandler : GlobalErrorHandlerContract {
    /**
     * Copy-on-write sets let callbacks be added or removed while a handle call iterates over a
     * snapshot, and adding a callback that is already registered has no effect.
     */
    private val legacyCallbacks = CopyOnWriteArraySet<GlobalErrorHandlerContract.ErrorsHandler>()
    private val errorCallbacks = CopyOnWriteArraySet<GlobalErrorHandlerContract.ApiErrorHandler>()

    init {
        // Each new instance replaces the stored one, so getInstance returns the handler
        // constructed last.
        instance = this
    }

    /**
     * Returns the first non-[Action.NO_ACTION] action of the callbacks for the earliest error that has one, if exists.
     * Otherwise [Action.NO_ACTION].
     */
    override fun handleErrors(errors: List<Consts.Errors>): Action = errors
        .asSequence()
        .map { error ->
            legacyCallbacks
                .asSequence()
                .map { callback -> callback.handle(error) }
                .firstOrNull { action -> action != Action.NO_ACTION }
                ?: Action.NO_ACTION
        }
        .firstOrNull { action -> action != Action.NO_ACTION }
        ?: Action.NO_ACTION

    override fun addApiErrorHandler(callback: GlobalErrorHandlerContract.ApiErrorHandler) {
        errorCallbacks.add(callback)
    }

    override fun addErrorsHandler(callback: GlobalErrorHandlerContract.ErrorsHandler) {
        legacyCallbacks.add(callback)
    }

    override fun removeErrorsHandler(callback: GlobalErrorHandlerContract.ErrorsHandler) {
        legacyCallbacks.remove(callback)
    }

    override fun removeApiErrorHandler(callback: GlobalErrorHandlerContract.ApiErrorHandler) {
        errorCallbacks.remove(callback)
    }

    /**
     * Returns the first non-[Action.NO_ACTION] action of the callbacks for any error that has one, if exists.
     * Otherwise [Action.NO_ACTION].
     */
    override fun handleErrorCodes(errors: Set<ApiErrorCode>): Action = errors
        .asSequence()
        .map { error ->
            errorCallbacks
                .asSequence()
                .map { callback -> callback.handle(error) }
                .firstOrNull { action -> action != Action.NO_ACTION }
                ?: Action.NO_ACTION
        }
        .firstOrNull { action -> action != Action.NO_ACTION }
        ?: Action.NO_ACTION

    companion object {
        private var instance: GlobalErrorHandlerContract? = null

        /**
         * Throws IllegalStateException through error() while no handler has been constructed yet.
         */
        @JvmStatic
        fun getInstance(): GlobalErrorHandlerContract = instance ?: error(
            "Inject ${Companion::class.java.simpleName} at Application.onCreate()",
        )
    }
}
