/*
 * Holds the fixed set of requisites a user supplies: ID card number and photos, residential
 * address and its photo, driving licence, bank details, a legal confirmation photo and a vehicle
 * plate. Each is a static TextRequisite, PhotoRequisite or OptionsListRequisite bound to string
 * and drawable resources from R. The static block builds each one once, when the class loads.
 * Callers reach them through the INSTANCE singleton's getters, which hand back these shared
 * objects.
 */
package app.requisites;

import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite;
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite;
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite;
import com.zenberel.delivery.ui.camera.CameraType;

import vn.mibetec.R;

public final class DocumentRequisites {
	/**
	 * The private constructor reads none of the requisite fields, so creating INSTANCE before the
	 * static block assigns them is harmless.
	 */
	public static final DocumentRequisites INSTANCE = new DocumentRequisites();

	private DocumentRequisites() {
	}

	/**
	 * Each field is a blank static final assigned once in the static block, so a new requisite
	 * needs both a declaration here and an assignment there or the class will not compile.
	 */
	public static final TextRequisite idCardNumber;

	public static final PhotoRequisite idCardFrontPhoto;

	public static final PhotoRequisite idCardBackPhoto;

	public static final TextRequisite residentialAddress;

	public static final PhotoRequisite residentialAddressPhoto;

	public static final PhotoRequisite drivingLicense;
	public static final OptionsListRequisite bankId;

	public static final TextRequisite bankAccountNumber;

	public static final TextRequisite bankAccountHolderName;

	public static final PhotoRequisite legalConfirmationPhoto;

	public static final TextRequisite vehicleRegistrationPlate;

	static {
		// The first constructor argument is the requisite's key, and all eleven keys here are
		// distinct.
		idCardNumber = new TextRequisite("id_card_number", R.string.profile_passport_number_hint, 3, null, null);
		// The two ID card photos and the legal confirmation photo share one shape: a confirmation
		// string, false, a background and foreground mask drawable pair, then 6, 6.
		idCardFrontPhoto = new PhotoRequisite("id_card_front_photo", R.string.registration_passport_photo_bill, 0, 0, R.string.profile_id_front_photo_confirmation, false, R.drawable.ic_camera_vietnam_id_card_front_mask_background, R.drawable.ic_camera_vietnam_id_card_front_mask_foreground, 6, 6, CameraType.BACK, true);
		idCardBackPhoto = new PhotoRequisite("id_card_back_photo", R.string.id_card_back_photo_registration_decription, 0, 0, R.string.profile_id_back_photo_confirmation, false, R.drawable.ic_camera_vietnam_id_card_back_mask_background, R.drawable.ic_camera_vietnam_id_card_back_mask_foreground, 6, 6, CameraType.BACK, true);
		residentialAddress = new TextRequisite("residential_address", R.string.profile_address_hint, 270337, null, null);
		// The address and driving-licence photos instead pass true, 0 for both drawables and 0, 0,
		// so they carry no mask; only the driving licence also passes a second string.
		residentialAddressPhoto = new PhotoRequisite("residential_address_photo", R.string.profile_passport_photo_hint_1, 0, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, true);
		drivingLicense = new PhotoRequisite("driving_license", R.string.profile_drivers_license_photo_hint, R.string.profile_drivers_license_photo_sub, 0, 0, true, 0, 0, 0, 0, CameraType.BACK, true);
		bankId = new OptionsListRequisite("bank_id", R.string.bank_name_hint);
		// Only bank account number and vehicle plate pass a non-null fourth argument; the other
		// text requisites pass null.
		bankAccountNumber = new TextRequisite("bank_account_number", R.string.account_number_hint, 3, "00000000000000", null);
		bankAccountHolderName = new TextRequisite("bank_account_holder_name", R.string.account_holder_name_hint, 524465, null, null);
		legalConfirmationPhoto = new PhotoRequisite("legal_confirmation_photo", R.string.profile_legal_confirmation_photo_hint, R.string.profile_legal_confirmation_photo_sub, 0, R.string.profile_id_front_photo_confirmation, false, R.drawable.ic_camera_vietnam_legal_confirmation_mask_background, R.drawable.ic_camera_vietnam_legal_confirmation_mask_foreground, 6, 6, CameraType.BACK, true);
		vehicleRegistrationPlate = new TextRequisite("vehicle_registration_plate", R.string.transport_number_hint, 524465, "00A!-0000000000", null);
	}

	/**
	 * These getters are instance methods over static fields, so callers use
	 * DocumentRequisites.INSTANCE, and every call returns the same object.
	 */
	public final TextRequisite getBankAccountHolderName() {
		return bankAccountHolderName;
	}

	public final TextRequisite getBankAccountNumber() {
		return bankAccountNumber;
	}

	public final OptionsListRequisite getBankId() {
		return bankId;
	}

	public final PhotoRequisite getDrivingLicense() {
		return drivingLicense;
	}

	public final PhotoRequisite getIdCardBackPhoto() {
		return idCardBackPhoto;
	}

	public final PhotoRequisite getIdCardFrontPhoto() {
		return idCardFrontPhoto;
	}

	public final TextRequisite getIdCardNumber() {
		return idCardNumber;
	}

	public final PhotoRequisite getLegalConfirmationPhoto() {
		return legalConfirmationPhoto;
	}

	public final TextRequisite getResidentialAddress() {
		return residentialAddress;
	}

	public final PhotoRequisite getResidentialAddressPhoto() {
		return residentialAddressPhoto;
	}

	public final TextRequisite getVehicleRegistrationPlate() {
		return vehicleRegistrationPlate;
	}
}
