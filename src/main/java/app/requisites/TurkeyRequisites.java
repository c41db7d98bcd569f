/*
 * Defines the Turkish requisites: an ID number, three PDF uploads for criminal record, residence
 * and tax plate, a typed address, a driving-licence photo and an IBAN. Each is a static field
 * built once during class initialisation and returned by its getter on the single INSTANCE.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import kotlin.collections.CollectionsKt;
public final class TurkeyRequisites {
    public static final TurkeyRequisites INSTANCE = new TurkeyRequisites();

    private TurkeyRequisites() {
    }

    /**
     * Reuses the passport-number hint, with dial-pad input and no pattern.
     */
    public final static TextRequisite idCardNumber = new TextRequisite(
            "id_card_number",
            vn.mibetec.R.string.profile_passport_number_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );
    /**
     * All three PDF requisites in this class share one help string and leave the second resource
     * slot at 0. Each accepts only application/pdf and passes 10 × 1024 × 1024 = 10,485,760 as the
     * last argument.
     */
    public final static FileRequisite criminalRecordPdf = new FileRequisite(
            "criminal_record_pdf",
            vn.mibetec.R.string.profile_criminal_record_hint,
            0,
            vn.mibetec.R.string.profile_pdf_file_help,
            CollectionsKt.listOf("application/pdf"),
            10 * 1024 * 1024
    );
    public final static TextRequisite residentialAddress = new TextRequisite(
            "residential_address",
            vn.mibetec.R.string.profile_address_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );
    public final static FileRequisite residentialAddressPdf = new FileRequisite(
            "residential_address_pdf",
            vn.mibetec.R.string.profile_residence_document_hint,
            0,
            vn.mibetec.R.string.profile_pdf_file_help,
            CollectionsKt.listOf("application/pdf"),
            10 * 1024 * 1024
    );
    /**
     * The key "driving_license_photo" differs from the keys of the licence photos in every other
     * class here.
     */
    public final static PhotoRequisite drivingLicensePhoto = new PhotoRequisite(
            "driving_license_photo",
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
     * The pattern has 26 characters without its six spaces: "TR", two zeros, five groups of four
     * zeros and a final pair. This is the only text requisite here with a non-null fifth argument,
     * a string of "TR", the ten digits and a trailing space. TYPE_TEXT_FLAG_MULTI_LINE lets the
     * field wrap onto several lines.
     */
    public final static TextRequisite ibanNumber = new TextRequisite(
            "iban_number",
            vn.mibetec.R.string.iban_number_hint,
            InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_CLASS_TEXT,
            "TR00 0000 0000 0000 0000 0000 00",
            "TR0123456789 "
    );

    public final static FileRequisite taxPlateRecordPdf = new FileRequisite(
            "tax_plate_record_pdf",
            vn.mibetec.R.string.profile_tax_plate_title,
            0,
            vn.mibetec.R.string.profile_pdf_file_help,
            CollectionsKt.listOf("application/pdf"),
            10 * 1024 * 1024
    );

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final FileRequisite getCriminalRecordPdf() {
        return criminalRecordPdf;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final TextRequisite getIbanNumber() {
        return ibanNumber;
    }

    public final TextRequisite getIdCardNumber() {
        return idCardNumber;
    }

    public final FileRequisite getResidentialAddressPdf() {
        return residentialAddressPdf;
    }

    /**
     * Returns the tax plate PDF requisite, the same static object on every call.
     */
    public final FileRequisite getTaxPlateRecordPdf() {
        return taxPlateRecordPdf;
    }
}
