/*
 * Builds the Russian requisites: a middle name, passport details and two masked page photos,
 * address and postal codes, SNILS and INN numbers with their photos, payment-system identifiers, a
 * driving-licence photo, a profile link, a login and password pair, and a certificate PDF. Each is
 * a static field assigned once during class initialisation. The getters on the single INSTANCE
 * return those same objects. This is the only class here that builds a DateRequisite, and its last
 * argument is a Joda-Time Period.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.DateRequisite;
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import kotlin.collections.CollectionsKt;
import org.joda.time.Period;

public final class RussiaRequisites {
    public static final RussiaRequisites INSTANCE = new RussiaRequisites();

    private RussiaRequisites() {
    }

    public final static TextRequisite userMiddleName = new TextRequisite(
            "user_middlename",
            vn.mibetec.R.string.profile_second_name_hint,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * Unlike passportNumber in IdCardRequisites, this one uses the phone dial pad, so the keyboard
     * offers digits rather than letters.
     */
    public final static TextRequisite passportNumber = new TextRequisite(
            "passport_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    /**
     * Plain text class with no flags, so neither capitalisation nor suggestion changes apply.
     */
    public final static TextRequisite passportIssuer = new TextRequisite(
            "passport_issuer",
            vn.mibetec.R.string.profile_passport_emitter_name_hine,
            InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * Period.years(-5) is a Joda-Time period of minus five years; added to a date, it moves that
     * date five years back. The two booleans before it are true, then false.
     */
    public final static DateRequisite passportIssueDate = new DateRequisite(
            "passport_issue_date",
            vn.mibetec.R.string.profile_passport_emitter_date_hint,
            true,
            false,
            Period.years(-5)
    );

    public final static TextRequisite passportRegistration = new TextRequisite(
            "passport_registration",
            vn.mibetec.R.string.profile_passport_registration_hint,
            InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * passportPostalCode and postalCode below are separate keys with separate hint strings, though
     * both use the dial pad and no pattern.
     */
    public final static TextRequisite passportPostalCode = new TextRequisite(
            "passport_postal_code",
            vn.mibetec.R.string.profile_passport_postal_code_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    /**
     * Both passport pages share one background mask and differ in their foreground mask. Only this
     * first page fills the fifth slot, with a take-photo hint.
     */
    public final static PhotoRequisite passportFirstPage = new PhotoRequisite(
            "passport_first_page",
            vn.mibetec.R.string.profile_passport_photo_hint_1,
            vn.mibetec.R.string.profile_passport_photo_hint_1_sub,
            0,
            vn.mibetec.R.string.passport_photo_take_hint,
            false,
            vn.mibetec.R.drawable.ic_camera_russian_passport_mask_background,
            vn.mibetec.R.drawable.ic_camera_russian_passport_page_1_mask_foreground,
            6,
            6,
            CameraType.BACK,
            true
    );

    public final static PhotoRequisite passportSecondPage = new PhotoRequisite(
            "passport_second_page",
            vn.mibetec.R.string.profile_passport_photo_hint_2,
            vn.mibetec.R.string.profile_passport_photo_hint_2_sub,
            0,
            0,
            false,
            vn.mibetec.R.drawable.ic_camera_russian_passport_mask_background,
            vn.mibetec.R.drawable.ic_camera_russian_passport_page_2_mask_foreground,
            6,
            6,
            CameraType.BACK,
            true
    );

    /**
     * Uses TYPE_TEXT_FLAG_MULTI_LINE, which lets the field itself hold several lines. The
     * residential_address requisites in the other classes use the IME-only multi-line flag
     * instead.
     */
    public final static TextRequisite residentialAddress = new TextRequisite(
            "residential_address",
            vn.mibetec.R.string.profile_address_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    public final static TextRequisite postalCode = new TextRequisite(
            "postal_code",
            vn.mibetec.R.string.profile_address_index_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    /**
     * Eleven-zero pattern with dial-pad input. The matching photo follows as snilsPhoto.
     */
    public final static TextRequisite snils = new TextRequisite(
            "snils",
            vn.mibetec.R.string.profile_snils_hint,
            InputType.TYPE_CLASS_PHONE,
            "00000000000",
            null
    );

    /**
     * The SNILS and INN photos have no mask resources and pass false in the sixth slot.
     */
    public final static PhotoRequisite snilsPhoto = new PhotoRequisite(
            "snils_photo",
            vn.mibetec.R.string.profile_snils_photo_hint,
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
     * Twelve-zero pattern, one character longer than snils, also on the dial pad.
     */
    public final static TextRequisite inn = new TextRequisite(
            "inn",
            vn.mibetec.R.string.profile_inn_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000000000",
            null
    );

    public final static PhotoRequisite innPhoto = new PhotoRequisite(
            "inn_photo",
            vn.mibetec.R.string.profile_inn_photo_hint,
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
     * Nine-zero pattern with dial-pad input.
     */
    public final static TextRequisite paysysId = new TextRequisite(
            "paysys_id",
            vn.mibetec.R.string.bank_id_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000000",
            null
    );

    /**
     * The pattern holds 20 zeros split by five hyphens into groups of 3, 2, 3, 1, 4 and 7, giving
     * 25 characters in all.
     */
    public final static TextRequisite paysysAccount = new TextRequisite(
            "paysys_account",
            vn.mibetec.R.string.bank_account_hint,
            InputType.TYPE_CLASS_PHONE,
            "000-00-000-0-0000-0000000",
            null
    );

    /**
     * The key is "driving_license". The licence photos in IndonesiaRequisites,
     * PhilippinesRequisites and ThirdPartyBankRequisites use "driving_license_front_photo", and
     * TurkeyRequisites uses "driving_license_photo", so the same field name maps to different
     * keys.
     */
    public final static PhotoRequisite drivingLicensePhoto = new PhotoRequisite(
            "driving_license",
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
     * Text with suggestions off and the filter variation, and no pattern.
     */
    public final static TextRequisite vkProfileUrl = new TextRequisite(
            "vk_profile_url",
            vn.mibetec.R.string.profile_vkontakte_id,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * Login entered on the dial pad, with no pattern.
     */
    public final static TextRequisite sberbankCodLogin = new TextRequisite(
            "sberbank_cod_login",
            vn.mibetec.R.string.profile_sberbank_cod_login_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    /**
     * TYPE_TEXT_VARIATION_PASSWORD makes the text field hide the characters as they are typed.
     */
    public final static TextRequisite sberbankCodPassword = new TextRequisite(
            "sberbank_cod_password",
            vn.mibetec.R.string.profile_sberbank_cod_password_hint,
            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * All three string-resource slots are 0, so unlike the PDF requisites in MexicoRequisites and
     * TurkeyRequisites it has no resource text. The single application/pdf MIME type and the
     * 10,485,760 last argument match theirs.
     */
    public final static FileRequisite covidCertificatePdf = new FileRequisite(
            "covid_certificate_pdf",
            0,
            0,
            0,
            CollectionsKt.listOf("application/pdf"),
            10 * 1024 * 1024
    );


    public final TextRequisite getPaysysAccount() {
        return paysysAccount;
    }

    public final TextRequisite getPaysysId() {
        return paysysId;
    }

    public final FileRequisite getCovidCertificatePdf() {
        return covidCertificatePdf;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final PhotoRequisite getInnPhoto() {
        return innPhoto;
    }

    public final TextRequisite getInn() {
        return inn;
    }

    public final TextRequisite getUserMiddleName() {
        return userMiddleName;
    }

    public final PhotoRequisite getPassportFirstPage() {
        return passportFirstPage;
    }

    public final TextRequisite getPassportIssuer() {
        return passportIssuer;
    }

    public final DateRequisite getPassportIssueDate() {
        return passportIssueDate;
    }

    public final TextRequisite getPassportNumber() {
        return passportNumber;
    }

    public final TextRequisite getPassportPostalCode() {
        return passportPostalCode;
    }

    public final TextRequisite getPassportRegistration() {
        return passportRegistration;
    }

    public final PhotoRequisite getPassportSecondPage() {
        return passportSecondPage;
    }

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final TextRequisite getPostalCode() {
        return postalCode;
    }

    public final TextRequisite getSberbankCodLogin() {
        return sberbankCodLogin;
    }

    public final TextRequisite getSberbankCodPassword() {
        return sberbankCodPassword;
    }

    public final PhotoRequisite getSnilsPhoto() {
        return snilsPhoto;
    }

    public final TextRequisite getSnils() {
        return snils;
    }

    public final TextRequisite getVkProfileUrl() {
        // Every one of the 21 fields in this class has exactly one getter, and each returns its
        // field unchanged.
        return vkProfileUrl;
    }
}
