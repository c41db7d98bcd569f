/*
 * Describes how the camera screen is set up for each kind of photo the app captures. Each constant
 * carries a preview hint, a confirmation hint, mask background and foreground drawables, mask
 * padding percentages, a preferred camera and whether the camera is locked to that choice. Unset
 * values fall back to 0 or null. A 0 foreground drawable turns the mask off through the contract's
 * isMaskEnabled. The companion's findPhotoType maps a model photo type plus a country to one
 * constant, and falls back to OTHER for any pair it does not list.
 */
package com.zenberel.delivery.ui.camera

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Every parameter has a default, so each constant names only what differs from it. 0 stands for no
 * string or drawable resource, and a null preferredCamera names no camera at all.
 */
enum class PhotoType(
    override val previewHint: Int = 0,
    override val confirmationHint: Int = 0,
    override val previewMaskBackground: Int = 0,
    override val previewMaskForeground: Int = 0,
    override val maskPaddingSidePercent: Int = 0,
    override val maskPaddingTopPercent: Int = 0,
    override val preferredCamera: CameraType? = null,
    override val isCameraLockedToPreferred: Boolean = false,
) : PhotoTypeContract {
    /**
     * CHECKIN, COD and BACKPAYMENT take every default: no hints, no mask, no preferred camera and
     * no lock. That gives them the same property values as OTHER.
     */
    CHECKIN,
    COD,
    BACKPAYMENT,

    /**
     * Only a preview hint is set here. With previewMaskForeground left at 0, isMaskEnabled is
     * false, and no camera is preferred.
     */
    ADD_CONTRACT_POINT(
        previewHint = R.string.contract_add_address_photo_hint,
    ),

    /**
     * previewHint is written out as 0, the same as the default, while confirmationHint and both
     * mask drawables are set. The 15 percent paddings are wider than the 6 percent used by every
     * document mask. It prefers CameraType.SELFIE without locking it, unlike the document types
     * below.
     */
    FACE(
        previewHint = 0,
        confirmationHint = R.string.registration_selfie_camera_confirmation_hint,
        previewMaskBackground = R.drawable.ic_camera_selfie_mask_background,
        previewMaskForeground = R.drawable.ic_camera_selfie_mask_foreground,
        maskPaddingSidePercent = 15,
        maskPaddingTopPercent = 15,
        preferredCamera = CameraType.SELFIE,
    ),
    /**
     * Differs from FACE by having no hints and no mask, so isMaskEnabled is false. It keeps the
     * same unlocked SELFIE camera preference.
     */
    SELFIE(
        preferredCamera = CameraType.SELFIE,
    ),

    // India
    INDIA_AADHAAR_FRONT(
        previewHint = R.string.registration_india_address_confirmation_front_photo_preview_hint,
        confirmationHint = R.string.registration_india_address_confirmation_front_photo_confirmation_hint,
        previewMaskBackground = R.drawable.ic_camera_aadhaar_and_pan_mask_background,
        previewMaskForeground = R.drawable.ic_camera_aadhaar_front_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * Mirrors INDIA_AADHAAR_FRONT apart from its own hints and foreground drawable. The mask
     * background drawable is shared by both Aadhaar sides and INDIA_PAN_CARD.
     */
    INDIA_AADHAAR_BACK(
        previewHint = R.string.registration_india_address_confirmation_back_photo_preview_hint,
        confirmationHint = R.string.registration_india_address_confirmation_back_photo_confirmation_hint,
        previewMaskBackground = R.drawable.ic_camera_aadhaar_and_pan_mask_background,
        previewMaskForeground = R.drawable.ic_camera_aadhaar_back_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * Has a confirmation hint but no preview hint, so previewHint stays 0.
     */
    INDIA_PAN_CARD(
        confirmationHint = R.string.profile_pan_card_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_aadhaar_and_pan_mask_background,
        previewMaskForeground = R.drawable.ic_camera_pan_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Russia
    RUSSIAN_PASSPORT_PAGE_1(
        confirmationHint = R.string.passport_photo_take_hint,
        previewMaskBackground = R.drawable.ic_camera_russian_passport_mask_background,
        previewMaskForeground = R.drawable.ic_camera_russian_passport_page_1_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * Unlike page 1, it sets no confirmationHint, which stays 0. The mask padding and the locked
     * BACK camera match page 1.
     */
    RUSSIAN_PASSPORT_PAGE_2(
        previewMaskBackground = R.drawable.ic_camera_russian_passport_mask_background,
        previewMaskForeground = R.drawable.ic_camera_russian_passport_page_2_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Mexico
    MEXICO_VOTER_ID_CARD_FRONT(
        previewMaskBackground = R.drawable.ic_camera_mexico_voter_id_mask_background,
        previewMaskForeground = R.drawable.ic_camera_mexico_voter_id_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Brazil
    BRAZIL_ID_CARD_FRONT(
        previewMaskBackground = R.drawable.ic_camera_brazil_id_card_front_mask_background,
        previewMaskForeground = R.drawable.ic_camera_brazil_id_card_front_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    BRAZIL_ID_CARD_BACK(
        previewMaskBackground = R.drawable.ic_camera_brazil_id_card_back_mask_background,
        previewMaskForeground = R.drawable.ic_camera_brazil_id_card_back_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * The only Brazil entry with a confirmation hint. The front and back ID entries leave
     * confirmationHint at 0.
     */
    BRAZIL_LEGAL_CERTIFICATE(
        confirmationHint = R.string.profile_cnpj_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_brazil_legal_ceriticate_mask_background,
        previewMaskForeground = R.drawable.ic_camera_brazil_legal_ceriticate_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Philippines
    PHILIPPINES_NBI_CLEARANCE(
        previewMaskBackground = R.drawable.ic_camera_philippines_nbi_clearance_mask_backgound,
        previewMaskForeground = R.drawable.ic_camera_philippines_nbi_clearance_mask_foregound,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * The only Philippines entry without a mask. previewMaskForeground stays 0, so isMaskEnabled
     * is false, while the BACK camera is still locked.
     */
    PHILIPPINES_VEHICLE_ORCR(
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    PHILIPPINES_DRIVERS_LICENSE(
        confirmationHint = R.string.profile_drivers_license_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_philippines_drivers_license_mask_background,
        previewMaskForeground = R.drawable.ic_camera_philippines_drivers_license_mask_foregound,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Indonesia
    INDONESIA_ID_CARD(
        confirmationHint = R.string.profile_id_front_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_indonesia_id_card_mask_background,
        previewMaskForeground = R.drawable.ic_camera_indonesia_id_card_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    INDONESIA_DRIVERS_LICENSE(
        previewMaskBackground = R.drawable.ic_camera_indonesia_drivers_license_mask_backgound,
        previewMaskForeground = R.drawable.ic_camera_indonesia_drivers_license_mask_foregound,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Turkey
    TURKEY_DRIVERS_LICENSE(
        previewMaskBackground = R.drawable.ic_camera_turkey_drivers_license_mask_backgound,
        previewMaskForeground = R.drawable.ic_camera_turkey_drivers_license_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Vietnam
    VIETNAM_ID_CARD_FRONT(
        confirmationHint = R.string.profile_id_front_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_vietnam_id_card_front_mask_background,
        previewMaskForeground = R.drawable.ic_camera_vietnam_id_card_front_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    /**
     * Shares nothing with VIETNAM_ID_CARD_FRONT except the padding and camera settings: its hint
     * and both drawables are side-specific.
     */
    VIETNAM_ID_CARD_BACK(
        confirmationHint = R.string.profile_id_back_photo_confirmation,
        previewMaskBackground = R.drawable.ic_camera_vietnam_id_card_back_mask_background,
        previewMaskForeground = R.drawable.ic_camera_vietnam_id_card_back_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),
    VIETNAM_LEGAL_CONFIRMATION(
        previewMaskBackground = R.drawable.ic_camera_vietnam_legal_confirmation_mask_background,
        previewMaskForeground = R.drawable.ic_camera_vietnam_legal_confirmation_mask_foreground,
        maskPaddingSidePercent = 6,
        maskPaddingTopPercent = 6,
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    /**
     * Like PHILIPPINES_VEHICLE_ORCR, it locks the BACK camera and has no hints or mask.
     * findPhotoType never returns it.
     */
    BACKPACK(
        preferredCamera = CameraType.BACK,
        isCameraLockedToPreferred = true,
    ),

    // Fallback when no specific type matches
    OTHER;

    companion object {
        /**
         * Chooses the entry in two steps: first by the model photo type, then, for every branch
         * but FACE, by country. FACE is returned for any country. Every other branch returns its
         * specific entry only for the listed countries and OTHER otherwise, and the final else
         * gives OTHER to any photo type without a branch. For example, ID_CARD_FRONT_PHOTO with
         * Country.VN gives VIETNAM_ID_CARD_FRONT, with Country.ID gives INDONESIA_ID_CARD, and
         * with Country.RU gives OTHER. CHECKIN, COD, BACKPAYMENT, ADD_CONTRACT_POINT and BACKPACK
         * are never produced here.
         */
        fun findPhotoType(myPhotoType: Photo.Type, country: Country) = when (myPhotoType) {
            Photo.Type.FACE -> FACE
            // Only four countries get SELFIE. A selfie for any other country, such as Country.RU,
            // falls through to OTHER, which has no preferred camera, unlike SELFIE.
            Photo.Type.SELFIE -> {
                when (country) {
                    Country.IN -> SELFIE
                    Country.BR -> SELFIE
                    Country.TR -> SELFIE
                    Country.MX -> SELFIE
                    else -> OTHER
                }
            }
            // The passport branches are split by page, and both resolve only for Country.RU.
            Photo.Type.PASSPORT1 -> {
                when (country) {
                    Country.RU -> RUSSIAN_PASSPORT_PAGE_1
                    else -> OTHER
                }
            }
            Photo.Type.PASSPORT2 -> {
                when (country) {
                    Country.RU -> RUSSIAN_PASSPORT_PAGE_2
                    else -> OTHER
                }
            }
            Photo.Type.PAN_CARD_PHOTO -> {
                when (country) {
                    Country.IN -> INDIA_PAN_CARD
                    else -> OTHER
                }
            }
            Photo.Type.ADDRESS_CONFIRMATION_FRONT_PHOTO -> {
                when (country) {
                    Country.IN -> INDIA_AADHAAR_FRONT
                    else -> OTHER
                }
            }
            Photo.Type.ADDRESS_CONFIRMATION_BACK_PHOTO -> {
                when (country) {
                    Country.IN -> INDIA_AADHAAR_BACK
                    else -> OTHER
                }
            }
            Photo.Type.VOTER_ID_CARD_FRONT_PHOTO -> {
                when (country) {
                    Country.MX -> MEXICO_VOTER_ID_CARD_FRONT
                    else -> OTHER
                }
            }
            // Three countries map to three different entries here. The entries differ in drawables
            // and in confirmationHint: BRAZIL_ID_CARD_FRONT has none, while INDONESIA_ID_CARD and
            // VIETNAM_ID_CARD_FRONT share the same front-photo string.
            Photo.Type.ID_CARD_FRONT_PHOTO -> {
                when (country) {
                    Country.BR -> BRAZIL_ID_CARD_FRONT
                    Country.ID -> INDONESIA_ID_CARD
                    Country.VN -> VIETNAM_ID_CARD_FRONT
                    else -> OTHER
                }
            }
            // Country.ID has no back-side entry, so ID_CARD_BACK_PHOTO for it yields OTHER, even
            // though its front side maps to INDONESIA_ID_CARD.
            Photo.Type.ID_CARD_BACK_PHOTO -> {
                when (country) {
                    Country.BR -> BRAZIL_ID_CARD_BACK
                    Country.VN -> VIETNAM_ID_CARD_BACK
                    else -> OTHER
                }
            }
            Photo.Type.LEGAL_CERTIFICATE_PHOTO -> {
                when (country) {
                    Country.BR -> BRAZIL_LEGAL_CERTIFICATE
                    else -> OTHER
                }
            }
            Photo.Type.NBI_CLEARANCE_PHOTO -> {
                when (country) {
                    Country.PH -> PHILIPPINES_NBI_CLEARANCE
                    else -> OTHER
                }
            }
            Photo.Type.VEHICLE_ORCR_PHOTO -> {
                when (country) {
                    Country.PH -> PHILIPPINES_VEHICLE_ORCR
                    else -> OTHER
                }
            }
            // Only the front side of a driving license has a branch. Which of the three entries
            // comes back depends solely on country, and each of them locks the BACK camera.
            Photo.Type.DRIVING_LICENSE_FRONT_PHOTO -> {
                when (country) {
                    Country.TR -> TURKEY_DRIVERS_LICENSE
                    Country.ID -> INDONESIA_DRIVERS_LICENSE
                    Country.PH -> PHILIPPINES_DRIVERS_LICENSE
                    else -> OTHER
                }
            }
            Photo.Type.LEGAL_CONFIRMATION_PHOTO -> {
                when (country) {
                    Country.VN -> VIETNAM_LEGAL_CONFIRMATION
                    else -> OTHER
                }
            }
            else -> OTHER
        }
    }
}
