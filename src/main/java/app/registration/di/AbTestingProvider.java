package app.registration.di;

import com.zenberel.delivery.model.ab.local.ContractBookingTest;
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage;

import io.reactivex.Completable;
/**
 * Registration flags plus payment info, registration package and contract booking test for a
 * courier.
 */
public interface AbTestingProvider {

	boolean isComplete();

	boolean isVerified();

	Completable getPaymentInfo();

	CourierRegistrationPackage getRegistrationPackage();

	ContractBookingTest getContractBooking();
}
