package app.registration.di;

import com.zenberel.delivery.model.ab.local.ContractBookingTest;
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage;

import fl.a_2;

/**
 * Registration flags plus payment info, registration package and contract booking test for a
 * courier.
 */
public interface RegistrationState {

	boolean isComplete();

	boolean isVerified();

	a_2 getPaymentInfo();

	CourierRegistrationPackage getRegistrationPackage();

	ContractBookingTest getContractBooking();
}
