/*
 * Holds the Mexican requisites: a second surname, CURP and tax numbers, a voter-ID photo, a PDF
 * upload, an account-status photo, a bank choice and a CLABE number. Every one is a static field
 * created during class initialisation. Each getter on the single INSTANCE returns its field as is.
 * The PDF requisite's MIME list is built with Kotlin's listOf helper.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import kotlin.collections.CollectionsKt;
public final class MexicoRequisites {
    public static final MexicoRequisites INSTANCE = new MexicoRequisites();

    private MexicoRequisites() {
    }

    /**
     * Person-name variation with CAP_WORDS. These are the same flags used for the middle-name
     * fields in PhilippinesRequisites and RussiaRequisites.
     */
    public static final TextRequisite motherLastName = new TextRequisite(
            "mother_last_name",
            vn.mibetec.R.string.profile_mother_name_hint,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );
    /**
     * The CURP field reuses the passport-number hint string. The no-suggestions flag keeps the
     * keyboard from offering word completions while typing the code.
     */
    public static final TextRequisite curpNumber = new TextRequisite(
            "curp_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );
    /**
     * Voter-ID photo with background and foreground mask drawables and 6, 6 in the numeric slots.
     * Every masked photo in these classes uses that same pairing.
     */
    public static final PhotoRequisite voterIdCardFrontPhoto = new PhotoRequisite(
            "voter_id_card_front_photo",
            vn.mibetec.R.string.voter_id_first_page_description,
            0,
            0,
            0,
            false,
            vn.mibetec.R.drawable.ic_camera_mexico_voter_id_mask_background,
            vn.mibetec.R.drawable.ic_camera_mexico_voter_id_mask_foreground,
            6,
            6,
            CameraType.BACK,
            true
    );
    public static final TextRequisite taxIdNumber = new TextRequisite(
            "tax_id_number",
            vn.mibetec.R.string.profile_rfc_tax_code_hint,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );
    /**
     * Accepts a single MIME type, application/pdf. The last argument evaluates to 10 × 1024 × 1024
     * = 10,485,760. Unlike the PDF requisites in TurkeyRequisites, it fills all three
     * string-resource slots.
     */
    public static final FileRequisite cifPdf = new FileRequisite(
            "cif_pdf",
            vn.mibetec.R.string.profile_cif_file_description,
            vn.mibetec.R.string.profile_cif_file_extended_description,
            vn.mibetec.R.string.profile_cif_file_help,
            CollectionsKt.listOf("application/pdf"),
            10 * 1024 * 1024
    );
    /**
     * No mask drawables and false in the sixth slot; only the title string is set.
     */
    public static final PhotoRequisite accountStatusPhoto = new PhotoRequisite(
            "account_status_photo",
            vn.mibetec.R.string.account_status_photo,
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
    public static final OptionsListRequisite bankId = new OptionsListRequisite(
            "bank_id",
            vn.mibetec.R.string.bank_name_hint
    );
    /**
     * Eighteen-zero string in the fourth slot, with dial-pad input.
     */
    public static final TextRequisite clabeNumber = new TextRequisite(
            "clabe_number",
            vn.mibetec.R.string.clabe_number_hint,
            InputType.TYPE_CLASS_PHONE,
            "000000000000000000",
            null
    );

    public final PhotoRequisite getAccountStatusPhoto() {
        return accountStatusPhoto;
    }

    public final OptionsListRequisite getBankId() {
        return bankId;
    }

    public final FileRequisite getCifPdf() {
        return cifPdf;
    }

    public final TextRequisite getClabeNumber() {
        return clabeNumber;
    }

    public final TextRequisite getMotherLastName() {
        return motherLastName;
    }

    public final TextRequisite getTaxIdNumber() {
        return taxIdNumber;
    }

    public final PhotoRequisite getVoterIdCardFrontPhoto() {
        return voterIdCardFrontPhoto;
    }

    public final TextRequisite getCurpNumber() {
        return curpNumber;
    }
}
