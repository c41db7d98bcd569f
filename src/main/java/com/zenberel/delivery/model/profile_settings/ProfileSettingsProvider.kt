/*
 * Builds a per-country list of profile settings sections for a courier to edit, and sends edited
 * values back to the server. getSections picks one fixed section list based on the Country given
 * at construction. Each list mixes inline sections with shared helpers such as fullNameSection and
 * regionSection, and most sections carry a checkVisibility lambda that tests requisite visibility.
 * Text, boolean and option values become a key/value map that sendProfileChanges posts on the
 * network scheduler; it throws on an error response and otherwise refreshes the current courier
 * from the reply json. Files, bitmaps and photos take a different path: they are Base64-encoded
 * into a FilePayload on the computation scheduler, uploaded through uploadRequisiteFileApi, and
 * followed by the Completable from manager.update().
 */
package com.zenberel.delivery.model.profile_settings

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankCard
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankDetailsRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDefaultNavigator
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsFullNameField
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsHasBicycle
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsInstructionLink
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsPassportRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRegion
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSberbankCodRussia
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsSelfEmploymentBlock
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsTransportType
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsVehicles
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import com.zenberel.delivery.model.profile_settings.structure.TaggedProfileSettingsBlock
import com.zenberel.delivery.model.server.ServerApi
import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import com.zenberel.delivery.model.user.requisites.structure.PhotoRequisite
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import app.files.FilePayload
import files.UploadRequisiteFileApi
import io.reactivex.Completable
import io.reactivex.Single
import app.core.MainSchedulers
import java.io.File
import java.util.NoSuchElementException
import app.network.toFlagString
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
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.model.network.legacy_error.LegacyApiException
import ru.mibetec.base.utils.toBase64
import ru.mibetec.base.utils.toPngBytes
import ru.mibetec.model.appconfig.server.local.KnownInstructionType
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Implements ProfileSettingsRepository for one Country, fixed for the life of the instance.
 * manager is used in three ways: getSections reads the current courier's self-employment status
 * for the RU title, sendProfileChanges replaces the current courier's data from the server reply,
 * and uploads chain the Completable returned by manager.update(). uploadRequisiteFileApi is used
 * only inside uploadRequisiteFile, so text, boolean and option writes never touch it.
 */
class ProfileSettingsProvider(
    private val country: Country,
    private val manager: AuthorizationManager,
    private val uploadRequisiteFileApi: UploadRequisiteFileApi
) : ProfileSettingsRepository {

    /**
     * Builds a fresh list on every call and caches nothing, so the RU branch re-reads the current
     * courier each time. The when has no else branch; as an expression it must therefore cover
     * every Country value, and adding a Country value will not compile until a branch is added
     * here. Every checkVisibility lambda takes three arguments and uses only the first, passing it
     * to the private anyRequisitesVisible or allRequisitesVisible helpers at the bottom of the
     * class.
     */
    override fun getSections(): List<ProfileSettingsSection> = when (country) {

        // Sixteen sections, the longest branch. It is the only one that uses country-specific item
        // classes such as the passport, address, bank card, backpack and Sberbank COD blocks. Here
        // the default navigator sits eighth rather than first, and region is followed by backpack,
        // Sberbank COD and VKontakte instead of ending the list. If the courier, model or status
        // is null, isSelfEmployed is null, and null == true is false, so the self-employment title
        // falls back to the same string as a courier who is not self-employed.
        Country.RU -> {
            // The section title depends on whether the courier is already self-employed
            val isSelfEmployed = manager.currentCourier?.model?.russianSelfEmployedStatus?.isSelfEmployed()
            // Four sections are gated by the courier's own flags rather than by requisites:
            // self-employment, bank card and backpack, plus Sberbank COD. Transport and default
            // navigator pass no checkVisibility.
            listOf(

                ProfileSettingsSection(
                    sectionId = R.id.section_id_self_employment,
                    title = if (isSelfEmployed == true) R.string.tab_self_employed else R.string.profile_settings_self_employment,
                    editTitle = R.string.tab_self_employed,
                    iconResId = R.drawable.ic_crown_outlined,
                    blocks = listOf(ProfileSettingsSelfEmploymentBlock()),
                    checkVisibility = ProfileSettingsProviderProfileSettingsForm1,
                    isFullScreen = true,
                    bgColorRes = R.color.background_back
                ),

                fullNameSection(
                    CommonRequisites.surname,
                    CommonRequisites.name,
                    RussiaRequisites.userMiddleName
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_passport,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsDesctiptionText(
                                "passport_description",
                                R.string.passport_what_for_desription
                        ),
                        ProfileSettingsPassportRussia(),
                        ProfileSettingsPhotoField(RussiaRequisites.passportFirstPage, true),
                        ProfileSettingsPhotoField(RussiaRequisites.passportSecondPage, true),
                        ProfileSettingsInstructionLink(
                            "passport_instruction",
                            R.string.how_to_make_good_photo,
                            R.string.how_to_make_good_photo,
                            KnownInstructionType.HOW_TO_MAKE_PHOTO
                        )
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            RussiaRequisites.passportNumber,
                            RussiaRequisites.passportIssuer,
                            RussiaRequisites.passportIssueDate,
                            RussiaRequisites.passportPostalCode,
                            RussiaRequisites.passportFirstPage,
                            CommonRequisites.birthDate,
                            RussiaRequisites.passportSecondPage,
                            RussiaRequisites.passportRegistration
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_address,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(ProfileSettingsAddressRussia()),
                    checkVisibility = { w, _, _ ->
                        w.allRequisitesVisible(
                            RussiaRequisites.residentialAddress,
                            RussiaRequisites.postalCode
                        )
                    },
                    isSaveButtonVisible = true
                ),
                
                ProfileSettingsSection(
                    sectionId = R.id.section_id_snils,
                    title = R.string.profile_snils,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsDesctiptionText(
                                "snils_description",
                                R.string.profile_snils_desc
                        ),
                        ProfileSettingsTextField(RussiaRequisites.snils),
                        ProfileSettingsPhotoField(RussiaRequisites.snilsPhoto),
                        ProfileSettingsInstructionLink(
                            "snils_instruction",
                            R.string.how_to_get_snils_alert_title,
                            R.string.how_to_get_snils,
                            KnownInstructionType.HOW_TO_GET_SNILS
                        )
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            RussiaRequisites.snilsPhoto,
                            RussiaRequisites.snils
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_tax_id,
                    title = R.string.profile_inn,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(RussiaRequisites.inn),
                        ProfileSettingsPhotoField(RussiaRequisites.innPhoto),
                        ProfileSettingsInstructionLink(
                            "inn_instruction",
                            R.string.how_to_get_inn_alert_title,
                            R.string.how_to_get_inn,
                            KnownInstructionType.HOW_TO_GET_INN
                        )
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            RussiaRequisites.innPhoto,
                            RussiaRequisites.inn
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsHasBicycle(),
                        ProfileSettingsDriversLicenseRussia(),
                        ProfileSettingsVehicles()
                    )
                ),

                defaultNavigatorSection(),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_card,
                    title = R.string.profile_credit_card,
                    iconResId = R.drawable.ic_card_outlined,
                    blocks = listOf(ProfileSettingsBankCard()),
                    checkVisibility = ProfileSettingsProviderProfileSettingsForm6
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.bank_info,
                    iconResId = R.drawable.ic_bank_account_number_outlined,
                    blocks = listOf(ProfileSettingsBankDetailsRussia()),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            RussiaRequisites.paysysId,
                            RussiaRequisites.paysysAccount
                        )
                    },
                    isSaveButtonVisible = true
                ),

                emailAddressSection(),

                courierRecommendersSection(),

                regionSection(),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_backpack,
                    title = R.string.profile_section_backpack,
                    iconResId = R.drawable.ic_bag_outlined,
                    blocks = listOf(ProfileSettingsBackpackBlock()),
                    checkVisibility = ProfileSettingsProviderProfileSettingsForm8,
                    isFullScreen = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_sberbank_cod,
                    title = R.string.profile_sberbank_cod,
                    iconResId = R.drawable.ic_cod_outline,
                    blocks = listOf(ProfileSettingsSberbankCodRussia()),
                    checkVisibility = ProfileSettingsProviderProfileSettingsForm9,
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_vkontakte,
                    title = R.string.profile_vkontakte_title,
                    iconResId = R.drawable.ic_vkontakte_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(RussiaRequisites.vkProfileUrl),
                        ProfileSettingsDesctiptionText(
                            "vkontakte_description",
                            R.string.profile_vkontakte_id_description,
                            style = ProfileSettingsDesctiptionText.Style.SUBTITLE
                        )
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            RussiaRequisites.vkProfileUrl
                        )
                    }
                )
            )

        }

        // Starts with the default navigator, then the full name with name before surname. The GST
        // section holds only a TaggedProfileSettingsBlock tagged "gst" and passes no
        // checkVisibility. The PAN card section reuses the profile_passport title under its own
        // section id. Transport visibility depends only on the three driving licence requisites,
        // not on the vehicle type, even though that section also carries the transport type and
        // vehicles blocks.
        Country.IN -> {
            // Both bank detail text fields pass the "bank_details" tag, the same second argument
            // used by the bank fields in the KR, MX, ID and VN branches. Recommenders and email
            // come after transport here, and region closes the list as in every branch except RU.
            listOf(

                defaultNavigatorSection(),
                
                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),
                ProfileSettingsSection(
                    sectionId = R.id.section_goods_and_services_tax,
                    title = R.string.profile_section_goods_and_services_tax,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(TaggedProfileSettingsBlock("gst"))
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_pan_card,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IndiaRequisites.panNumber),
                        ProfileSettingsPhotoField(IndiaRequisites.panCardPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndiaRequisites.panNumber,
                            IndiaRequisites.panCardPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_proof_of_address,
                    title = R.string.profile_utility_bill,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IndiaRequisites.residentialAddress),
                        ProfileSettingsPhotoField(IndiaRequisites.addressConfirmationFrontPhoto),
                        ProfileSettingsPhotoField(IndiaRequisites.addressConfirmationBackPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndiaRequisites.residentialAddress,
                            IndiaRequisites.addressConfirmationFrontPhoto,
                            IndiaRequisites.addressConfirmationBackPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsTextField(IndiaRequisites.drivingLicenseNumber),
                        ProfileSettingsPhotoField(IndiaRequisites.drivingLicenseFrontPhoto),
                        ProfileSettingsPhotoField(IndiaRequisites.drivingLicenseBackPhoto),
                        ProfileSettingsVehicles()
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndiaRequisites.drivingLicenseNumber,
                            IndiaRequisites.drivingLicenseFrontPhoto,
                            IndiaRequisites.drivingLicenseBackPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                courierRecommendersSection(),

                emailAddressSection(),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.profile_payment_details,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IndiaRequisites.ifscNumber, "bank_details"),
                        ProfileSettingsTextField(IndiaRequisites.accountNumber, "bank_details")
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndiaRequisites.ifscNumber,
                            IndiaRequisites.accountNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                regionSection()
            )
        }

        // Uses IdCardRequisites for the passport number, the residential address and the bank
        // data. Each of these sits in its own section, shown when its requisites pass
        // anyRequisitesVisible. Transport comes from transportTypeSection, which holds only the
        // type picker. This branch has no recommenders section.
        Country.KR -> {
            // The bank section pairs a ProfileSettingsBankSelector on bankId with two
            // "bank_details" text fields. The check lists all three requisites, so one visible
            // requisite out of the three is enough for the section to pass anyRequisitesVisible.
            listOf(

                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_passport,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IdCardRequisites.passportNumber)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IdCardRequisites.passportNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_proof_of_address,
                    title = R.string.profile_utility_bill,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IdCardRequisites.residentialAddress)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IdCardRequisites.residentialAddress
                        )
                    },
                    isSaveButtonVisible = true
                ),

                emailAddressSection(),

                transportTypeSection(),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.bank_account_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsBankSelector(IdCardRequisites.bankId),
                        ProfileSettingsTextField(IdCardRequisites.bankAccountNumber, "bank_details"),
                        ProfileSettingsTextField(IdCardRequisites.bankAccountHolderName, "bank_details")
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IdCardRequisites.bankId,
                            IdCardRequisites.bankAccountHolderName,
                            IdCardRequisites.bankAccountNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                regionSection()

            )
        }

        // Documents here are file fields: the address section pairs a text field with
        // residentialAddressPdf, and the criminal record and tax plate sections each hold a single
        // ProfileSettingsFileField. Those two file-only sections pass no isSaveButtonVisible,
        // unlike the sections that contain text fields.
        Country.TR -> {
            // The transport section is written inline instead of using transportTypeSection, so it
            // can add a driving licence photo after the type picker. It passes no checkVisibility.
            // IBAN gets its own section with one text field and a save button.
            listOf(

                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_id_card,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(TurkeyRequisites.idCardNumber)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            TurkeyRequisites.idCardNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_address,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(TurkeyRequisites.residentialAddress),
                        ProfileSettingsFileField(TurkeyRequisites.residentialAddressPdf)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            TurkeyRequisites.residentialAddress,
                            TurkeyRequisites.residentialAddressPdf
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_criminal_record,
                    title = R.string.profile_criminal_record_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsFileField(TurkeyRequisites.criminalRecordPdf)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            TurkeyRequisites.criminalRecordPdf
                        )
                    }
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_tax_plate,
                    title = R.string.profile_tax_plate_section_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsFileField(TurkeyRequisites.taxPlateRecordPdf)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            TurkeyRequisites.taxPlateRecordPdf
                        )
                    }
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_iban,
                    title = R.string.iban_number_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(TurkeyRequisites.ibanNumber)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            TurkeyRequisites.ibanNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                emailAddressSection(),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsPhotoField(TurkeyRequisites.drivingLicensePhoto)
                    )
                ),

                courierRecommendersSection(),

                regionSection()

            )
        }

        // The tax section shows the CPF and CNPJ number fields together and is shown when either
        // requisite is visible. Bank data here is two statement photos only, with no text field
        // and no isSaveButtonVisible argument.
        Country.BR -> {
            // The vehicle plate and registration photo form a separate vehicle data section with
            // its own visibility check. transportTypeSection comes later in the list and supplies
            // only the type picker, with no checkVisibility; the two sections are independent of
            // each other.
            listOf(
                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_tax_id,
                    title = R.string.profile_inn,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(BrazilRequisites.cpfNumber),
                        ProfileSettingsTextField(BrazilRequisites.cnpjNumber)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            BrazilRequisites.cpfNumber,
                            BrazilRequisites.cnpjNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_utility_bill,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(BrazilRequisites.residentialAddress),
                        ProfileSettingsPhotoField(BrazilRequisites.addressConfirmationPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            BrazilRequisites.residentialAddress,
                            BrazilRequisites.addressConfirmationPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.bank_account_statement_description,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsPhotoField(BrazilRequisites.bankStatementFrontPhoto),
                        ProfileSettingsPhotoField(BrazilRequisites.bankStatementBackPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            BrazilRequisites.bankStatementFrontPhoto,
                            BrazilRequisites.bankStatementBackPhoto
                        )
                    }
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_vehicle_data,
                    title = R.string.profile_vehicle_data_section_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(BrazilRequisites.plateNumber),
                        ProfileSettingsPhotoField(BrazilRequisites.registrationPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            BrazilRequisites.plateNumber,
                            BrazilRequisites.registrationPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                transportTypeSection(),

                courierRecommendersSection(),

                emailAddressSection(),

                regionSection()

            )
        }

        // fullNameSection gets three requisites, so the name block lists name, surname and
        // motherLastName in that order. The section is visible when any of them, or the face
        // photo, passes the check. This is the only branch that passes a title to
        // emailAddressSection (profile_contact_information) instead of using the default.
        Country.MX -> {
            // The bank section combines a bank selector, a "bank_details" CLABE text field and an
            // account status photo. The fiscal section pairs a tax id text field with a cifPdf
            // file field. This branch has no recommenders section.
            listOf(
                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname,
                    MexicoRequisites.motherLastName
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_voter_id,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(MexicoRequisites.curpNumber),
                        ProfileSettingsPhotoField(MexicoRequisites.voterIdCardFrontPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            MexicoRequisites.curpNumber,
                            MexicoRequisites.voterIdCardFrontPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                transportTypeSection(),

                emailAddressSection(R.string.profile_contact_information),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.pagos_data,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsBankSelector(MexicoRequisites.bankId),
                        ProfileSettingsTextField(MexicoRequisites.clabeNumber, "bank_details"),
                        ProfileSettingsPhotoField(MexicoRequisites.accountStatusPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            MexicoRequisites.bankId,
                            MexicoRequisites.clabeNumber,
                            MexicoRequisites.accountStatusPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_fiscal_info,
                    title = R.string.fiscale_data,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(MexicoRequisites.taxIdNumber),
                        ProfileSettingsFileField(MexicoRequisites.cifPdf)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            MexicoRequisites.taxIdNumber,
                            MexicoRequisites.cifPdf
                        )
                    },
                    isSaveButtonVisible = true
                ),

                regionSection()

            )
        }

        // The transport section checks a CommonRequisites value alongside a country one: it is
        // shown when vehicleType or the driving licence photo is visible. It passes no
        // isSaveButtonVisible.
        Country.ID -> {
            // The ID card and address sections each pair one text field with one photo. The bank
            // section follows the KR layout, using IndonesiaRequisites instead.
            listOf(
                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_id_card,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IndonesiaRequisites.idCardNumber),
                        ProfileSettingsPhotoField(IndonesiaRequisites.idCardFrontPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndonesiaRequisites.idCardNumber,
                            IndonesiaRequisites.idCardFrontPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_address,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(IndonesiaRequisites.residentialAddress),
                        ProfileSettingsPhotoField(IndonesiaRequisites.residentialAddressPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndonesiaRequisites.residentialAddress,
                            IndonesiaRequisites.residentialAddressPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsPhotoField(IndonesiaRequisites.drivingLicensePhoto),
                        ProfileSettingsVehicles()
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            CommonRequisites.vehicleType,
                            IndonesiaRequisites.drivingLicensePhoto
                        )
                    }
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.bank_account_title,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsBankSelector(IndonesiaRequisites.bankId),
                        ProfileSettingsTextField(IndonesiaRequisites.bankAccountNumber, "bank_details"),
                        ProfileSettingsTextField(IndonesiaRequisites.bankAccountHolderName, "bank_details")
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            IndonesiaRequisites.bankId,
                            IndonesiaRequisites.bankAccountHolderName,
                            IndonesiaRequisites.bankAccountNumber
                        )
                    },
                    isSaveButtonVisible = true
                ),

                courierRecommendersSection(),

                emailAddressSection(),

                regionSection()

            )
        }

        // Built on DocumentRequisites. The transport section checks vehicleType, the licence photo
        // and the registration plate, and unlike ID it passes isSaveButtonVisible = true. The
        // legal confirmation section holds a single photo and no save flag. This branch has no
        // recommenders section.
        Country.VN -> {
            // The ID card section lists the number field before the front and back photos. Its
            // check includes all three requisites, so any one of them being visible is enough to
            // show the section.
            listOf(
                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    CommonRequisites.surname
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_id_card,
                    title = R.string.profile_passport,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(DocumentRequisites.idCardNumber),
                        ProfileSettingsPhotoField(DocumentRequisites.idCardFrontPhoto),
                        ProfileSettingsPhotoField(DocumentRequisites.idCardBackPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            DocumentRequisites.idCardNumber,
                            DocumentRequisites.idCardFrontPhoto,
                            DocumentRequisites.idCardBackPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_utility_bill,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(DocumentRequisites.residentialAddress),
                        ProfileSettingsPhotoField(DocumentRequisites.residentialAddressPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            DocumentRequisites.residentialAddress,
                            DocumentRequisites.residentialAddressPhoto
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsPhotoField(DocumentRequisites.drivingLicense),
                        ProfileSettingsTextField(DocumentRequisites.vehicleRegistrationPlate),
                        ProfileSettingsVehicles()
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            CommonRequisites.vehicleType,
                            DocumentRequisites.drivingLicense,
                            DocumentRequisites.vehicleRegistrationPlate
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_bank_details,
                    title = R.string.profile_payment_details,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsBankSelector(DocumentRequisites.bankId),
                        ProfileSettingsTextField(DocumentRequisites.bankAccountNumber, "bank_details"),
                        ProfileSettingsTextField(DocumentRequisites.bankAccountHolderName, "bank_details")
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            DocumentRequisites.bankId,
                            DocumentRequisites.bankAccountNumber,
                            DocumentRequisites.bankAccountHolderName
                        )
                    },
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_legal_confirmation,
                    title = R.string.profile_legal_confirmation,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsPhotoField(DocumentRequisites.legalConfirmationPhoto)
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            DocumentRequisites.legalConfirmationPhoto
                        )
                    }
                ),

                emailAddressSection(),

                regionSection()

            )
        }

        // The full name block gets four requisites in the order name, middle name, surname,
        // suffix. The address and tax id sections pass no checkVisibility, and the three address
        // text fields share the "address" tag. Transport visibility depends only on
        // CommonRequisites.vehicleType, even though that section also holds the licence number,
        // the licence photo, nbiClearancePhoto and vehicleOrcrPhoto.
        Country.PH -> {
            // The tail of the list is recommenders, email, then region, the same order as in ID.
            listOf(
                defaultNavigatorSection(),

                fullNameSection(
                    CommonRequisites.name,
                    PhilippinesRequisites.userMiddleName,
                    CommonRequisites.surname,
                    PhilippinesRequisites.nameSuffix
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_address,
                    title = R.string.profile_address,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(PhilippinesRequisites.homeProvince, "address"),
                        ProfileSettingsTextField(PhilippinesRequisites.homeCity, "address"),
                        ProfileSettingsTextField(PhilippinesRequisites.homeStreet, "address")
                    ),
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_tax_id,
                    title = R.string.profile_inn,
                    iconResId = R.drawable.ic_address_book_outlined,
                    blocks = listOf(
                        ProfileSettingsTextField(PhilippinesRequisites.taxIdNumber)
                    ),
                    isSaveButtonVisible = true
                ),

                ProfileSettingsSection(
                    sectionId = R.id.section_id_transport_type,
                    title = R.string.profile_transport,
                    iconResId = R.drawable.ic_car_outlined,
                    blocks = listOf(
                        ProfileSettingsTransportType(),
                        ProfileSettingsTextField(PhilippinesRequisites.drivingLicenseNumber),
                        ProfileSettingsPhotoField(PhilippinesRequisites.drivingLicensePhoto),
                        ProfileSettingsPhotoField(PhilippinesRequisites.nbiClearancePhoto),
                        ProfileSettingsPhotoField(PhilippinesRequisites.vehicleOrcrPhoto),
                        ProfileSettingsVehicles()
                    ),
                    checkVisibility = { w, _, _ ->
                        w.anyRequisitesVisible(
                            CommonRequisites.vehicleType
                        )
                    },
                    isSaveButtonVisible = true
                ),

                courierRecommendersSection(),

                emailAddressSection(),

                regionSection()

            )
        }

        // Written as a branch expression with no block. Bank data uses ThirdPartyBankRequisites;
        // its text fields pass no "bank_details" tag. The section adds a ProfileSettingsBoolField
        // on thirdPartyBankAccountAgreed, and that requisite also counts in the section's
        // visibility check. The ID card section lists the photo before the number, and the
        // transport section has no checkVisibility.
        Country.MY -> listOf(
            defaultNavigatorSection(),

            fullNameSection(
                CommonRequisites.name,
                CommonRequisites.surname
            ),

            ProfileSettingsSection(
                sectionId = R.id.section_id_id_card,
                title = R.string.profile_passport,
                iconResId = R.drawable.ic_address_book_outlined,
                blocks = listOf(
                    ProfileSettingsPhotoField(ThirdPartyBankRequisites.idCardFrontPhoto),
                    ProfileSettingsTextField(ThirdPartyBankRequisites.idCardNumber)
                ),
                checkVisibility = { w, _, _ ->
                    w.anyRequisitesVisible(
                        ThirdPartyBankRequisites.idCardFrontPhoto,
                        ThirdPartyBankRequisites.idCardNumber
                    )
                },
                isSaveButtonVisible = true
            ),

            ProfileSettingsSection(
                sectionId = R.id.section_id_transport_type,
                title = R.string.profile_transport,
                iconResId = R.drawable.ic_car_outlined,
                blocks = listOf(
                    ProfileSettingsTransportType(),
                    ProfileSettingsTextField(ThirdPartyBankRequisites.drivingLicenseNumber),
                    ProfileSettingsPhotoField(ThirdPartyBankRequisites.drivingLicensePhoto)
                ),
                isSaveButtonVisible = true
            ),

            ProfileSettingsSection(
                sectionId = R.id.section_id_bank_details,
                title = R.string.bank_account_title,
                iconResId = R.drawable.ic_address_book_outlined,
                blocks = listOf(
                    ProfileSettingsBankSelector(ThirdPartyBankRequisites.bankId),
                    ProfileSettingsTextField(ThirdPartyBankRequisites.bankAccountNumber),
                    ProfileSettingsTextField(ThirdPartyBankRequisites.bankAccountHolderName),
                    ProfileSettingsTextField(ThirdPartyBankRequisites.bankAccountHolderIdCardNumber),
                    ProfileSettingsBoolField(ThirdPartyBankRequisites.thirdPartyBankAccountAgreed)
                ),
                checkVisibility = { w, _, _ ->
                    w.anyRequisitesVisible(
                            ThirdPartyBankRequisites.bankId,
                            ThirdPartyBankRequisites.bankAccountNumber,
                            ThirdPartyBankRequisites.bankAccountHolderName,
                            ThirdPartyBankRequisites.bankAccountHolderIdCardNumber,
                            ThirdPartyBankRequisites.thirdPartyBankAccountAgreed
                    )
                },
                isSaveButtonVisible = true
            ),

            emailAddressSection(),

            regionSection()
        )
    }

    /**
     * Encodes the boolean with toFlagString and sends it as a one-entry map keyed by
     * requisite.key, so it follows the same server path and empty-map check as text requisites.
     */
    override fun setBooleanRequisite(requisite: BooleanRequisite, value: Boolean): Completable {
        return setRequisitesMap(mapOf(
            requisite.key to value.toFlagString()
        ))
    }

    /**
     * Maps each requisite to its key. When two pairs share a key, mapOf keeps the last value: (r,
     * "a") and (r, "b") become {r.key: "b"}, which is sent once. Calling with no pairs produces an
     * empty map, which setRequisitesMap rejects with NoSuchElementException.
     */
    override fun setRequisites(vararg requisites: Pair<Requisite, String>): Completable {
        val pairs = requisites
            .map { it.first.key to it.second }
            .toTypedArray()

        // mapOf keeps first-insertion order when iterated. That order later becomes the order of
        // the key/value pairs in the list that sendProfileChanges passes to ServerApi.postList.
        return setRequisitesMap(mapOf(*pairs))
    }

    /**
     * Single entry point for text-valued writes; the boolean, options and vararg setters all
     * funnel through here. An empty map never reaches the server: it returns Completable.error with a
     * NoSuchElementException instead.
     */
    override fun setRequisitesMap(requisites: Map<String, String>): Completable {
        // The check runs before any Completable is built, so the error is returned at once and no
        // work is scheduled on MainSchedulers.network; subscribers receive onError right away.
        if (requisites.isEmpty())
            return Completable.error(NoSuchElementException())

        // fromAction defers the work until subscription, and subscribeOn moves it to
        // MainSchedulers.network, so the synchronous ServerApi.postList call inside
        // sendProfileChanges does not run on the subscribing thread. A LegacyApiException or
        // NullPointerException thrown there reaches subscribers as onError. Unlike uploads, this
        // path does not call manager.update(); the current courier is refreshed from the response
        // json instead.
        return Completable
            .fromAction { sendProfileChanges(requisites, this) }
            .subscribeOn(MainSchedulers.network)
    }

    /**
     * Sends the option as its decimal string: 3 becomes "3" and -1 becomes "-1". The key comes
     * from requisite.key, as for the other setters.
     */
    override fun setOptionsRequisite(requisite: OptionsListRequisite, value: Int): Completable {
        return setRequisitesMap(mapOf(
            requisite.key to value.toString()
        ))
    }

    /**
     * readBytes() loads the whole file into memory and runs now, on the calling thread. A read
     * failure throws from this call itself; no Completable is returned in that case.
     */
    override fun setFileRequisite(requisite: FileRequisite, file: File): Completable {
        // The bytes then follow the same encode, upload and manager.update() chain as photos. The
        // payload key is requisite.key, the same key the text setters send for a requisite.
        return uploadRequisiteFile(requisite.key, file.readBytes())
    }

    /**
     * toPngBytes encodes the bitmap on the calling thread as soon as this method runs, before
     * anything subscribes. Only the Base64 step inside uploadRequisiteFile is moved to the
     * computation scheduler.
     */
    override fun setPhotoRequisite(requisite: PhotoRequisite, photo: Bitmap): Completable {
        return uploadRequisiteFile(requisite.key, photo.toPngBytes())
    }

    /**
     * Identical to setPhotoRequisite except that the key is Photo.Type.key. Photos described by a
     * Photo.Type therefore share the same upload and manager.update() path as requisite photos.
     */
    override fun setPhoto(type: Photo.Type, bitmap: Bitmap): Completable {
        return uploadRequisiteFile(type.key, bitmap.toPngBytes())
    }

    /**
     * Used by RU, IN, TR, BR, ID and PH. A description text comes first, then two recommender
     * blocks with indices 0 and 1. The whole section is visible or hidden based on the single
     * CommonRequisites.recomm requisite.
     */
    private fun courierRecommendersSection() = ProfileSettingsSection(
        sectionId = R.id.section_id_recommenders,
        title = R.string.profile_recommenders,
        iconResId = R.drawable.ic_star_outlined,
        blocks = listOf(
            ProfileSettingsDesctiptionText(
                "recommenders_description",
                R.string.profile_recommenders_description
            ),
            ProfileSettingsRecommender(0),
            ProfileSettingsRecommender(1)
        ),
        checkVisibility = { w, _, _ ->
            w.anyRequisitesVisible(CommonRequisites.recomm)
        },
        isSaveButtonVisible = true
    )

    /**
     * Passes no checkVisibility. Its edit screen shows editTitle instead of title.
     */
    private fun defaultNavigatorSection() = ProfileSettingsSection(
        sectionId = R.id.section_id_default_navigator,
        title = R.string.profile_section_navigator,
        editTitle = R.string.default_navigator_profile,
        iconResId = R.drawable.ic_map_outlined,
        blocks = listOf(ProfileSettingsDefaultNavigator())
    )

    /**
     * titleRes defaults to profile_email; only the MX branch passes another title. The description
     * block uses CommonRequisites.email.key as its identifier, the same string that keys the email
     * text field's requisite. Every branch includes this section once.
     */
    private fun emailAddressSection(@StringRes titleRes: Int = R.string.profile_email) = ProfileSettingsSection(
        sectionId = R.id.section_id_email,
        title = titleRes,
        isSaveButtonVisible = true,
        iconResId = R.drawable.ic_email_outlined,
        checkVisibility = { w, _, _ ->
            w.anyRequisitesVisible(CommonRequisites.email)
        },
        blocks = listOf(
            ProfileSettingsDesctiptionText(
                CommonRequisites.email.key,
                R.string.profile_section_email_hint
            ),
            ProfileSettingsTextField(CommonRequisites.email)
        )
    )

    /**
     * The vararg order is passed unchanged to ProfileSettingsFullNameField, so each caller decides
     * the field order. For example, RU passes surname, name, middle name, while PH passes name,
     * middle name, surname, suffix. The face photo is always the second block. A visible face
     * photo keeps the section visible on its own, even when none of the name requisites is
     * visible.
     */
    private fun fullNameSection(
        vararg requisites: TextRequisite
    ) = ProfileSettingsSection(
        sectionId = R.id.section_id_full_name,
        title = R.string.profile_section_personal,
        isSaveButtonVisible = true,
        iconResId = R.drawable.ic_address_book_outlined,
        blocks = listOf(
            ProfileSettingsFullNameField(*requisites),
            ProfileSettingsPhotoField(CommonRequisites.facePhoto)
        ),
        checkVisibility = { w, _, _ ->
            w.anyRequisitesVisible(*requisites)
            || w.anyRequisitesVisible(CommonRequisites.facePhoto)
        }
    )

    /**
     * The bytes reach this function already read: file.readBytes() and Bitmap.toByteArray() run on
     * the caller's thread when the setter is called. Only the encoding inside the Single.fromCallable lambda
     * comes after MainSchedulers.computation is passed to subscribeOn. manager.update() is also called while
     * the chain is built, not after the upload finishes; andThen receives whatever that call returns.
     */
    private fun uploadRequisiteFile(key: String, bytes: ByteArray): Completable =
        Single.fromCallable {
            // If Base64 encoding throws, fromCallable turns the exception into onError, so neither
            // the upload nor the Completable from manager.update() is subscribed. If the upload
            // fails, andThen likewise skips that Completable, because it is subscribed only after
            // the upload completes.
            createRequisiteFile(key, bytes)
        }
        .subscribeOn(MainSchedulers.computation)
        .flatMapCompletable(uploadRequisiteFileApi::upload)
        .andThen(manager.update())

    /**
     * Holds only the transport type picker, with no checkVisibility and no isSaveButtonVisible
     * argument. It is used by KR, BR and MX; the other branches build fuller transport sections
     * inline under the same section id.
     */
    private fun transportTypeSection() = ProfileSettingsSection(
        sectionId = R.id.section_id_transport_type,
        title = R.string.profile_transport,
        iconResId = R.drawable.ic_car_outlined,
        blocks = listOf(
            ProfileSettingsTransportType()
        )
    )

    /**
     * Every branch includes this region selector section, and none passes a checkVisibility for
     * it. It is the last section in every branch except RU.
     */
    private fun regionSection() = ProfileSettingsSection(
        sectionId = R.id.section_id_region,
        title = R.string.profile_change_region_title,
        iconResId = R.drawable.ic_globe_outlined,
        blocks = listOf(ProfileSettingsRegion())
    )

    /**
     * Private extension wrapper that lets the getSections lambdas call CourierWrapper's check
     * directly on their first argument. It is used only by the RU address section, which requires
     * both residentialAddress and postalCode.
     */
    private fun CourierWrapper.allRequisitesVisible(
        vararg requisites: Requisite
    ) = areAllRequisitesVisible(*requisites)

    /**
     * Delegates to areAnyRequisitesVisible, spreading the vararg again so the callee receives the
     * individual requisites rather than an array. Nearly every checkVisibility lambda in
     * getSections goes through this helper.
     */
    private fun CourierWrapper.anyRequisitesVisible(
        vararg requisites: Requisite
    ) = areAnyRequisitesVisible(*requisites)

    /**
     * Companion functions have no provider instance, so sendProfileChanges takes the provider as a
     * parameter to reach its private manager. Kotlin lets a companion object read the private
     * members of its enclosing class.
     */
    companion object {
        // Pairs the requisite key with the encoded bytes; it runs inside the Single.fromCallable lambda of
        // uploadRequisiteFile.
        private fun createRequisiteFile(key: String, bytes: ByteArray) =
            FilePayload(key, bytes.toBase64())

        /**
         * Отправляет на сервер список параметров профиля во время редактирования профиля.
         */
        @Throws(LegacyApiException::class)
        private fun sendProfileChanges(params: Map<String, String>, provider: ProfileSettingsProvider) {
            // Подготавливаем параметры в нужном формате
            val arrayOfParams: MutableList<String> = ArrayList()
            // Flattens the map into alternating keys and values in iteration order. For example,
            // {"a" to "1", "b" to "2"} becomes ["a", "1", "b", "2"], so the list always holds
            // twice as many strings as the map has entries.
            for ((key, value) in params) {
                arrayOfParams.addAll(listOf(key, value))
            }

            // Отправляем параметры на сервер и парсим результат
            val response = ServerApi.postList(
                Consts.Methods.CHANGE_PROFILE,
                arrayOfParams
            )
            // When response.isEmpty is false, the method throws LegacyApiException carrying
            // response.errors before touching the courier, so response.json is applied only when
            // isEmpty is true. If currentCourier is null at that point, the !! on the next step
            // throws NullPointerException. Both exceptions propagate out of the fromAction in
            // setRequisitesMap and reach subscribers as onError.
            if (!response.isEmpty) throw LegacyApiException(response.errors)

            // Обновление значения текущего курьера после редактирования
            provider.manager.currentCourier!!.updateWithJson(response.json)
        }
    }
}
