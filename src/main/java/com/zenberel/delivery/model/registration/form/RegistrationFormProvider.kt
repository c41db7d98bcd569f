/*
 * Builds a country-specific registration form, keeps one shared form per Version in a
 * BehaviorSubject, and persists the form's values to private SharedPreferences plus a files
 * directory so the form can be restored after the app restarts. getRegistrationFormSingle restores
 * the saved state on a background scheduler the first time a version is requested.
 * loadRegistrationForm wipes storage and publishes a fresh empty form, and submitRegistrationForm
 * writes the current form back. Saving and restoring both go through RegistrationRequestBuilder:
 * fields write their values into it, and on restore each stored key is mapped back to a
 * RegistrationParam and handed to the fields' readFrom. After every form is built or restored, and
 * on every client config emission, the promo and has_bicycle groups are shown or hidden again.
 */
package com.zenberel.delivery.model.registration.form

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.StringRes
import app.requisites.ThirdPartyBankRequisites
import registration.RegistrationRequestBuilder
import decor.DecorItem
import decor.SpaceDecor
import app.registration.fields.FormBlock
import app.registration.fields.FormItemGroup
import io.reactivex.Single
import app.region.RegionProvider
import app.core.MainSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import app.registration.di.AbTestingProvider
import logging.Logger
import appconfig.AppConfigRepository
import app.vehicle.VehicleProvider
import com.zenberel.delivery.model.registration.ParamType
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.*
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm.Version
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.utils.ignoreDisposable
import ru.mibetec.model.shared.registration.ConfirmationTransport
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

/**
 * Отвечает за создание пустой формы, её восстановление после выхода из приложения, ее сохранение
 */
@SuppressLint("ApplySharedPref")
internal class RegistrationFormProvider(
    private val appConfigProvider: AppConfigRepository,
    private val vehicleProviderContract: VehicleProvider,
    private val regionProviderContract: RegionProvider,
    private val abTestingProvider: AbTestingProvider,
    private val context: Context,
    override val country: Country
) : RegistrationFormRepository {

    /**
     * Opened lazily, on the first save, restore or clear. Keys are RegistrationParam.paramName
     * values plus "currentStep". TEXT and BOOLEAN values are stored directly, while IMAGE and FILE
     * params are stored only as file names inside dataDir.
     */
    private val keyValueStorage by lazy { context.getSharedPreferences("registration_form_state", Context.MODE_PRIVATE) }
    /**
     * Holds the images and files the preferences refer to by bare name, so both must be read and
     * cleared together. writeFormToStorage creates it on demand, and clearStorage deletes it with
     * everything in it.
     */
    private val dataDir = File(context.filesDir, "registration_form_data")
    /**
     * One subject per Version, caching the latest form so getRegistrationForm can read it
     * synchronously. A version with no entry, or whose subject has not yet received a form, yields
     * null.
     */
    private val formSubjects: MutableMap<Version, BehaviorSubject<RegistrationForm>> = HashMap()
    /**
     * A non-null entry means a restore was already started for that version, so
     * getRegistrationFormSingle does not start another. loadRegistrationForm disposes the entry
     * but leaves it in the map, so no later restore is started for that version.
     */
    private val formSubscriptions: MutableMap<Version, Disposable> = HashMap()

    init {
        // Each client config emission re-evaluates the dependent groups of every form already
        // loaded, on the main thread. The returned Disposable is not kept in a field, so this
        // provider never cancels the subscription.
        appConfigProvider.clientConfigResource.observe()
            .observeOn(MainSchedulers.mainThreadScheduler)
            .subscribe { refreshForms() }
            .ignoreDisposable()
    }

    /**
     * Versions whose subject is missing or still empty are dropped by mapNotNull, so before any
     * form is loaded this does nothing.
     */
    private fun refreshForms() {
        Version.values()
            .mapNotNull { getRegistrationForm(it) }
            .forEach { updateDependentFields(it) }
    }

    /**
     * Mutates the form in place. It runs after creation, after restore, on config changes and, for
     * RU, on transport changes. For the same config and transport, a second run changes nothing,
     * so it can be called as often as needed.
     */
    private fun updateDependentFields(form: RegistrationForm) {
        // Поле промокода показываем только если указано в конфиге
        form.setGroupEnabled("promo", appConfigProvider.serverConfig.isReferralProgramEnabled)

        // Поле наличия велосипеда показываем только если выбрана пешая доставка
        val transportTypeId = form.findField(TransportTypeField::class.java)?.transportTypeCode
        // The null check inside the predicate stops the search from matching a transport type
        // whose code is null when no type has been chosen.
        val transport = vehicleProviderContract.transportTypes.find { transportTypeId != null && it.code == transportTypeId }
        // A missing or unknown transport counts as not on foot, so the bicycle group is hidden.
        val isOnFoot = transport?.isWalkType() ?: false

        // Only the form that contains a BicycleField is touched. For example, with hasBicycle
        // true, switching to a non-walking transport makes it false. Switching back to walking
        // leaves it false (isOnFoot true && false), so a hidden answer is never kept or later
        // saved.
        form.findField(BicycleField::class.java)?.run {
            hasBicycle = isOnFoot && hasBicycle
        }
        form.setGroupEnabled("has_bicycle", isOnFoot)
    }

    /**
     * The country is checked first, so the flags are read only for India. India gets V2 only when
     * both the remote isRegistrationV2Enabled flag and the A/B test flag are on. Every other
     * country, and India with either flag off, gets V1.
     */
    override val version: Version
        get() = when {
            country != Country.IN -> Version.V1
            appConfigProvider.clientConfig.isRegistrationV2Enabled && abTestingProvider.isNewRegistrationEnabled -> Version.V2
            else -> Version.V1
        }

    /**
     * Does not trigger a restore. It returns null until the subject for that version has received
     * a form.
     */
    override fun getRegistrationForm(version: Version): RegistrationForm? = formSubjects[version]?.value

    /**
     * The first call for a version starts restoreForm in the background and pushes the result into
     * the subject, and later calls share that subject. Because firstOrError reads a
     * BehaviorSubject, a caller arriving after the restore gets the cached form at once, and an
     * earlier caller waits for it.
     */
    override fun getRegistrationFormSingle(version: Version): Single<RegistrationForm> {
        val subject = formSubjects.getOrPut(version) { BehaviorSubject.create() }
        if (formSubscriptions[version] == null) {
            // The Disposable is stored so that loadRegistrationForm can cancel a restore that is
            // still running.
            formSubscriptions[version] = Single.fromCallable { restoreForm(version) }
                .subscribeOn(MainSchedulers.background)
                .subscribe { it -> subject.onNext(it) }
        }
        return subject.firstOrError()
    }

    /**
     * The action only runs when the returned Completable is subscribed. It then wipes stored
     * preferences and files on the background scheduler and publishes a newly built form into the
     * shared subject.
     */
    override fun loadRegistrationForm(version: Version): io.reactivex.Completable {
        val subject = formSubjects.getOrPut(version) { BehaviorSubject.create() }
        // Disposed before the new form is published, so a slower restore cannot afterwards
        // overwrite the empty form with the old saved one.
        formSubscriptions[version]?.dispose()
        return io.reactivex.Completable.fromAction {
            clearStorage()
            subject.onNext(createEmptyRegistrationForm(version))
        }
            .subscribeOn(MainSchedulers.background)
    }

    /**
     * Nothing is written until the caller subscribes. The write then replaces the whole saved
     * state, not only changed values.
     */
    override fun submitRegistrationForm(form: RegistrationForm): io.reactivex.Completable {
        return io.reactivex.Completable.fromAction { writeFormToStorage(form) }
            .subscribeOn(MainSchedulers.background)
    }

    /**
     * commit blocks until the change is on disk, which is why ApplySharedPref is suppressed on the
     * class. Its only caller runs on the background scheduler.
     */
    private fun clearStorage() {
        keyValueStorage.edit().clear().commit()
        dataDir.deleteRecursively()
    }

    /**
     * Decodes a PNG from a file name read from preferences, resolved inside dataDir.
     */
    private fun loadImage(name: String): Bitmap {
        return BitmapFactory.decodeFile(File(dataDir, name).absolutePath)
    }

    /**
     * Only builds the path and does not check that the file exists, so a stale name yields a File
     * pointing to nothing.
     */
    private fun resolveFile(name: String): File {
        return File(dataDir, name)
    }

    /**
     * A file already inside dataDir is returned unchanged, so saving again does not copy files
     * restored from an earlier save. Any other file is copied under a random UUID name that keeps
     * its extension, and the source is left in place. For example, /cache/doc.pdf becomes
     * dataDir/<uuid>.pdf, while a file without an extension gets a name ending in a dot.
     */
    private fun copyFileToDataDir(file: File): File {
        if (file.parentFile?.absolutePath == dataDir.absolutePath) {
            return file
        }
        val newFile = File(dataDir, UUID.randomUUID().toString() + "." + file.extension)
        FileOutputStream(newFile).use {
            val buffer = ByteArray(8192)
            var bytesRead: Int
            FileInputStream(file).use { input ->
                while (input.read(buffer).also { bytesRead = it } > 0) {
                    it.write(buffer, 0, bytesRead)
                }
            }
        }
        return newFile
    }

    /**
     * Each call writes a new file under a fresh UUID name, even for a bitmap saved before. The
     * quality argument of 100 has no effect for the lossless PNG format.
     */
    private fun saveBitmap(bitmap: Bitmap): File {
        val file = File(dataDir, UUID.randomUUID().toString() + ".png")
        FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        return file
    }

    /**
     * Collects the form into a RegistrationRequestBuilder the same way a request is built, then
     * mirrors those params to disk. The verification spec is flattened into three params so that
     * restoreForm can rebuild it.
     */
    private fun writeFormToStorage(form: RegistrationForm) {
        val params = RegistrationRequestBuilder().apply {
            addParam(RegistrationParam.PHONE, form.header)
            addParam(RegistrationParam.CODE, form.footer)

            val spec = form.verification
            if (spec != null) {
                addParam(RegistrationParam.SPEC_TRANSPORT, spec.transport.name)
                addParam(RegistrationParam.SPEC_SEGMENT, spec.segment)
                addParam(RegistrationParam.SPEC_EXPLANATION_REQUIRED, spec.shouldShowExplanationWarning)
            }
        }
        // Only RegistrationField items write anything, so headers and decor items contribute
        // nothing.
        form.blocks.forEach { step -> step.blocks.filterIsInstance<RegistrationField>().forEach { it.writeTo(params) } }

        // Must exist before listFiles and before the image and file writes below. listFiles
        // returns null for a missing directory, which the safe call covers.
        dataDir.mkdirs()

        // Delete no longer used files
        val files = params.params.filterKeys { it.paramType == ParamType.FILE }.values.map { it as File }
        dataDir.listFiles()
            ?.forEach {
                if (files.none { usedFile -> usedFile.name == it.name }) {
                    it.delete()
                }
            }

        // Cleared and refilled in one editor, so the keys of fields that are now empty do not
        // linger from the previous save.
        with(keyValueStorage.edit()) {
            clear()
            // Stored by block order, not by position, and restoreForm looks the block up by the
            // same order.
            putInt("currentStep", form.currentBlock.order)

            params.params.forEach { (param, value) ->
                when (param.paramType) {
                    // Each value must match its param's ParamType; otherwise the cast throws and
                    // the returned Completable fails before commit.
                    ParamType.TEXT -> putString(param.paramName, value as String)

                    ParamType.IMAGE -> {
                        val file = saveBitmap(value as Bitmap)
                        putString(param.paramName, file.name)
                    }
                    ParamType.FILE -> {
                        val file = copyFileToDataDir(value as File)
                        putString(param.paramName, file.name)
                    }
                    ParamType.BOOLEAN -> putBoolean(param.paramName, value as Boolean)
                }
            }
            // commit is synchronous here, so the new preferences are on disk when the Completable
            // completes.
            commit()
        }
    }

    /**
     * Always starts from a newly built empty form for the version, so the layout comes from code
     * and only values come from storage. Stored keys with no matching RegistrationParam are
     * skipped, and fields with no stored value receive nothing from params.
     */
    private fun restoreForm(version: Version): RegistrationForm {
        val params = RegistrationRequestBuilder()
        try {
            // The try wraps the whole loop, so one bad entry, such as a wrong type or an
            // unreadable image, stops reading. Params read before it are kept, the rest are lost,
            // and a form is still returned.
            keyValueStorage.all.forEach { (key, value) ->
                val param = RegistrationParam.values().find { it.paramName == key } ?: return@forEach
                val paramValue: Any? = when (param.paramType) {
                    ParamType.TEXT -> value as String
                    // Images are decoded now, on the background thread, while FILE params only get
                    // a path inside dataDir.
                    ParamType.IMAGE -> loadImage(value as String)
                    ParamType.FILE -> resolveFile(value as String)
                    ParamType.BOOLEAN -> value as Boolean
                }
                params.addParam(param, paramValue)
            }
        } catch (exception: Exception) {
            Logger.error("Failed to restore registration state", exception)
        }

        // -1 is used when nothing was saved. If no block has the stored order, the first block
        // becomes current.
        val currentStep = keyValueStorage.getInt("currentStep", -1)
        return createEmptyRegistrationForm(version).also {
            it.setCurrentBlock(it.blocks.find { block -> block.order == currentStep } ?: it.blocks.first())
            // as? turns a missing or mistyped value into null, so with nothing saved, header and
            // footer are null.
            it.header = params.getParam(RegistrationParam.PHONE) as? String
            it.footer = params.getParam(RegistrationParam.CODE) as? String
            val transport = params.getParam(RegistrationParam.SPEC_TRANSPORT) as? String
            val segment = params.getParam(RegistrationParam.SPEC_SEGMENT) as? Int
            val shouldShowExplanationWarning = params.getParam(RegistrationParam.SPEC_EXPLANATION_REQUIRED) as? Boolean
            // A spec is rebuilt only when both the transport and the warning flag were saved, and
            // segment may stay null. An unrecognised transport name falls back to SMS.
            if (transport != null && shouldShowExplanationWarning != null) {
                it.setVerification(
                    VerificationSpec(
                        transport = ConfirmationTransport.fromName(transport) ?: ConfirmationTransport.SMS,
                        segment = segment,
                        shouldShowExplanationWarning = shouldShowExplanationWarning
                    )
                )
            }
            // Every field reads from the same params. A field whose param was not stored simply
            // finds nothing there.
            it.blocks.forEach { step -> step.blocks.filterIsInstance<RegistrationField>().forEach { field -> field.readFrom(params) } }
        }.also {
            // Needed again because createEmptyRegistrationForm ran it on empty values. For
            // example, a saved walking transport with hasBicycle true shows the bicycle group
            // again only after this call.
            updateDependentFields(it)
        }
    }

    /**
     * Pairs a title resource with the step's blocks in the shape createFromSpecs takes.
     */
    private fun toStepPairWithId(@StringRes titleResId: Int, fields: List<FormBlock>): Pair<Int, List<FormBlock>> =
        titleResId to fields

    /**
     * The group's own titleResId becomes the step title, and the group is the step's only block.
     */
    private fun toSingleItemStep(group: FormItemGroup): Pair<Int, List<FormBlock>> = group.titleResId to listOf(group)

    /**
     * Uses 0 as the title resource id, a value Android never assigns to a resource.
     */
    private fun toStepPair(group: FormBlock): Pair<Int, List<FormBlock>> = 0 to listOf(group)

    /**
     * Tags each block in place and returns the same list, so it can be joined with +. The names
     * given here are the strings updateDependentFields passes to setGroupEnabled, such as "promo"
     * and "has_bicycle".
     */
    private fun assignGroup(name: String, items: List<FormBlock>): List<FormBlock> {
        items.forEach {
            it.group = name
        }
        return items
    }

    /**
     * Every country starts with getRegionGroup, and all countries except India V2 use
     * RegistrationForm.create with lists of blocks. version changes the layout only for India.
     * Every branch ends in updateDependentFields, so the promo and bicycle groups match the
     * current config before the form is published.
     */
    private fun createEmptyRegistrationForm(version: Version): RegistrationForm {
        return when (country) {
            // RU is the only form with the has_bicycle group and the only one whose
            // TransportTypeField gets a callback, so a transport change there immediately updates
            // the bicycle group.
            Country.RU -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    SurnameField(iconResId = R.drawable.ic_detail_icon_person),
                    FirstNameField(iconResId = 0),
                    MiddleNameField(),
                    HeaderDecor(R.string.profile_passport_birthday_hint),
                    BirthDateField(14, required = true),
                    HeaderDecor(R.string.profile_email),
                    EmailField()
                ),
                assignGroup(
                    "citizenship",
                    listOf(
                        HeaderDecor(R.string.profile_citizenship),
                        CitizenshipField()
                    )
                ) + assignGroup(
                    "citizenship_everyone",
                    listOf(
                        HeaderDecor(R.string.passport_photo_title),
                        DecorItem(R.string.passport_what_for_desription),
                        IdCardFrontPhotoField2(),
                        PassportSelfiePhotoField(isFailed = true)
                    )
                ) + assignGroup(
                    "citizenship_domestic",
                    listOf(
                        HeaderDecor(R.string.bank_info),
                        DecorItem(R.string.bank_info_message),
                        DecorItem(R.string.bank_account_warning),
                        DecorItem(R.string.bank_account_notice),
                        BicField(),
                        RussiaBankAccountField(),
                        DecorItem(R.string.profile_bank_account_sberbank_hint),
                    )
                ),
                listOf(
                    HeaderDecor(R.string.profile_face_photo, displayStyle = HeaderDecor.HeaderDecorDisplayStyle.WITHOUT_MARGIN),
                    FacePhotoField(
                        subtitle = 0,
                        required = true,
                        displayStyle = RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED
                    )
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField {
                        // The same pass as refreshForms, run over every loaded version each time
                        // the transport type changes.
                        Version.values()
                            .mapNotNull { getRegistrationForm(it) }
                            .forEach { updateDependentFields(it) }
                    }
                ) + assignGroup(
                    "has_bicycle",
                    listOf(
                        HeaderDecor(R.string.profile_has_bicycle, hasDivider = true),
                        BicycleField()
                    )
                ) + listOf(
                    HeaderDecor(R.string.profile_preferred_employment_type, hasDivider = true),
                    EmploymentTypeField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.ID -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SpaceDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardNumberField(),
                    IdCardFrontPhotoField(),
                    HeaderDecor(R.string.bank_account_title),
                    BankDetailsField(true, maxLength = 20)
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.driving_license_title),
                    DrivingLicenseFrontPhotoField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.VN -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SurnameField(),
                    HeaderDecor(R.string.birth_date),
                    BirthDateField(18),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardNumberField(),
                    IdCardFrontPhotoField(),
                    IdCardBackPhotoField(),
                    HeaderDecor(R.string.profile_address),
                    VnAddressField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.profile_vehicle_data_plate_hint),
                    VehicleRegistrationPlateField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.KR -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SurnameField(),
                    HeaderDecor(R.string.profile_email),
                    EmailField(),
                    DecorItem(R.string.registration_email_description),
                    HeaderDecor(R.string.birth_date),
                    BirthDateField(19),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardFrontPhotoField(R.string.registration_passport_photo_first, required = false),
                    IdCardBackPhotoField(R.string.registration_passport_photo_second, required = false),
                    HeaderDecor(R.string.bank_account_title),
                    BankDetailsField(false)
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.BR -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SurnameField(),
                    SpaceDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_inn),
                    CpfField(defValue = "000.000.000-00"),
                    CnpjField(defValue = "00.000.000/0000-00"),
                    HeaderDecor(R.string.profile_passport),
                    IdCardFrontPhotoField(required = false),
                    IdCardBackPhotoField(required = false),
                    HeaderDecor(R.string.profile_vehicle_data_section_title),
                    BrazilRegistrationPlateField(),
                    BrazilRegistrationPhotoField(),
                    HeaderDecor(R.string.address_confirmation_title),
                    AddressConfirmationPhotoField(required = false),
                    HeaderDecor(R.string.legal_entity_header),
                    LegalCertificatePhotoField(R.string.company_certificate, 0, true),
                    HeaderDecor(R.string.bank_account_statement_description),
                    BankAccountStatementFrontPhotoField(required = false),
                    BankAccountStatementBackPhotoField(required = false, bitmapRequired = false)
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.TR -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SurnameField(),
                    SpaceDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    IdCardNumberField(inputType = 3, value = "00000000000"),
                    HeaderDecor(R.string.iban_number_title),
                    IbanNumberField(value = "TR00 0000 0000 0000 0000 0000 00", hint = "TR0123456789 "),
                    HeaderDecor(R.string.profile_criminal_record_title),
                    CriminalRecordFileField(),
                    HeaderDecor(R.string.profile_residence_document_title),
                    ResidentialAddressPdfField(),
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.profile_working_type_section_title),
                    TurkishWorkingTypeField(),
                    DecorItem(R.string.profile_working_type_description)
                ) + assignGroup(
                    "turkish_tax_plate_record",
                    listOf(
                        HeaderDecor(R.string.profile_tax_plate_section_title),
                        TaxPlateRecordField(),
                    )
                ) + listOf(
                    HeaderDecor(R.string.driving_license_title),
                    DrivingLicensePhotoField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.MX -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SurnameField(),
                    MotherLastNameField(),
                    SpaceDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_identity_document),
                    PassportField(),
                    VoterIdCardFrontPhotoField(),
                    HeaderDecor(R.string.fiscale_data),
                    TaxIdNumberField(hint = R.string.profile_rfc_tax_code_hint),
                    DecorItem(R.string.profile_cif_file_extended_description),
                    HeaderDecor(R.string.bank_account_title),
                    BankDetailsField(true, accountNumberRequired = false, holderNameRequired = false),
                    ClabeField(defValue = "000000000000000000"),
                    AccountStatusPhotoField(),
                    LegalEntityField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            Country.PH -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    MiddleNameField(required = false),
                    SurnameField(),
                    SurnameSuffixField(),
                    SpaceDecor(24),
                    EmailField(),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.nbi_clearance_block_title),
                    NbiClearancePhotoField(),
                    HeaderDecor(R.string.profile_inn),
                    TaxIdNumberField(inputType = 3, mask = "*********"),
                    HeaderDecor(R.string.profile_address),
                    ProvinceAddressField(),
                    PhAddressCityField(),
                    StreetAddressField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.driving_license_title),
                    DrivingLicenseNumberField(defValue = "A00\u201300\u2013000000"),
                    DrivingLicenseFrontPhotoField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            // Uses PassportNumberField, so the entered number is also sent as the driving licence
            // number.
            Country.MY -> RegistrationForm.create(
                getRegionGroup() + listOf(
                    HeaderDecor(R.string.profile_fio),
                    FirstNameField(),
                    SpaceDecor(24),
                    EmailField(required = true),
                    HeaderDecor(R.string.profile_face_photo),
                    FacePhotoField()
                ),
                listOf(
                    HeaderDecor(R.string.profile_passport),
                    PassportNumberField(),
                    IdCardFrontPhotoField(),
                    HeaderDecor(R.string.bank_account_title),
                    BankDetailsField(true, holderNameRequired = false, maxLength = 20),
                    HeaderDecor(R.string.registration_bank_details_3rd_header),
                    TextRequisiteField2(ThirdPartyBankRequisites.bankAccountHolderName),
                    TextRequisiteField2(ThirdPartyBankRequisites.bankAccountHolderIdCardNumber),
                    BoolFormField(ThirdPartyBankRequisites.thirdPartyBankAccountAgreed)
                ),
                listOf(
                    HeaderDecor(R.string.profile_transport),
                    TransportTypeField(),
                    HeaderDecor(R.string.driving_license_title),
                    DrivingLicenseFrontPhotoField()
                ) + assignGroup(
                    "promo",
                    listOf(
                        HeaderDecor(R.string.input_promo_code_registration_header),
                        PromoCodeField()
                    )
                )
            )
            // The only country with two layouts, chosen by the version argument rather than by the
            // version property.
            Country.IN -> when (version) {
                Version.V1 -> RegistrationForm.create(
                    getRegionGroup() + listOf(
                        HeaderDecor(R.string.profile_fio),
                        FirstNameField(),
                        SurnameField(),
                        HeaderDecor(R.string.profile_face_photo),
                        FacePhotoField(),
                        HeaderDecor(R.string.profile_preferred_employment_type, hasDivider = true),
                        EmploymentTypeField(),
                    ) + listOf(
                        HeaderDecor(R.string.profile_payment_details, hasDivider = true),
                        IndiaBankAccountNumberField(false),
                        IndiaIfscField(false)
                    ),
                    listOf(
                        HeaderDecor(R.string.profile_address),
                        AddressConfirmationFrontPhotoField(),
                        AddressConfirmationBackPhotoField(),
                        HeaderDecor(R.string.profile_passport),
                        PassportPhotoField()
                    ) + assignGroup(
                        "promo",
                        listOf(
                            HeaderDecor(R.string.input_promo_code_registration_header),
                            PromoCodeField()
                        )
                    ),
                    listOf(
                        SpaceDecor(16),
                        DecorItem(R.string.goods_and_services_tax_agreement),
                        GstComplianceField()
                    )
                )
                // Each pair is one titled step. The region step uses title 0, single-item steps
                // take their title from the group itself, and the remaining steps use the given
                // string resources.
                Version.V2 -> RegistrationForm.createFromSpecs(
                    toStepPair(
                        RegionField(null, regionProviderContract::findRegionById)
                    ),
                    toStepPairWithId(
                        R.string.registration_title,
                        listOf(
                            HeaderDecor(R.string.profile_fio),
                            FirstNameField(),
                            SurnameField(),
                            HeaderDecor(R.string.profile_preferred_employment_type, hasDivider = true),
                            EmploymentTypeField()
                        ) + assignGroup(
                            "promo",
                            listOf(
                                HeaderDecor(R.string.registration_promo_code_title),
                                PromoCodeField()
                            )
                        )
                    ),
                    toSingleItemStep(
                        FacePhotoField(R.string.registration_face_photo_title, R.string.registration_face_photo_description),
                    ),
                    toSingleItemStep(IndiaAddressConfirmationField()),
                    toSingleItemStep(PassportPhotoField()),
                    toStepPairWithId(
                        R.string.registration_bank_details_title,
                        listOf(
                            DecorItem(R.string.registration_bank_details_description),
                            IndiaBankAccountNumberField(false),
                            IndiaIfscField(false)
                        )
                    ),
                    toStepPairWithId(
                        R.string.goods_and_services_tax_title_short,
                        listOf(
                            DecorItem(R.string.goods_and_services_tax_agreement),
                            GstComplianceField()
                        )
                    )
                )
            }
        }.also {
            // Applied to every freshly built form, whatever the country or version.
            updateDependentFields(it)
        }
    }

    /**
     * Builds new instances on each call, so no two forms or steps share a RegionField. Region
     * lookups are delegated to regionProviderContract.findRegionById.
     */
    private fun getRegionGroup(): List<FormBlock> = listOf(
        HeaderDecor(
            R.string.registration_header_region,
            hasDivider = true
        ),
        RegionField(null, regionProviderContract::findRegionById)
    )

    // The entered passport number is also sent as the driving licence number
    private class PassportNumberField : IdCardNumberField(3, R.string.profile_passport_number_hint, "000000-00-0000") {

        // The base params are written first. The same value is then added under
        // DRIVING_LICENSE_NUMBER as well.
        override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
            super.writeTo(requestBuilder)
            // value is the inherited field value. Because both params are written,
            // writeFormToStorage also persists it under both names.
            requestBuilder.addParam(RegistrationParam.DRIVING_LICENSE_NUMBER, value)
        }
    }
}
