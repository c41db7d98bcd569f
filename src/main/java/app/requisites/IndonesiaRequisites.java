/*
 * Defines the Indonesian requisites: an ID number, photos of the ID card, driving licence and
 * address proof, a typed address and three bank fields. Each is a static field built once at class
 * initialisation and returned unchanged by a matching getter on the single INSTANCE. The ID-card
 * and licence photos carry a pair of mask drawables with the values 6 and 6. The address photo
 * carries none.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

public final class IndonesiaRequisites {
    public static final IndonesiaRequisites INSTANCE = new IndonesiaRequisites();

    private IndonesiaRequisites() {
    }

    /**
     * Reuses the passport-number hint string under the key "id_card_number". The phone-class input
     * type limits the soft keyboard to a dial pad, and no pattern string is given.
     */
    public final static TextRequisite idCardNumber = new TextRequisite(
            "id_card_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    /**
     * Shares the key "id_card_front_photo" with IdCardRequisites and ThirdPartyBankRequisites.
     * Unlike the IdCardRequisites version, it fills the fifth slot with a confirmation string, the
     * drawable slots with background and foreground masks, and passes false in the sixth slot.
     */
    public final static PhotoRequisite idCardFrontPhoto = new PhotoRequisite(
            "id_card_front_photo",
            vn.mibetec.R.string.registration_passport_photo_bill,
            0,
            0,
            vn.mibetec.R.string.profile_id_front_photo_confirmation,
            false,
            vn.mibetec.R.drawable.ic_camera_indonesia_id_card_mask_background,
            vn.mibetec.R.drawable.ic_camera_indonesia_id_card_mask_foreground,
            6,
            6,
            CameraType.BACK,
            true
    );

    public final static PhotoRequisite drivingLicensePhoto = new PhotoRequisite(
            "driving_license_front_photo",
            vn.mibetec.R.string.profile_drivers_license_photo_hint,
            vn.mibetec.R.string.profile_drivers_license_photo_sub,
            0,
            0,
            false,
            vn.mibetec.R.drawable.ic_camera_indonesia_drivers_license_mask_backgound,
            vn.mibetec.R.drawable.ic_camera_indonesia_drivers_license_mask_foregound,
            6,
            6,
            CameraType.BACK,
            true
    );

    /**
     * TYPE_TEXT_FLAG_IME_MULTI_LINE lets the input method offer multi-line entry without making
     * the field itself multi-line. TYPE_TEXT_FLAG_CAP_WORDS capitalises the first letter of each
     * word.
     */
    public final static TextRequisite residentialAddress = new TextRequisite(
            "residential_address",
            vn.mibetec.R.string.profile_address_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    /**
     * Photo with no mask resources and true in the sixth slot, the same shape as the two ID-card
     * photos in IdCardRequisites.
     */
    public final static PhotoRequisite residentialAddressPhoto = new PhotoRequisite(
            "residential_address_photo",
            vn.mibetec.R.string.address_confirmation_title,
            0,
            0,
            0,
            true,
            0,
            0,
            0,
            0,
            CameraType.BACK,
            true
    );

    public final static OptionsListRequisite bankId = new OptionsListRequisite(
            "bank_id",
            vn.mibetec.R.string.bank_name_hint
    );

    /**
     * Twenty-zero string in the fourth slot, against fifteen zeros for the same key in
     * IdCardRequisites.
     */
    public final static TextRequisite bankAccountNumber = new TextRequisite(
            "bank_account_number",
            vn.mibetec.R.string.account_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "00000000000000000000",
            null
    );

    public final static TextRequisite bankAccountHolderName = new TextRequisite(
            "bank_account_holder_name",
            vn.mibetec.R.string.account_holder_name_hint,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final PhotoRequisite getResidentialAddressPhoto() {
        return residentialAddressPhoto;
    }

    public final OptionsListRequisite getBankId() {
        return bankId;
    }

    public final TextRequisite getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public final TextRequisite getBankAccountNumber() {
        return bankAccountNumber;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final PhotoRequisite getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public final TextRequisite getIdCardNumber() {
        return idCardNumber;
    }
}
