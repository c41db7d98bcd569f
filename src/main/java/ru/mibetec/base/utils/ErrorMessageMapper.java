/*
 * Translates a backend error constant into a string resource id from AlertStrings, so a failed
 * request can be shown as an alert message. The single static method is a stateless lookup; the
 * caller supplies its own fallback id, which is returned for null and for every constant not
 * listed in the switch.
 */
package ru.mibetec.base.utils;

import app.resources.ids.AlertStrings;

import ru.mibetec.base.model.network.Consts;

/**
 * Maps error codes received from the backend to localized strings.
 */
public final class ErrorMessageMapper {

  /**
   * Maps an error code to a localized string id.
   * Returns default error string id if no specific mapping exists.
   */
  public static final int toStringResId(Consts.Errors error, int defaultResId) {
    // A null error is handled here because switching on a null enum reference throws
    // NullPointerException; the caller's default comes back instead.
    if (error == null) {
      return defaultResId;
    }
    switch (error) {
      case INVALID_ID_CARD_FRONT_PHOTO: return AlertStrings.invalidIdCardFrontPhoto;
      case INVALID_PROMO_CODE: return AlertStrings.invalidPromoCode;
      case INVALID_PAYSYS_ID: return AlertStrings.invalidPaysysId;
      case COURIER_IS_BANNED: return AlertStrings.courierIsBanned;
      case INVALID_EMAIL: return AlertStrings.invalidEmail;
      case EMAIL_DUPLICATE: return AlertStrings.emailDuplicate;
      case INVALID_BANK_ACCOUNT_NUMBER: return AlertStrings.invalidBankAccountNumber;
      case PAYSYS_INVALID: return AlertStrings.paysysInvalid;
      case OGRN_INVALID: return AlertStrings.ogrnInvalid;
      case INVALID_IFSC_NUMBER: return AlertStrings.invalidIfscNumber;
      // PAN, passport and ID card errors all share the generic invalidDocument text, so these
      // three constants produce the same message.
      case INVALID_PAN_NUMBER: return AlertStrings.invalidDocument;
      case INVALID_PHONE: return AlertStrings.invalidPhone;
      case INCORRECT_RFC: return AlertStrings.incorrectRfc;
      case INCORRECT_CIF_PHOTO: return AlertStrings.incorrectCifPhoto;
      case INCORRECT_CLABE_NUMBER: return AlertStrings.incorrectClabeNumber;
      case INCORRECT_BANK_NAME: return AlertStrings.incorrectBankName;
      case INCORRECT_DRIVING_LICENSE_NUMBER: return AlertStrings.incorrectDrivingLicenseNumber;
      case INVALID_IBAN_NUMBER: return AlertStrings.invalidIbanNumber;
      case INVALID_CNPJ_NUMBER: return AlertStrings.invalidCnpjNumber;
      case INVALID_CPF_NUMBER: return AlertStrings.invalidCpfNumber;
      case INVALID_INN: return AlertStrings.invalidInn;
      case INVALID_SNILS: return AlertStrings.invalidSnils;
      case PASSPORT_ALREADY_EXISTS: return AlertStrings.passportAlreadyExists;
      case PASSPORT_INVALID: return AlertStrings.invalidDocument;
      case INVALID_ID_CARD: return AlertStrings.invalidDocument;
      case INVALID_TIN: return AlertStrings.invalidTin;
      // MX-prefixed constants map to ids without the prefix, e.g. MX_INCORRECT_CURP gives
      // incorrectCurp.
      case MX_INCORRECT_CURP: return AlertStrings.incorrectCurp;
      case MX_INCORRECT_VOTER_PHOTO_FACE: return AlertStrings.incorrectVoterPhotoFace;
      case INVALID_CIF_PDF: return AlertStrings.invalidCifPdf;
      case INVALID_MOTHER_LAST_NAME: return AlertStrings.invalidMotherLastName;
      case INVALID_RESIDENTIAL_ADDRESS: return AlertStrings.invalidResidentialAddress;
      case RESIDENTIAL_ADDRESS_LENGTH_TOO_SHORT: return AlertStrings.residentialAddressTooShort;
      // A new backend error needs its own case here; otherwise it falls through to the caller's
      // default id without any sign.
      case VEHICLE_REGISTRATION_PLATE_DOESNT_MATCH_VEHICLES: return AlertStrings.vehiclePlateMismatch;

      // Fallback
      default: return defaultResId;
    }
  }
}
