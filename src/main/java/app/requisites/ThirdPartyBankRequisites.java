/*
 * Declares an ID-card photo and number, a driving-licence photo and number, a bank choice, an
 * account number, the account holder's name and ID number, and one boolean agreement requisite.
 * All are static fields built once at class initialisation and returned by getters on the single
 * INSTANCE.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

public final class ThirdPartyBankRequisites {
    public static final ThirdPartyBankRequisites INSTANCE = new ThirdPartyBankRequisites();

    private ThirdPartyBankRequisites() {
    }

    /**
     * Same key as the ID-card front photos in IdCardRequisites and IndonesiaRequisites, but with
     * no masks and false in the sixth slot.
     */
    public final static PhotoRequisite idCardFrontPhoto = new PhotoRequisite(
            "id_card_front_photo",
            vn.mibetec.R.string.registration_passport_photo_bill,
            0,
            0,
            0,
            false,
            0,
            0,
            0,
            0,
            CameraType.BACK,
            true
    );

    /**
     * The pattern "000000-00-0000" has 12 digits in groups of 6, 2 and 4, making 14 characters
     * with the hyphens. The licence number and holder ID number reuse the same string.
     */
    public final static TextRequisite idCardNumber = new TextRequisite(
            "id_card_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000-00-0000",
            null
    );

    public final static PhotoRequisite drivingLicensePhoto = new PhotoRequisite(
            "driving_license_front_photo",
            vn.mibetec.R.string.profile_drivers_license_photo_hint,
            vn.mibetec.R.string.profile_drivers_license_photo_sub,
            0,
            0,
            false,
            0,
            0,
            0,
            0,
            CameraType.BACK,
            true
    );

    /**
     * Same pattern and dial-pad input as idCardNumber.
     */
    public final static TextRequisite drivingLicenseNumber = new TextRequisite(
            "driving_license_number",
            vn.mibetec.R.string.driving_license_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000-00-0000",
            null
    );

    public final static OptionsListRequisite bankId = new OptionsListRequisite(
            "bank_id",
            vn.mibetec.R.string.bank_name_hint
    );

    /**
     * Twenty-zero pattern, as for the same key in IndonesiaRequisites.
     */
    public final static TextRequisite bankAccountNumber = new TextRequisite(
            "bank_account_number",
            vn.mibetec.R.string.account_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "00000000000000000000",
            null
    );

    /**
     * Uses its own requisite_ hint string and plain text input, without the no-suggestions and
     * filter flags that the account-holder-name fields in IdCardRequisites and IndonesiaRequisites
     * carry.
     */
    public final static TextRequisite bankAccountHolderName = new TextRequisite(
            "bank_account_holder_name",
            vn.mibetec.R.string.requisite_bank_account_holder_name_hint,
            InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * Shares the ID-number pattern but takes plain text input instead of the dial pad used by
     * idCardNumber.
     */
    public final static TextRequisite bankAccountHolderIdCardNumber = new TextRequisite(
            "bank_account_holder_id_card_number",
            vn.mibetec.R.string.requisite_bank_account_holder_id_card_number_hint,
            InputType.TYPE_CLASS_TEXT,
            "000000-00-0000",
            null
    );

    /**
     * The only BooleanRequisite in these classes. It takes a key, a title string and false as its
     * third argument.
     */
    public final static BooleanRequisite thirdPartyBankAccountAgreed = new BooleanRequisite(
            "is_third_party_bank_account_agreed",
            vn.mibetec.R.string.requisite_is_third_party_bank_account_agreed_title,
            false
    );

    public final OptionsListRequisite getBankId() {
        return bankId;
    }

    public final TextRequisite getBankAccountHolderIdCardNumber() {
        return bankAccountHolderIdCardNumber;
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

    public final TextRequisite getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public final PhotoRequisite getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public final TextRequisite getIdCardNumber() {
        return idCardNumber;
    }

    /**
     * Returns the agreement requisite; like all getters here, it hands back the shared static
     * object.
     */
    public final BooleanRequisite getThirdPartyBankAccountAgreed() {
        return thirdPartyBankAccountAgreed;
    }
}
