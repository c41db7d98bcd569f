package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import ru.mibetec.model.courier.local.models.Photo

/** A document the registration may ask for: its profile field (key), and how it is given (typed, or a photo). */
enum class SelfEmployedDocumentsField(val type: Type, val key: String, val photoType: Photo.Type? = null) {
    INN(Type.TEXT, "inn"),
    INN_PHOTO(Type.PHOTO, Photo.Type.INN.key, Photo.Type.INN),
    BANK_ID(Type.TEXT, "paysys_id"),
    BANK_ACCOUNT(Type.TEXT, "paysys_account");

    enum class Type {
        TEXT,
        PHOTO
    }
}
