package app.registration.di;

import com.zenberel.delivery.model.ab.local.ContractBookingTest;
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage;

import io.reactivex.Completable;
/**
 * The A/B test values from remote config: the referral program popup and new registration flags, the
 * registration package and the contract booking test, and a reload of them.
 */
public interface AbTestingProvider {

	boolean isReferralProgramPopupEnabled();

	boolean isNewRegistrationEnabled();

	Completable reload();

	CourierRegistrationPackage getRegistrationPackage();

	ContractBookingTest getContractBooking();
}
