/*
 * Supplies the ordered list of Requisite items that one Country requires, drawing on shared
 * CommonRequisites entries and on holder objects for each country. The list is chosen once, when
 * the object is built, and kept in the requisites property that RequisiteList declares.
 * RequisitesFactory creates instances. Every country's list includes name, surname, facePhoto and
 * email, and each list keeps the order written here.
 */
package requisites

import app.requisites.BrazilRequisites
import app.requisites.CommonRequisites
import app.requisites.DocumentRequisites
import app.requisites.IdCardRequisites
import app.requisites.IndiaRequisites
import app.requisites.IndonesiaRequisites
import app.requisites.MexicoRequisites
import app.requisites.PhilippinesRequisites
import app.requisites.RussiaRequisites
import app.requisites.ThirdPartyBankRequisites
import app.requisites.TurkeyRequisites

import com.zenberel.delivery.model.user.requisites.structure.Requisite

import ru.mibetec.base.model.country.Country

internal class CountryRequisites(private val country: Country) : RequisiteList {
    /**
     * The when is used as a value but has no else branch, so Kotlin requires it to cover every
     * Country value. A country added to Country stops this from compiling until it gets its own
     * list.
     */
    override val requisites: List<Requisite> = when (country) {
        // KR: 11 items. Apart from the common fields, all come from IdCardRequisites, including
        // passportNumber, both ID card photos and three bank fields.
        Country.KR -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.facePhoto,
            IdCardRequisites.passportNumber,
            IdCardRequisites.residentialAddress,
            IdCardRequisites.idCardFrontPhoto,
            IdCardRequisites.idCardBackPhoto,
            IdCardRequisites.bankId,
            IdCardRequisites.bankAccountNumber,
            IdCardRequisites.bankAccountHolderName,
            CommonRequisites.email
        )
        // TR: 12 items from TurkeyRequisites and the common fields. Several of them are PDF items,
        // and email and birthDate close the list.
        Country.TR -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            TurkeyRequisites.idCardNumber,
            CommonRequisites.facePhoto,
            TurkeyRequisites.criminalRecordPdf,
            TurkeyRequisites.taxPlateRecordPdf,
            TurkeyRequisites.residentialAddress,
            TurkeyRequisites.residentialAddressPdf,
            TurkeyRequisites.drivingLicensePhoto,
            TurkeyRequisites.ibanNumber,
            CommonRequisites.email,
            CommonRequisites.birthDate
        )
        // BR: 15 items. BrazilRequisites items fill the space between facePhoto and email, and two
        // more follow email.
        Country.BR -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.facePhoto,
            BrazilRequisites.cpfNumber,
            BrazilRequisites.cnpjNumber,
            BrazilRequisites.idCardFrontPhoto,
            BrazilRequisites.idCardBackPhoto,
            BrazilRequisites.residentialAddress,
            BrazilRequisites.addressConfirmationPhoto,
            BrazilRequisites.legalCertificatePhoto,
            BrazilRequisites.bankStatementFrontPhoto,
            BrazilRequisites.bankStatementBackPhoto,
            CommonRequisites.email,
            BrazilRequisites.registrationPhoto,
            BrazilRequisites.plateNumber
        )
        // RU: 28 items, the longest list. It is the only list that uses backpackReceivedPhoto and
        // backpackReturnedPhoto from CommonRequisites, and email comes fourth rather than near the
        // end.
        Country.RU -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            RussiaRequisites.userMiddleName,
            CommonRequisites.email,
            CommonRequisites.facePhoto,
            RussiaRequisites.passportNumber,
            RussiaRequisites.passportIssuer,
            RussiaRequisites.passportIssueDate,
            CommonRequisites.birthDate,
            RussiaRequisites.passportRegistration,
            RussiaRequisites.passportPostalCode,
            RussiaRequisites.passportFirstPage,
            RussiaRequisites.passportSecondPage,
            RussiaRequisites.residentialAddress,
            RussiaRequisites.postalCode,
            RussiaRequisites.snils,
            RussiaRequisites.snilsPhoto,
            RussiaRequisites.inn,
            RussiaRequisites.innPhoto,
            RussiaRequisites.paysysId,
            RussiaRequisites.paysysAccount,
            RussiaRequisites.sberbankCodLogin,
            RussiaRequisites.sberbankCodPassword,
            RussiaRequisites.drivingLicensePhoto,
            RussiaRequisites.vkProfileUrl,
            CommonRequisites.backpackReceivedPhoto,
            CommonRequisites.backpackReturnedPhoto,
            RussiaRequisites.covidCertificatePdf
        )
        // PH: 14 items. Name and home address fields from PhilippinesRequisites come before
        // facePhoto, and email is last.
        Country.PH -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            PhilippinesRequisites.userMiddleName,
            PhilippinesRequisites.nameSuffix,
            PhilippinesRequisites.homeProvince,
            PhilippinesRequisites.homeCity,
            PhilippinesRequisites.homeStreet,
            CommonRequisites.facePhoto,
            PhilippinesRequisites.drivingLicenseNumber,
            PhilippinesRequisites.drivingLicensePhoto,
            PhilippinesRequisites.nbiClearancePhoto,
            PhilippinesRequisites.vehicleOrcrPhoto,
            PhilippinesRequisites.taxIdNumber,
            CommonRequisites.email
        )
        // IN: 17 items. Email sits third, before facePhoto, and the list ends with three
        // IndiaRequisites items whose names start with gst.
        Country.IN -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.email,
            CommonRequisites.facePhoto,
            IndiaRequisites.panNumber,
            IndiaRequisites.panCardPhoto,
            IndiaRequisites.residentialAddress,
            IndiaRequisites.addressConfirmationFrontPhoto,
            IndiaRequisites.addressConfirmationBackPhoto,
            IndiaRequisites.drivingLicenseNumber,
            IndiaRequisites.drivingLicenseFrontPhoto,
            IndiaRequisites.drivingLicenseBackPhoto,
            IndiaRequisites.ifscNumber,
            IndiaRequisites.accountNumber,
            IndiaRequisites.gstinNumber,
            IndiaRequisites.gstComplianceStatus,
            IndiaRequisites.gstCertificate
        )
        // MX: 12 items from MexicoRequisites and the common fields, with motherLastName placed
        // right after surname.
        Country.MX -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            MexicoRequisites.motherLastName,
            CommonRequisites.facePhoto,
            MexicoRequisites.curpNumber,
            MexicoRequisites.voterIdCardFrontPhoto,
            MexicoRequisites.taxIdNumber,
            MexicoRequisites.cifPdf,
            MexicoRequisites.accountStatusPhoto,
            MexicoRequisites.bankId,
            MexicoRequisites.clabeNumber,
            CommonRequisites.email
        )
        // ID: 12 items, mostly from IndonesiaRequisites. Unlike KR and VN, it has only a front ID
        // card photo.
        Country.ID -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.facePhoto,
            IndonesiaRequisites.idCardNumber,
            IndonesiaRequisites.idCardFrontPhoto,
            IndonesiaRequisites.drivingLicensePhoto,
            IndonesiaRequisites.residentialAddress,
            IndonesiaRequisites.residentialAddressPhoto,
            IndonesiaRequisites.bankId,
            IndonesiaRequisites.bankAccountNumber,
            IndonesiaRequisites.bankAccountHolderName,
            CommonRequisites.email
        )
        // VN: 15 items drawn from DocumentRequisites, which no other country uses. The list ends
        // with email.
        Country.VN -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.facePhoto,
            DocumentRequisites.idCardNumber,
            DocumentRequisites.idCardFrontPhoto,
            DocumentRequisites.idCardBackPhoto,
            DocumentRequisites.residentialAddress,
            DocumentRequisites.residentialAddressPhoto,
            DocumentRequisites.drivingLicense,
            DocumentRequisites.vehicleRegistrationPlate,
            DocumentRequisites.bankId,
            DocumentRequisites.bankAccountNumber,
            DocumentRequisites.bankAccountHolderName,
            DocumentRequisites.legalConfirmationPhoto,
            CommonRequisites.email
        )
        // MY: 13 items from ThirdPartyBankRequisites. Email sits between the bank account number
        // and the holder fields, and the list ends with thirdPartyBankAccountAgreed.
        Country.MY -> listOf(
            CommonRequisites.name,
            CommonRequisites.surname,
            CommonRequisites.facePhoto,
            ThirdPartyBankRequisites.idCardFrontPhoto,
            ThirdPartyBankRequisites.idCardNumber,
            ThirdPartyBankRequisites.drivingLicensePhoto,
            ThirdPartyBankRequisites.drivingLicenseNumber,
            ThirdPartyBankRequisites.bankId,
            ThirdPartyBankRequisites.bankAccountNumber,
            CommonRequisites.email,
            ThirdPartyBankRequisites.bankAccountHolderName,
            ThirdPartyBankRequisites.bankAccountHolderIdCardNumber,
            ThirdPartyBankRequisites.thirdPartyBankAccountAgreed
        )
    }
}
