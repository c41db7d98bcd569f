/*
 * Holds the Brazil-specific requisites as a singleton of constants. Each field is built once in
 * the static block from a key, a hint string and display or camera settings, and callers reach the
 * fields through INSTANCE's getters. The keys for the plate and the vehicle registration photo
 * come from RegistrationParam; the other keys are literal strings.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.registration.RegistrationParam;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import vn.mibetec.R;

public final class BrazilRequisites {
    /**
     * Static initializers run in order, so INSTANCE is created before the static block runs. The
     * constructor must therefore not read any requisite field, because all of them are still null
     * at that point.
     */
    public static final BrazilRequisites INSTANCE = new BrazilRequisites();

    public static final TextRequisite cpfNumber;
    public static final TextRequisite cnpjNumber;
    public static final PhotoRequisite idCardFrontPhoto;
    public static final PhotoRequisite idCardBackPhoto;
    public static final TextRequisite residentialAddress;
    public static final PhotoRequisite addressConfirmationPhoto;
    public static final PhotoRequisite legalCertificatePhoto;
    public static final PhotoRequisite bankStatementFrontPhoto;
    public static final PhotoRequisite bankStatementBackPhoto;
    public static final TextRequisite plateNumber;
    public static final PhotoRequisite registrationPhoto;

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final PhotoRequisite getAddressConfirmationPhoto() {
        return addressConfirmationPhoto;
    }

    public final PhotoRequisite getBankStatementBackPhoto() {
        return bankStatementBackPhoto;
    }

    public final PhotoRequisite getBankStatementFrontPhoto() {
        return bankStatementFrontPhoto;
    }

    public final TextRequisite getCnpjNumberRequisite() {
        return cnpjNumber;
    }

    public final TextRequisite getCpfNumberRequisite() {
        return cpfNumber;
    }

    public final PhotoRequisite getIdCardBackPhoto() {
        return idCardBackPhoto;
    }

    public final PhotoRequisite getIdCardFrontPhoto() {
        return idCardFrontPhoto;
    }

    public final PhotoRequisite getLegalCertificatePhoto() {
        return legalCertificatePhoto;
    }

    public final PhotoRequisite getRegistrationPhoto() {
        return registrationPhoto;
    }

    public final TextRequisite getPlateNumber() {
        return plateNumber;
    }

    private BrazilRequisites() {
    }

    static {
        // CPF and CNPJ share input number 3 and differ only in key, hint and mask. The masks are
        // passed as written; nothing here parses them.
        cpfNumber = new TextRequisite("cpf_number", R.string.profile_inn_hint, 3, "000.000.000-00", null);
        cnpjNumber = new TextRequisite("cnpj_number", R.string.profile_cnpj_hint, 3, "00.000.000/0000-00", null);
        // The two ID card photos share every setting except key, hint and their mask drawables.
        // Both use the back camera and end with true.
        idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", R.string.registration_passport_photo_bill, 0, 0, 0, true, R.drawable.ic_camera_brazil_id_card_front_mask_background, R.drawable.ic_camera_brazil_id_card_front_mask_foreground, 6, 6, CameraType.BACK, true);
        idCardBackPhoto = new PhotoRequisite("id_card_back_photo", R.string.id_card_back_photo_registration_decription, 0, 0, 0, true, R.drawable.ic_camera_brazil_id_card_back_mask_background, R.drawable.ic_camera_brazil_id_card_back_mask_foreground, 6, 6, CameraType.BACK, true);
        // Uses the same key and input number 270337 as the India residential address, so both
        // countries share one key for it.
        residentialAddress = new TextRequisite("residential_address", R.string.profile_address_hint, 270337, null, null);
        // Unlike the ID card, this photo passes 0 for both mask drawables and for both numbers
        // after them.
        addressConfirmationPhoto = new PhotoRequisite("address_confirmation_photo", R.string.address_confirmation_title, 0, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, true);
        legalCertificatePhoto = new PhotoRequisite("legal_certificate_photo", R.string.company_certificate, 0, 0, R.string.profile_cnpj_photo_confirmation, true, R.drawable.ic_camera_brazil_legal_ceriticate_mask_background, R.drawable.ic_camera_brazil_legal_ceriticate_mask_foreground, 6, 6, CameraType.BACK, true);
        // The front statement's key has no front suffix, unlike the back one's. The two bank
        // statement photos are the only ones in this class that end with false.
        bankStatementFrontPhoto = new PhotoRequisite("bank_account_statement_photo", R.string.bank_account_statement_front_hint, R.string.bank_account_statement_front_sub, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, false);
        bankStatementBackPhoto = new PhotoRequisite("bank_account_statement_back_photo", R.string.bank_account_statement_back_hint, R.string.bank_account_statement_back_sub, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, false);
        // The plate and registration photo keys come from RegistrationParam, so renaming a param
        // there changes these keys too.
        String paramName = RegistrationParam.BR_REGISTRATION_PLATE.getParamName();
        // This field names InputType.TYPE_CLASS_TEXT, whereas every other text requisite in this
        // package passes a raw number.
        plateNumber = new TextRequisite(paramName, R.string.profile_vehicle_data_plate_hint, InputType.TYPE_CLASS_TEXT, "AAA0!00", null);
        paramName = RegistrationParam.BR_REGISTRATION_PHOTO.getParamName();
        registrationPhoto = new PhotoRequisite(paramName, R.string.profile_vehicle_data_photo_hint, 0, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, true);
    }
}
