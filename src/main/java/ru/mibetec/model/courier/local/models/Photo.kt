/*
 * Models one courier photo as a type plus URL and extracts all photos from a flat JSON object.
 * Each Type case carries the JSON key under which the server sends that photo's URL. fromJson
 * walks every case in declaration order, reads its key as an optional string and keeps only the
 * ones present. The result holds at most one photo per type, ordered as the enum, and is empty
 * when none of the keys appear.
 */
package ru.mibetec.model.courier.local.models

import org.json.JSONObject
import ru.mibetec.base.utils.JsonUtils

class Photo(
    val type: Type,
    val url: String
) {

    /**
     * The key string, not the case name, must match the server field; VEHICLE_REGISTRATION, for
     * example, reads "crv_photo". Adding a case with its key is enough for fromJson to pick up
     * that photo.
     */
    enum class Type(val key: String) {
        FACE("face_photo"),
        PASSPORT1("passport_first_page"),
        PASSPORT2("passport_second_page"),
        STUDENT_ID("student_card"),
        OGRN("OGRN_photo"),
        DRIVING_LICENSE("driving_license"),
        SNILS("snils_photo"),
        INN("inn_photo"),
        SELFIE("selfie_photo"),
        RESIDENTIAL_ADDRESS_PHOTO("residential_address_photo"),
        BACKPACK_RECEIVED_PHOTO("backpack_received_photo"),
        BACKPACK_RETURNED_PHOTO("backpack_returned_photo"),
        VOTER_ID_CARD_FRONT_PHOTO("voter_id_card_front_photo"),
        VOTER_ID_CARD_BACK_PHOTO("voter_id_card_back_photo"),
        DRIVING_LICENSE_PHOTO("driving_license_photo"),
        CIF_PHOTO("cif_photo"),
        ACCOUNT_STATUS_PHOTO("account_status_photo"),
        ADDRESS_CONFIRMATION_PHOTO("address_confirmation_photo"),
        LEGAL_CERTIFICATE_PHOTO("legal_certificate"),
        BANK_ACCOUNT_STATEMENT_FRONT_PHOTO("bank_account_statement_photo"),
        BANK_ACCOUNT_STATEMENT_BACK_PHOTO("bank_account_statement_back_photo"),
        PAN_CARD_PHOTO("pan_card_photo"),
        ADDRESS_CONFIRMATION_FRONT_PHOTO("address_confirmation_front_photo"),
        ADDRESS_CONFIRMATION_BACK_PHOTO("address_confirmation_back_photo"),
        DRIVING_LICENSE_FRONT_PHOTO("driving_license_front_photo"),
        DRIVING_LICENSE_BACK_PHOTO("driving_license_back_photo"),
        NBI_CLEARANCE_PHOTO("nbi_clearance_photo"),
        VEHICLE_ORCR_PHOTO("vehicle_orcr_photo"),
        CRIMINAL_RECORD_PHOTO("criminal_record_photo"),
        LEGAL_CONFIRMATION_PHOTO("legal_confirmation_photo"),
        ID_CARD_FRONT_PHOTO("id_card_front_photo"),
        ID_CARD_BACK_PHOTO("id_card_back_photo"),
        VEHICLE_REGISTRATION("crv_photo");
    }

    override fun toString(): String {
        return "Photo(type=$type, url='$url')"
    }

    companion object {
        fun fromJson(json: JSONObject): List<Photo> {
            val photos = mutableListOf<Photo>()
            for (photoType in Type.values()) {
                // When getStringOrNull returns null the type is skipped, so an absent photo leaves
                // no entry rather than one with an empty URL.
                JsonUtils.getStringOrNull(json, photoType.key)?.let { url ->
                    photos.add(
                        Photo(
                            photoType,
                            url
                        )
                    )
                }
            }
            return photos
        }
    }
}
