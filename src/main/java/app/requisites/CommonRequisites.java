/*
 * Builds a fixed set of requisites once in the static block: text, date, options-list, boolean,
 * photo and info fields. It exposes them as constants and through INSTANCE's getters.
 */
package app.requisites;

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite;
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite;
import com.zenberel.delivery.model.user.requisites.structure.InfoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import org.joda.time.Period;

import vn.mibetec.R;

public final class CommonRequisites {
    /**
     * INSTANCE is built before the static block runs, so the private constructor must never read
     * the fields.
     */
    public static final CommonRequisites INSTANCE = new CommonRequisites();
    public static final TextRequisite name;
    public static final TextRequisite surname;
    public static final TextRequisite email;
    public static final PhotoRequisite facePhoto;
    public static final DateRequisite birthDate;
    public static final OptionsListRequisite vehicleType;
    public static final BooleanRequisite hasBicycle;
    public static final PhotoRequisite backpackReceivedPhoto;
    public static final PhotoRequisite backpackReturnedPhoto;
    public static final InfoRequisite recomm;

    public final PhotoRequisite getBackpackReceivedPhoto() {
        return backpackReceivedPhoto;
    }

    public final PhotoRequisite getBackpackReturnedPhoto() {
        return backpackReturnedPhoto;
    }

    public final DateRequisite getBirthDateRequisite() {
        return birthDate;
    }

    public final TextRequisite getEmailRequisite() {
        return email;
    }

    public final PhotoRequisite getFacePhotoRequisite() {
        return facePhoto;
    }

    public final BooleanRequisite getBicycleRequisite() {
        return hasBicycle;
    }

    public final TextRequisite getNameRequisite() {
        return name;
    }

    public final InfoRequisite getRecommRequisite() {
        return recomm;
    }

    public final TextRequisite getSurnameRequisite() {
        return surname;
    }

    public final OptionsListRequisite getVehicleTypeRequisite() {
        return vehicleType;
    }

    private CommonRequisites() {
    }

    static {
        // Name and surname share input number 8289, and email uses 33. None of the three has a
        // mask.
        name = new TextRequisite("user_name", R.string.profile_name_hint, 8289, null, null);
        surname = new TextRequisite("user_surname", R.string.profile_surname_hint, 8289, null, null);
        email = new TextRequisite("email", R.string.profile_email_hint, 33, null, null);
        // The face photo is the only one in this package that uses the selfie camera. It passes 15
        // for both numbers, where the other mask-bearing photos pass 6.
        facePhoto = new PhotoRequisite("face_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, 0, 0, false, R.drawable.ic_camera_selfie_mask_background, R.drawable.ic_camera_selfie_mask_foreground, 15, 15, CameraType.SELFIE, false);
        birthDate = new DateRequisite("date_of_birth", R.string.profile_passport_birthday_hint, true, false, Period.years(-25));
        // Only the key and the hint are set here; the list of vehicle types is not supplied when
        // this requisite is built.
        vehicleType = new OptionsListRequisite("vehicle_type_id", R.string.profile_transport);
        hasBicycle = new BooleanRequisite("has_bicycle", R.string.profile_has_bicycle, false);
        new InfoRequisite("status");
        // Both backpack photos pass no hint, no drawables and a null camera type, so any code
        // reading the camera type from a requisite must allow null.
        backpackReceivedPhoto = new PhotoRequisite("backpack_received_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false);
        backpackReturnedPhoto = new PhotoRequisite("backpack_returned_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false);
        recomm = new InfoRequisite("recomm");
    }
}
