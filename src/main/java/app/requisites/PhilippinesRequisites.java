/*
 * Lists the Philippine requisites: a middle name and suffix, an address split into province, city
 * and street, a driving-licence number and photo, NBI clearance and vehicle ORCR photos, and a tax
 * number. All are static fields set once at class initialisation. The getters on the single
 * INSTANCE hand back those same objects on every call.
 */
package app.requisites;

import android.text.InputType;

import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

public final class PhilippinesRequisites {
    public static final PhilippinesRequisites INSTANCE = new PhilippinesRequisites();

    private PhilippinesRequisites() {
    }

    /**
     * The key is "user_middlename", with no underscore between the two words.
     * RussiaRequisites.userMiddleName uses the same key.
     */
    public final static TextRequisite userMiddleName = new TextRequisite(
            "user_middlename",
            vn.mibetec.R.string.profile_second_name_hint,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * The suffix shares the person-name flags of the middle name, so each word starts with a
     * capital.
     */
    public final static TextRequisite nameSuffix = new TextRequisite(
            "name_suffix",
            vn.mibetec.R.string.profile_suffix_hint,
            InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_CLASS_TEXT,
            null,
            null
    );

    /**
     * The three address parts use text class with CAP_WORDS only, without either multi-line flag
     * that the residential_address requisites in other classes carry.
     */
    public final static TextRequisite homeProvince = new TextRequisite(
            "home_province",
            vn.mibetec.R.string.profile_address_province_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    public final static TextRequisite homeCity = new TextRequisite(
            "home_city",
            vn.mibetec.R.string.profile_address_city_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    public final static TextRequisite homeStreet = new TextRequisite(
            "home_street",
            vn.mibetec.R.string.profile_address_street_hint,
            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS,
            null,
            null
    );

    public final static TextRequisite drivingLicenseNumber = new TextRequisite(
            "driving_license_number",
            vn.mibetec.R.string.driving_license_number_hint,
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_CLASS_TEXT,
            "A00\u201300\u2013000000",
            null
    );

    /**
     * The title reuses the first-passport-page hint while the subtitle is the licence one. The
     * fifth slot holds a confirmation string, as in IndonesiaRequisites.idCardFrontPhoto.
     */
    public final static PhotoRequisite drivingLicensePhoto = new PhotoRequisite(
            "driving_license_front_photo",
            vn.mibetec.R.string.profile_passport_photo_hint_1,
            vn.mibetec.R.string.profile_drivers_license_photo_sub,
            0,
            vn.mibetec.R.string.profile_drivers_license_photo_confirmation,
            false,
            vn.mibetec.R.drawable.ic_camera_philippines_drivers_license_mask_background,
            vn.mibetec.R.drawable.ic_camera_philippines_drivers_license_mask_foregound,
            6,
            6,
            CameraType.BACK,
            true
    );

    /**
     * NBI clearance photo with its own mask pair and the same 6, 6 values as the licence photo.
     */
    public final static PhotoRequisite nbiClearancePhoto = new PhotoRequisite(
            "nbi_clearance_photo",
            vn.mibetec.R.string.nbi_clearance_photo_hint,
            0,
            0,
            0,
            false,
            vn.mibetec.R.drawable.ic_camera_philippines_nbi_clearance_mask_backgound,
            vn.mibetec.R.drawable.ic_camera_philippines_nbi_clearance_mask_foregound,
            6,
            6,
            CameraType.BACK,
            true
    );

    /**
     * No mask resources and false in the sixth slot, so only the key and title differ from a bare
     * photo.
     */
    public final static PhotoRequisite vehicleOrcrPhoto = new PhotoRequisite(
            "vehicle_orcr_photo",
            vn.mibetec.R.string.vehicle_orcr_photo_hint,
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
     * Dial-pad input with no pattern string.
     */
    public final static TextRequisite taxIdNumber = new TextRequisite(
            "tax_id_number",
            vn.mibetec.R.string.tax_id_number_hint,
            InputType.TYPE_CLASS_PHONE,
            null,
            null
    );

    public final TextRequisite getHomeCity() {
        return homeCity;
    }

    public final TextRequisite getHomeProvince() {
        return homeProvince;
    }

    public final TextRequisite getHomeStreet() {
        return homeStreet;
    }

    public final PhotoRequisite getDrivingLicensePhoto() {
        return drivingLicensePhoto;
    }

    public final TextRequisite getDrivingLicenseNumber() {
        return drivingLicenseNumber;
    }

    public final PhotoRequisite getNbiClearancePhoto() {
        return nbiClearancePhoto;
    }

    public final TextRequisite getNameSuffix() {
        return nameSuffix;
    }

    public final TextRequisite getTaxIdNumber() {
        return taxIdNumber;
    }

    public final TextRequisite getUserMiddleName() {
        return userMiddleName;
    }

    /**
     * Like every getter here, it returns the static field, so repeated calls give one shared
     * object.
     */
    public final PhotoRequisite getVehicleOrcrPhoto() {
        return vehicleOrcrPhoto;
    }
}
