/*
 * Holds the India-specific requisites as a singleton of constants built once in the static block.
 * They are text fields, photos with camera masks, one options list and one file upload, each with
 * a key, a hint string and its settings, and callers read them through INSTANCE's getters. The GST
 * certificate is the only file requisite, set up with a MIME type list and a size number.
 */
package app.requisites;

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import java.util.List;

import kotlin.collections.CollectionsKt;

import vn.mibetec.R;

public final class IndiaRequisites {
    /**
     * INSTANCE is created before the static block runs, so the constructor must not read any
     * field.
     */
    public static final IndiaRequisites INSTANCE = new IndiaRequisites();

    public static final TextRequisite panNumber;
    public static final PhotoRequisite panCardPhoto;
    public static final TextRequisite residentialAddress;
    public static final PhotoRequisite addressConfirmationFrontPhoto;
    public static final PhotoRequisite addressConfirmationBackPhoto;
    public static final TextRequisite drivingLicenseNumber;
    public static final PhotoRequisite drivingLicenseFrontPhoto;
    public static final PhotoRequisite drivingLicenseBackPhoto;
    public static final TextRequisite ifscNumber;
    public static final TextRequisite accountNumber;
    public static final TextRequisite gstinNumber;
    public static final OptionsListRequisite gstComplianceStatus;
    public static final FileRequisite gstCertificate;

    public final TextRequisite getResidentialAddress() {
        return residentialAddress;
    }

    public final PhotoRequisite getAddressConfirmationBackPhoto() {
        return addressConfirmationBackPhoto;
    }

    public final PhotoRequisite getAddressConfirmationFrontPhoto() {
        return addressConfirmationFrontPhoto;
    }

    public final TextRequisite getAccountNumber() {
        return accountNumber;
    }

    public final PhotoRequisite getDrivingLicenseBackPhoto() {
        return drivingLicenseBackPhoto;
    }

    public final PhotoRequisite getDrivingLicenseFrontPhoto() {
        return drivingLicenseFrontPhoto;
    }

    public final TextRequisite getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public final FileRequisite getGstCertificatePdf() {
        return gstCertificate;
    }

    public final TextRequisite getGstinNumber() {
        return gstinNumber;
    }

    public final OptionsListRequisite getGstComplianceStatus() {
        return gstComplianceStatus;
    }

    public final TextRequisite getIfscNumber() {
        return ifscNumber;
    }

    public final PhotoRequisite getPanCardPhoto() {
        return panCardPhoto;
    }

    public final TextRequisite getPanNumberRequisite() {
        return panNumber;
    }

    private IndiaRequisites() {
    }

    static {
        // Input number 524465 is shared by the PAN, driving licence, IFSC and GSTIN fields; the
        // account number uses 3 instead.
        panNumber = new TextRequisite("pan_number", R.string.profile_passport_number_hint, 524465, null, null);
        // The PAN photo and both address photos share one mask background drawable and differ in
        // their foregrounds. The PAN photo is the only one of them that also passes a confirmation
        // string.
        panCardPhoto = new PhotoRequisite("pan_card_photo", R.string.registration_passport_photo_bill, R.string.profile_pan_card_photo_sub, 0, R.string.profile_pan_card_photo_confirmation, false, R.drawable.ic_camera_aadhaar_and_pan_mask_background, R.drawable.ic_camera_pan_mask_foreground, 6, 6, CameraType.BACK, true);
        // Uses the same key and input number 270337 as the Brazil residential address.
        residentialAddress = new TextRequisite("residential_address", R.string.profile_address_hint, 270337, null, null);
        addressConfirmationFrontPhoto = new PhotoRequisite("address_confirmation_front_photo", R.string.profile_passport_photo_hint_1, R.string.profile_passport_photo_hint_1_sub, 0, 0, false, R.drawable.ic_camera_aadhaar_and_pan_mask_background, R.drawable.ic_camera_aadhaar_front_mask_foreground, 6, 6, CameraType.BACK, true);
        addressConfirmationBackPhoto = new PhotoRequisite("address_confirmation_back_photo", R.string.profile_passport_photo_hint_2, R.string.profile_passport_photo_hint_2_sub, 0, 0, false, R.drawable.ic_camera_aadhaar_and_pan_mask_background, R.drawable.ic_camera_aadhaar_back_mask_foreground, 6, 6, CameraType.BACK, true);
        // Masks such as this one are passed as written; nothing here checks input against them.
        drivingLicenseNumber = new TextRequisite("driving_license_number", R.string.driving_license_number_hint, 524465, "AA 00 0000 0000000", null);
        // The driving licence photos carry only a hint. They have no sub-text and no drawables,
        // and pass zeros for both numbers after the drawables.
        drivingLicenseFrontPhoto = new PhotoRequisite("driving_license_front_photo", R.string.profile_drivers_license_photo_front_hint, 0, 0, 0, false, 0, 0, 0, 0, CameraType.BACK, true);
        drivingLicenseBackPhoto = new PhotoRequisite("driving_license_back_photo", R.string.profile_drivers_license_photo_back_hint, 0, 0, 0, false, 0, 0, 0, 0, CameraType.BACK, true);
        ifscNumber = new TextRequisite("ifsc_number", R.string.profile_ifsc_hint, 524465, null, null);
        accountNumber = new TextRequisite("account_number", R.string.profile_account_number_hint, 3, "000000000000000000", null);
        gstinNumber = new TextRequisite("gstin_number", R.string.goods_and_services_tax_gstin_number_title, 524465, "00AAAAA0000A0Z0", null);
        // Only the key and the hint are set; the options themselves are not given when this
        // requisite is built.
        gstComplianceStatus = new OptionsListRequisite("gst_compliance_acknowledgement_status", R.string.goods_and_services_tax_requisite_title);
        // A raw List holding one MIME type string, the one for PDF.
        List pdfMimeTypes = CollectionsKt.listOf("application/pdf");
        // The last argument is 10 * 1024 * 1024 = 10,485,760. This file requisite is the only one
        // in this class given a MIME list and such a number.
        gstCertificate = new FileRequisite("gst_registration_certificate_pdf", R.string.goods_and_services_tax_registration_certificate_title, 0, R.string.goods_and_services_tax_form_pdf_upload_help, pdfMimeTypes, 10 * 1024 * 1024);
    }
}
