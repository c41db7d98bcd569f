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

/**
 * Definitions are built once when the class loads; getters hand out the same instances to every
 * caller.
 */
public final class CommonRequisites {
    /**
     * INSTANCE is created before the static block assigns these fields, so the constructor must
     * not read them.
     */
    public static final CommonRequisites INSTANCE = new CommonRequisites();
    private static final TextRequisite nameRequisite;
    private static final TextRequisite surnameRequisite;
    private static final TextRequisite emailRequisite;
    private static final PhotoRequisite facePhotoRequisite;
    private static final DateRequisite birthDateRequisite;
    private static final OptionsListRequisite vehicleTypeRequisite;
    private static final BooleanRequisite bicycleRequisite;
    private static final PhotoRequisite backpackReceivedPhoto;
    private static final PhotoRequisite backpackReturnedPhoto;
    private static final InfoRequisite recommRequisite;

    public final PhotoRequisite getBackpackReceivedPhoto() {
        return backpackReceivedPhoto;
    }

    public final PhotoRequisite getBackpackReturnedPhoto() {
        return backpackReturnedPhoto;
    }

    public final DateRequisite getBirthDateRequisite() {
        return birthDateRequisite;
    }

    public final TextRequisite getEmailRequisite() {
        return emailRequisite;
    }

    public final PhotoRequisite getFacePhotoRequisite() {
        return facePhotoRequisite;
    }

    public final BooleanRequisite getBicycleRequisite() {
        return bicycleRequisite;
    }

    public final TextRequisite getNameRequisite() {
        return nameRequisite;
    }

    public final InfoRequisite getRecommRequisite() {
        return recommRequisite;
    }

    public final TextRequisite getSurnameRequisite() {
        return surnameRequisite;
    }

    public final OptionsListRequisite getVehicleTypeRequisite() {
        return vehicleTypeRequisite;
    }

    private CommonRequisites() {
    }

    static {
        // Name and surname differ only in name and label.
        nameRequisite = new TextRequisite("user_name", R.string.profile_name_hint, 8289, null, null, 24, null);
        surnameRequisite = new TextRequisite("user_surname", R.string.profile_surname_hint, 8289, null, null, 24, null);
        emailRequisite = new TextRequisite("email", R.string.profile_email_hint, 33, null, null, 24, null);
        facePhotoRequisite = new PhotoRequisite("face_photo", R.string.profile_face_photo_hint, R.string.profile_face_photo_sub, 0, 0, false, R.drawable.ic_camera_selfie_mask_background, R.drawable.ic_camera_selfie_mask_foreground, 15, 15, CameraType.SELFIE, false, 8, null);
        birthDateRequisite = new DateRequisite("date_of_birth", R.string.profile_passport_birthday_hint, false, false, Period.years(-25), 4, null);
        vehicleTypeRequisite = new OptionsListRequisite("vehicle_type_id", R.string.profile_transport);
        bicycleRequisite = new BooleanRequisite("has_bicycle", R.string.profile_has_bicycle, false, 4, null);
        new InfoRequisite("status");
        // The two backpack photos pass no label, masks or camera type and differ only in name.
        backpackReceivedPhoto = new PhotoRequisite("backpack_received_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false, 4032, null);
        backpackReturnedPhoto = new PhotoRequisite("backpack_returned_photo", 0, 0, 0, 0, false, 0, 0, 0, 0, null, false, 4032, null);
        recommRequisite = new InfoRequisite("recomm");
    }
}
