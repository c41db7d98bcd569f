/*
 * Declares the fixed set of form requisites for ID-card profiles: a document number, an address,
 * two ID-card photos, a bank choice, an account number and a holder name. Each is built once in a
 * static field. Callers reach them either through those fields or through the getters on the
 * single INSTANCE, and both paths yield the same objects.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

public final class IdCardRequisites {
    /**
     * INSTANCE is created before the static fields below are assigned. That is harmless only
     * because the empty constructor reads none of them; the getters read the fields at call time.
     */
    public static final IdCardRequisites INSTANCE = new IdCardRequisites();

    private IdCardRequisites() {
    }

    /**
     * The flags give a plain text keyboard with suggestions turned off and the filter variation.
     * The last two arguments are null, as for every text requisite in this class except
     * bankAccountNumber.
     */
    public final static TextRequisite passportNumber = new TextRequisite(
            "passport_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    public final static TextRequisite residentialAddress = new TextRequisite(
            "residential_address",
            vn.mibetec.R.string.profile_address_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    /**
     * The two ID-card photo requisites differ only in key and title. Their drawable and numeric
     * slots are 0, which is never a valid Android resource id (Resources.ID_NULL), so no mask
     * resources are attached.
     */
    public final static PhotoRequisite idCardFrontPhoto = new PhotoRequisite(
            "id_card_front_photo",
            vn.mibetec.R.string.registration_passport_photo_first,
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

    public final static PhotoRequisite idCardBackPhoto = new PhotoRequisite(
            "id_card_back_photo",
            vn.mibetec.R.string.registration_passport_photo_second,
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
     * TYPE_CLASS_PHONE brings up the phone dial pad instead of a text keyboard. The fourth
     * argument here is a fifteen-zero string, while the account numbers in IndonesiaRequisites and
     * ThirdPartyBankRequisites pass twenty zeros.
     */
    public final static TextRequisite bankAccountNumber = new TextRequisite(
            "bank_account_number",
            vn.mibetec.R.string.account_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000000000000",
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

    public final OptionsListRequisite getBankId() {
        return bankId;
    }

    public final TextRequisite getBankAccountHolderName() {
        return bankAccountHolderName;
    }

    public final TextRequisite getBankAccountNumber() {
        return bankAccountNumber;
    }

    public final PhotoRequisite getIdCardBackPhoto() {
        return idCardBackPhoto;
    }

    public final PhotoRequisite getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public final TextRequisite getPassportNumber() {
        return passportNumber;
    }
}
