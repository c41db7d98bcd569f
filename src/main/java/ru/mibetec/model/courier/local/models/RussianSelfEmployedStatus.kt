package ru.mibetec.model.courier.local.models

import logging.Logger

enum class RussianSelfEmployedStatus {
    /**
     * 1. Самозанятость недоступна
     */
    UNAVAILABLE,

    /**
     * 2. Статус: активный
     */
    ACTIVE,

    COMPLETED,

    CANCELED,

    PENDING,

    /**
     * 6. Статус: Поиск по паспорту
     */
    PENDING_SEARCH_BY_PASSPORT,

    /**
     * 7. Статус: найдено несколько ИНН
     */
    PENDING_MULTIPLE_INN_FOUND,

    /**
     * 8. Статус: Поиск по ИНН
     */
    PENDING_SEARCH_BY_INN,

    /**
     * 9. Статус: курьера нет в базе
     */
    PENDING_NOT_REGISTERED,

    /**
     * 10. Статус: ожидание подтверждения разрешений
     */
    PENDING_PERMISSIONS_APPROVEMENT;

    /**
     * Only COMPLETED counts as self-employed. ACTIVE and every PENDING state return false.
     */
    fun isSelfEmployed() = this == COMPLETED


    fun isSelfEmployedStatusAvailable() = this != UNAVAILABLE

    companion object {
        /**
         * A null or unknown name is logged as an error and becomes UNAVAILABLE, so
         * isSelfEmployedStatusAvailable() returns false for it.
         */
        fun fromKey(s: String?): RussianSelfEmployedStatus {
            val status = values().firstOrNull { it.name.equals(s, true) }
            if (status == null) Logger.error("Unknown self employed status: $s")
            return status ?: UNAVAILABLE
        }
    }
}
