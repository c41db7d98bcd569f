/*
 * Each constant binds one registration form parameter to the string key that getParamName returns
 * and to the ParamType that getParamType returns, which together satisfy RegistrationParamSpec.
 * Field classes such as BrazilRegistrationPlateField and IndiaIfscField pass one constant to their
 * superclass to name the key they fill. The types used here are TEXT, BOOLEAN, IMAGE and FILE. Key
 * strings often differ from constant names, so a constant can be renamed without touching its key,
 * but editing a string changes the key itself.
 */
package com.zenberel.delivery.model.registration;

import registration.RegistrationParamSpec;

public enum RegistrationParam implements RegistrationParamSpec {
    /**
     * Declaration order sets ordinal() and the order of values(), so inserting a constant in the
     * middle shifts the ordinal of every later one.
     */
    PHONE("phone", ParamType.TEXT),
    CODE("code", ParamType.TEXT),
    SPEC_TRANSPORT("spec_transport", ParamType.TEXT),
    SPEC_SEGMENT("spec_segment", ParamType.TEXT),
    SPEC_EXPLANATION_REQUIRED("spec_explanation_required", ParamType.BOOLEAN),
    REGION_ID("region_id", ParamType.TEXT),
    NAME("user_name", ParamType.TEXT),
    SURNAME("user_surname", ParamType.TEXT),
    SURNAME_SUFFIX("name_suffix", ParamType.TEXT),
    MOTHER_NAME("mother_last_name", ParamType.TEXT),
    MIDDLE_NAME("user_middlename", ParamType.TEXT),
    EMAIL("email", ParamType.TEXT),
    /**
     * FACE_PHOTO, PASSPORT_PHOTO1 and PASSPORT_PHOTO2 use the keys picture3, picture1 and
     * picture2, so the digit in a key does not follow declaration order.
     */
    FACE_PHOTO("picture3", ParamType.IMAGE),
    BIRTH_DATE("date_of_birth", ParamType.TEXT),
    PASSPORT_SERIES_NUMBER("passport_number", ParamType.TEXT),
    PASSPORT_PHOTO1("picture1", ParamType.IMAGE),
    PASSPORT_PHOTO2("picture2", ParamType.IMAGE),
    SNILS_PHOTO("snils_photo", ParamType.IMAGE),
    INN_PHOTO("inn_photo", ParamType.IMAGE),
    EMERGENCY_CONTACT_PERSON("emergency_contact_person", ParamType.TEXT),
    EMERGENCY_CONTACT_PHONE("emergency_contact_phone", ParamType.TEXT),
    /**
     * RULES_ACCEPTED is typed TEXT, not BOOLEAN like LEGAL_ENTITY or HAS_BICYCLE, so it carries a
     * text value.
     */
    RULES_ACCEPTED("rules_accepted", ParamType.TEXT),
    CURP_NUMBER("curp_number", ParamType.TEXT),
    VOTER_ID_CARD_FRONT_PHOTO("voter_id_card_front_photo", ParamType.IMAGE),
    VOTER_ID_CARD_BACK_PHOTO("voter_id_card_back_photo", ParamType.IMAGE),
    CIF_FILE("cif_pdf", ParamType.FILE),
    CLABE_NUMBER("clabe_number", ParamType.TEXT),
    ACCOUNT_STATUS_PHOTO("account_status_photo", ParamType.IMAGE),
    LEGAL_ENTITY("is_legal", ParamType.BOOLEAN),
    DRIVING_LICENSE_NUMBER("driving_license_number", ParamType.TEXT),
    DRIVING_LICENSE_PHOTO("driving_license_photo", ParamType.IMAGE),
    DRIVING_LICENSE_FRONT_PHOTO("driving_license_front_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_PHOTO("address_confirmation_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_FRONT_PHOTO("address_confirmation_front_photo", ParamType.IMAGE),
    ADDRESS_CONFIRMATION_BACK_PHOTO("address_confirmation_back_photo", ParamType.IMAGE),
    LEGAL_CERTIFICATE_PHOTO("legal_certificate_photo", ParamType.IMAGE),
    LEGAL_CONFIRMATION_PHOTO("legal_confirmation_photo", ParamType.IMAGE),
    BANK_ACCOUNT_STATEMENT_FRONT_PHOTO("bank_account_statement_photo", ParamType.IMAGE),
    BANK_ACCOUNT_STATEMENT_BACK_PHOTO("bank_account_statement_back_photo", ParamType.IMAGE),
    BANK_ID("bank_id", ParamType.TEXT),
    /**
     * The keys paysys_id and paysys_account do not echo the names RUSSIA_BIC and
     * RUSSIA_BANK_ACCOUNT_NUMBER.
     */
    RUSSIA_BIC("paysys_id", ParamType.TEXT),
    RUSSIA_BANK_ACCOUNT_NUMBER("paysys_account", ParamType.TEXT),
    BANK_ACCOUNT_NUMBER("bank_account_number", ParamType.TEXT),
    BANK_ACCOUNT_HOLDER_NAME("bank_account_holder_name", ParamType.TEXT),
    ID_CARD_FRONT_PHOTO("id_card_front_photo", ParamType.IMAGE),
    ID_CARD_BACK_PHOTO("id_card_back_photo", ParamType.IMAGE),
    ID_CARD_NUMBER("id_card_number", ParamType.TEXT),
    PH_ADDRESS_STREET("home_street", ParamType.TEXT),
    PH_ADDRESS_CITY("home_city", ParamType.TEXT),
    PH_ADDRESS_PROVINCE("home_province", ParamType.TEXT),
    VN_VEHICLE_REGISTRATION_PLATE("vehicle_registration_plate", ParamType.TEXT),
    VN_ADDRESS("residential_address", ParamType.TEXT),
    IBAN_NUMBER("iban_number", ParamType.TEXT),
    CRIMINAL_RECORD_FILE("criminal_record_pdf", ParamType.FILE),
    RESIDENTIAL_ADDRESS_PDF("residential_address_pdf", ParamType.FILE),
    TAX_ID_PHOTO("cif_photo", ParamType.IMAGE),
    TAX_ID_NUMBER("tax_id_number", ParamType.TEXT),
    TAX_ID_NUMBER_BRAZIL("cpf_number", ParamType.TEXT),
    TAX_ID_NUMBER_LEGAL_BRAZIL("cnpj_number", ParamType.TEXT),
    NBI_CLEARANCE_PHOTO("nbi_clearance_photo", ParamType.IMAGE),
    VEHICLE_ORCR_PHOTO("vehicle_orcr_photo", ParamType.IMAGE),
    PAN_CARD_PHOTO("pan_card_photo", ParamType.IMAGE),
    PAN_NUMBER("pan_number", ParamType.TEXT),
    TRANSPORT_TYPE("vehicle_type_id", ParamType.TEXT),
    HAS_BICYCLE("has_bicycle", ParamType.BOOLEAN),
    CITIZENSHIP("citizenship", ParamType.TEXT),
    PREFERRED_EMPLOYMENT_TYPE("employment_type", ParamType.TEXT),
    TR_WORKING_TYPE("turkish_working_type", ParamType.TEXT),
    TR_TAX_PLATE_RECORD("tax_plate_record_pdf", ParamType.FILE),
    PROMO_CODE("referral_promo_code", ParamType.TEXT),
    IN_BANK_ACCOUNT_NUMBER("account_number", ParamType.TEXT),
    IN_IFSC_NUMBER("ifsc_number", ParamType.TEXT),
    IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS("gst_compliance_acknowledgement_status", ParamType.TEXT),
    /**
     * BR_REGISTRATION_PLATE and VN_VEHICLE_REGISTRATION_PLATE both return
     * vehicle_registration_plate from getParamName, so the key alone cannot tell the two apart;
     * compare constants, not keys, when the country matters.
     */
    BR_REGISTRATION_PLATE("vehicle_registration_plate", ParamType.TEXT),
    BR_REGISTRATION_PHOTO("crv_photo", ParamType.IMAGE);

    /**
     * Both fields are final and set only by the constructor, so each constant's key and type stay
     * fixed at runtime.
     */
    private final String paramName;
    private final ParamType paramType;

    RegistrationParam(String paramName, ParamType paramType) {
        this.paramName = paramName;
        this.paramType = paramType;
    }

    @Override public String getParamName() {
        return paramName;
    }

    @Override public ParamType getParamType() {
        return paramType;
    }
}
