/*
 * Screen where a courier enters a vehicle's registration plate, region, colour and brand and
 * attaches a registration certificate photo. It either adds a vehicle built from the VehicleItem
 * argument or edits the host SelectVehicleActivity's current vehicle. Injected settings and
 * country decide which fields are shown and required and how plate input is filtered. Saving calls
 * saveVehicle and then the authorization manager's update, showing a success dialog that finishes
 * the activity. Deleting confirms first, then calls deleteVehicle and refreshes the courier,
 * offering a retry dialog on failure. Every Rx subscription is registered with disposeOnStop.
 */
package com.zenberel.delivery.ui.profile.vehicle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.core.Schedulers;
import app.requisites.DocumentRequisites;
import app.vehicle.VehicleProvider;
import api.ApiError;
import appconfig.AppConfigRepository;
import logging.Logger;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.ui.camera.CameraActivity;
import com.zenberel.delivery.ui.camera.PhotoType;
import com.zenberel.utils.ImageUtils;
import com.zenberel.utils.SelectImageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertIcon;
import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.AlertMessageOption;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.FragmentUtilsKt;
import ru.mibetec.base.ui.base.BaseScreenFragment;
import ru.mibetec.base.ui.snackbar.FragmentSnackbarKt;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.ui.views.PlainTextInputLayout;
import ru.mibetec.base.utils.AlertStyle;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.MaskTextWatcher;
import ru.mibetec.base.utils.PhotoSource;
import ru.mibetec.base.utils.ViewKt;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;
import ru.mibetec.model.analytics.screens.Screen;
import ru.mibetec.model.courier.local.models.Vehicle;
import ru.mibetec.model.vehicle.local.VehicleItem;
import ru.mibetec.model.vehicle.local.VehicleModel;

import vn.mibetec.R;

public class SelectVehicleNumberFragment extends BaseScreenFragment {
    /**
     * These four fields are set by SelectVehicleNumberFragmentMembersInjector, and settings must
     * be present before onCreate, which reads it.
     */
    AppConfigRepository settings;
    Country country;
    AuthorizationManager authorizationManager;
    VehicleProvider vehicleRepository;

    private PlainTextInputLayout numberLayout;
    private PlainTextInputLayout regionLayout;
    private PlainTextInputLayout colorLayout;
    private PlainTextInputLayout brandLayout;
    private TextView certificateButton;
    /**
     * Stays null until a photo is taken, picked or downloaded. Save passes it as is and rejects
     * null only when the config requires a certificate.
     */
    private Bitmap certificateBitmap = null;
    private FrameLayout progressView;
    /**
     * Allowed plate characters, filled in onCreate and read by isValidInput for every country
     * except VN.
     */
    private String letters;
    private String digits;

    /**
     * Either the argument model or, when editing, an anonymous wrapper over the current Vehicle.
     * Save reads its name, volume and tonnage.
     */
    private VehicleItem vehicleModel;

    /**
     * The value is cast to Parcelable under the key that onCreateView reads back. A null model
     * passes the cast and makes onCreateView fall back to the host activity's current vehicle.
     */
    public static SelectVehicleNumberFragment newInstance(VehicleItem vehicleModel) {
        SelectVehicleNumberFragment fragment = new SelectVehicleNumberFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_VEHICLE_MODEL", (Parcelable) vehicleModel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Shared by the camera, gallery and download paths. It keeps the bitmap for save and puts a
     * checkmark at the end of the button as the only visible sign of it.
     */
    private void showCertificate(Bitmap bitmap) {
        certificateBitmap = bitmap;
        certificateButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark_circle, 0);
    }

    private void openCertificatePicker() {
        ContextUtilsKt.photoSourceChoiceDialog(requireContext(), this::onPhotoSourceSelected);
    }

    /**
     * Request code 1023 means camera and 1024 means gallery, and onActivityResult matches on these
     * same codes. Unit is returned because the Kotlin dialog callback expects it.
     */
    private Unit onPhotoSourceSelected(PhotoSource photoSource) {
        switch (photoSource) {
            case CAMERA:
                CameraActivity.startFromFragment(this, 1023, null, PhotoType.OTHER, null);
                break;
            case GALLERY:
                ImageUtils.pickImage(this, false, 1024);
                break;
        }

        return Unit.INSTANCE;
    }

    @Override
    public Screen getScreen() {
        return AnalyticsScreens.SELECT_VEHICLE_NUMBER;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored without any message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // The camera writes to the shared temp image file, which is loaded with orientation
        // applied.
        if (requestCode == 1023) {
            try {
                Bitmap bitmap = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(getActivity()));
                showCertificate(bitmap);
            } catch (IOException e) {
                Logger.error("Не смог сделать фото", e);
                showError(R.string.error_unknown);
            }
        } else if (requestCode == 1024 && data != null) {
            try {
                Uri photo = data.getData();
                SelectImageUtils.copyUriToTempFile(getActivity(), photo);
                Bitmap bitmap = ImageUtils.loadOrientedBitmap(SelectImageUtils.getTempImageFile(getActivity()));
                showCertificate(bitmap);
            } catch (Exception e) {
                Logger.error("Не смог выбрать фото", e);
                showError(R.string.error_unknown);
            }
        } else if (requestCode == 1024) {
            showError(R.string.error_unknown);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Digits are fixed, while letters come from the client config, so the accepted plate
        // alphabet differs per deployment.
        digits = "0123456789";
        letters  = settings.getClientConfig().getValidRegistrationPlateLetters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.select_vehicle_number_fragment, container, false);

        // The key must match newInstance.
        vehicleModel = requireArguments().getParcelable("ARGS_VEHICLE_MODEL");

        // With no model argument the screen edits the host's current vehicle and wraps it as a
        // VehicleItem. It throws if neither exists.
        if (vehicleModel == null) {
            Vehicle currentVehicle = this.getVehicleArg();
            if (currentVehicle == null) {
                throw new RuntimeException("Fragment must have args \"ARGS_TRANSPORT_TYPE\"");
            } else {
                vehicleModel = new VehicleItem() {
                    @Override
                    public String getName() {
                        return currentVehicle.getName();
                    }

                    @Override
                    public Integer getTonnage() {
                        // Tonnage is stored as a string and parsed on each call, so "1500" gives
                        // 1500. Integer.parseInt throws NumberFormatException for text that is not
                        // an integer.
                        return Integer.parseInt(currentVehicle.getTonnage());
                    }

                    @Override
                    public String getVolume() {
                        return currentVehicle.getVolume();
                    }
                };
            }
        }

        numberLayout = rootView.findViewById(R.id.inputNumber);
        regionLayout = rootView.findViewById(R.id.inputRegion);
        colorLayout = rootView.findViewById(R.id.colorField);
        brandLayout = rootView.findViewById(R.id.brandField);

        final View backButton = rootView.findViewById(R.id.backNavigationButton);
        final View action = rootView.findViewById(R.id.action);
        certificateButton = rootView.findViewById(R.id.getCertificateButton);
        certificateButton.setOnClickListener(v -> openCertificatePicker());
        progressView = rootView.findViewById(R.id.progress);
        // Brand and colour visibility come from the same flags that onSaveClicked uses to require
        // them.
        ViewKt.setVisibleOrGone(brandLayout, settings.getClientConfig().isVehicleBrandEnabled());
        ViewKt.setVisibleOrGone(colorLayout, settings.getClientConfig().isVehicleColorEnabled());

        // VN formats input through the plate mask. Other countries upper-case input with the
        // AllCaps filter, which runs before the text changes, so inputWatcher validates the
        // upper-cased text.
        if (country == Country.VN) {
            numberLayout.addTextWatcher(new MaskTextWatcher(DocumentRequisites.INSTANCE.getVehicleRegistrationPlate().getMask()));
        } else {
            numberLayout.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            numberLayout.addTextWatcher(inputWatcher);
        }

        backButton.setOnClickListener(this::onBackClicked);

        final Vehicle vehicle = getVehicleArg();
        final Button deleteVehicleButton = rootView.findViewById(R.id.deleteVehicleButton);
        // Deletion is offered only when an existing vehicle is being edited. The listener captures
        // a possibly null vehicle, but the button is hidden in that case.
        deleteVehicleButton.setVisibility(vehicle == null ? View.GONE : View.VISIBLE);
        deleteVehicleButton.setOnClickListener(v -> showRemoveDialog(vehicle, v));

        action.setOnClickListener(this::onSaveClicked);

        // Pre-fills the fields from the existing vehicle, turning a null region or colour into an
        // empty string so the field is cleared.
        Vehicle currentVehicle = getVehicleArg();
        if (currentVehicle != null) {
            numberLayout.setText(currentVehicle.getRegistrationPlate());
            regionLayout.setText(currentVehicle.getRegion() == null ? "" : currentVehicle.getRegion());
            colorLayout.setText(currentVehicle.getColor() != null ? currentVehicle.getColor() : "");
            brandLayout.setText(currentVehicle.getName());

            // The stored certificate is fetched asynchronously and shown on the main thread. A
            // failure is only logged and leaves certificateBitmap null.
            disposeOnStop(vehicleRepository.downloadImage(currentVehicle.getId())
                    .observeOn(Schedulers.getMainThreadScheduler())
                    .subscribe(
                            this::showCertificate,
                            SelectVehicleNumberFragment::logCertificateError
                    ));
        }

        updateFieldVisibility();

        return rootView;
    }

    /**
     * Returns Unit so it can serve as the success dialog's OK callback.
     */
    private Unit closeActivity() {
        this.requireActivity().finish();

        return Unit.INSTANCE;
    }

    /**
     * The region flag here matches the region check in onSaveClicked, so a hidden region field is
     * never required.
     */
    private void updateFieldVisibility() {
        boolean isCertificateVisible = settings.getClientConfig().isVehicleRegistrationCertificateEnabled();
        certificateButton.setVisibility(isCertificateVisible ? View.VISIBLE : View.GONE);

        boolean isRegionVisible = settings.getClientConfig().isVehicleRegionEnabled();
        regionLayout.setVisibility(isRegionVisible ? View.VISIBLE : View.GONE);
    }

    private void showError(int stringId) {
        String message = getString(stringId);
        FragmentSnackbarKt.showSnackbar(this, message, SnackbarPlus.Style.ERROR);
    }

    /**
     * Runs on the whole text after every edit. ID and IN re-check every character, while RU and
     * the default case check only the newest one, on the basis that earlier characters already
     * passed. Empty text is valid, and that also ends the watcher's removal loop.
     */
    private boolean isValidInput(String input) {
        if (input.length() == 0) {
            return true;
        }
        String currentSymbol = input.substring(input.length() - 1);
        int lastIndex = input.length() - 1;
        // Example for ID: "AB1234CDE" passes. "1A" fails because a digit needs at least one
        // leading letter, "AB12C3" fails because a digit follows the suffix, and a fifth digit or
        // fourth suffix letter fails too.
        if (country == Country.ID) {
            // up to two letters, up to four digits, then up to three letters
            List<String> prefix = new ArrayList<String>();
            List<String> numbers = new ArrayList<String>();
            List<String> suffix = new ArrayList<String>();

            for (int index = 0; index < input.length(); index++) {
                String symbol = input.substring(index, index + 1);
                boolean isDigit = digits.contains(symbol);
                boolean isLetter = letters.contains(symbol);
                if (isDigit) {
                    // A digit is rejected before any prefix letter or once suffix letters have
                    // started.
                    if (prefix.isEmpty() || !suffix.isEmpty()) {
                        return false;
                    }
                    if (numbers.size() == 4) {
                        return false;
                    }
                    numbers.add(symbol);
                } else if (!isLetter) {
                    return false;
                } else {
                    if (numbers.isEmpty()) {
                        if (prefix.size() == 2) {
                            return false;
                        }
                        prefix.add(symbol);
                    } else {
                        if (suffix.size() == 3) {
                            return false;
                        }
                        suffix.add(symbol);
                    }
                }
            }

            return true;
        } else if (country == Country.IN) {
            // two letters, up to two digits, up to three letters, then up to four digits
            List<String> code = new ArrayList<String>();
            List<String> rto = new ArrayList<String>();
            List<String> series = new ArrayList<String>();
            List<String> numbers = new ArrayList<String>();

            for (int index = 0; index < input.length(); index++) {
                String symbol = input.substring(index, index + 1);
                boolean isDigit = digits.contains(symbol);
                boolean isLetter = letters.contains(symbol);
                if (isDigit) {
                    // When the series or numbers part has started, every further digit counts
                    // toward the four-digit limit.
                    if (!series.isEmpty() || !numbers.isEmpty()) {
                        if (numbers.size() == 4) {
                            return false;
                        }
                        numbers.add(symbol);
                    } else if (code.size() < 2) {
                        return false;
                    } else {
                        if (rto.size() == 2) {
                            numbers.add(symbol);
                        } else {
                            rto.add(symbol);
                        }
                    }
                } else if (!isLetter) {
                    return false;
                } else {
                    if (rto.isEmpty()) {
                        if (code.size() == 2) {
                            return false;
                        }
                        code.add(symbol);
                    } else {
                        if (series.size() == 3 || !numbers.isEmpty()) {
                            return false;
                        }
                        series.add(symbol);
                    }
                }
            }

            return true;
        } else if (country == Country.RU) {
            //RU format
            if (lastIndex == 0) {
                return letters.contains(currentSymbol);
            } else if (lastIndex < 4) {
                return digits.contains(currentSymbol);
            } else if (lastIndex < 6) {
                return letters.contains(currentSymbol);
            } else {
                return false;
            }
        } else {
            return (letters + digits).contains(currentSymbol);
        }
    }

    private static void logCertificateError(final Throwable t) {
        Logger.error("SelectVehicleNumberFragment", "failed to load certificate", t);
    }

    /**
     * Drops the last character when the text is invalid. Editing the same Editable calls
     * afterTextChanged again on the shorter text, repeating until it passes, and empty text always
     * passes, so replace never gets a negative index.
     */
    private final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (!isValidInput(s.toString())) {
                s.replace(s.length() - 1, s.length(), "");
            }
        }
    };

    /**
     * Declared with throws Exception so it fits an Rx Action in doFinally.
     */
    private void hideProgress() throws Exception {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Requires the host to be SelectVehicleActivity, otherwise a ClassCastException is thrown.
     * Null means a new vehicle is being added.
     */
    private Vehicle getVehicleArg() {
        return ((SelectVehicleActivity) requireActivity()).getCurrentVehicle();
    }

    /**
     * Deletes the vehicle on the server. On success the courier is refreshed and the activity
     * finished, and on failure the retry dialog calls this method again. doFinally hides the
     * spinner on success, error or disposal.
     */
    private void loadVehicle(final Vehicle vehicle) {
        progressView.setVisibility(View.VISIBLE);

        disposeOnStop(vehicleRepository.deleteVehicle(vehicle.getId())
                .observeOn(Schedulers.getMainThreadScheduler())
                .doFinally(this::hideProgress)
                .subscribe(
                        this::updateCourierAndFinish,
                        t -> this.showRetryDialog(vehicle, t)
                ));
    }

    private void updateCourierAndFinish() throws Exception {
        // Objects.requireNonNull throws a NullPointerException if there is no current courier.
        Objects.requireNonNull(authorizationManager.getCurrentCourier()).update();
        requireActivity().finish();
    }

    /**
     * The cause is not shown, only a generic message. Retry repeats the deletion with the same
     * vehicle, and close only dismisses the dialog.
     */
    private void showRetryDialog(final Vehicle vehicle, final Throwable error) throws Exception {
        AlertMessage alert = new AlertDialogBuilder()
                .setTitleRes(R.string.error)
                .setMessageRes(R.string.error_unknown)
                .setPositiveButtonRes(R.string.retry, (dialog, which) -> onRetryClicked(vehicle, dialog, which))
                .setNegativeButtonRes(R.string.close, null)
                .build();
        DAlertDialog dialog = new DAlertDialog(requireContext(), alert);
        dialog.show();
    }

    private void onRetryClicked(final Vehicle vehicle, final DialogInterface dialog, final int button) {
        loadVehicle(vehicle);
    }

    private void onBackClicked(final View event) {
        requireActivity().onBackPressed();
    }

    /**
     * Empty fields read as null. Checks run in order and stop at the first failure: the plate is
     * always required, while region, colour, brand and certificate are required only when their
     * config flag is on.
     */
    private void onSaveClicked(final View event) {
        String newVehicleRegistrationPlate = getInputText(numberLayout);
        String newVehicleRegistrationRegion = getInputText(regionLayout);
        String newVehicleColor = getInputText(colorLayout);
        String newVehicleBrand = getInputText(brandLayout);

        if (newVehicleRegistrationPlate == null) {
            showError(R.string.transport_number_note);
        } else if (settings.getClientConfig().isVehicleRegionEnabled() && newVehicleRegistrationRegion == null) {
            showError(R.string.add_vehicle_error_invalid_region);
        } else if (settings.getClientConfig().isVehicleColorEnabled() && newVehicleColor == null) {
            showError(R.string.add_vehicle_invalid_color);
        } else if (settings.getClientConfig().isVehicleBrandEnabled() && newVehicleBrand == null) {
            showError(R.string.add_vehicle_invalid_brand);
        } else if (settings.getClientConfig().isVehicleRegistrationCertificateRequired() && certificateBitmap == null) {
            showError(R.string.add_vehicle_registration_certificate_required);
        } else {
            final Vehicle vehicle = getVehicleArg();

            // An empty brand falls back to the model name, for example when the brand field is
            // hidden.
            final String name = newVehicleBrand == null ? this.vehicleModel.getName() : newVehicleBrand;
            final String volume = this.vehicleModel.getVolume();
            final String tonnage = this.vehicleModel.getTonnage() != null ? this.vehicleModel.getTonnage().toString() : null;

            // The model id comes from the VehicleModel picked from the list. For a wrapped
            // existing vehicle it is that vehicle's type id, and otherwise it is null.
            String vehicleModelId = null;
            if (this.vehicleModel instanceof VehicleModel) {
                vehicleModelId = Integer.toString(((VehicleModel) this.vehicleModel).getId());
            } else if (vehicle != null) {
                vehicleModelId = vehicle.getTypeId();
            }

            // vehicleId is null when no current vehicle exists, which separates adding from
            // editing.
            final String vehicleId = vehicle != null ? vehicle.getId() : null;

            progressView.setVisibility(View.VISIBLE);

            // andThen starts authorizationManager.update only after saveVehicle completes
            // successfully, so a save error skips the refresh. Results are delivered on the main
            // thread, and the spinner is hidden in every case.
            disposeOnStop(vehicleRepository.saveVehicle(vehicleId, name, volume, tonnage, newVehicleRegistrationPlate, newVehicleRegistrationRegion, newVehicleColor, vehicleModelId, certificateBitmap)
                    .andThen(authorizationManager.update())
                    .observeOn(Schedulers.getMainThreadScheduler())
                    .doFinally(this::hideSaveProgress)
                    .subscribe(this::showAddSuccessDialog, this::showSaveError));
        }
    }

    private void showAddSuccessDialog() throws Exception {
        // The OK option finishes the host activity, and the remaining callbacks do nothing.
        FragmentUtilsKt.showAlert(
                this,
                AlertStyle.POPUP_DIALOG,
                AlertIcon.Warning.INSTANCE,
                null,
                getString(R.string.add_vehicle_success),
                new AlertMessageOption(getString(R.string.ok), AlertMessageOption.Style.PRIMARY, this::closeActivity),
                null,
                false,
                SelectVehicleNumberFragment::noOpCallback,
                SelectVehicleNumberFragment::noOpAction
        );
    }

    /**
     * Defaults to the unknown error. A network error is checked before invalid parameters, and
     * parameter keys are tried in order: region, registration_plate, tonnage_kg, volume_m3. Errors
     * for both region and plate therefore show only the region message.
     */
    private void showSaveError(final Throwable error) throws Exception {
        int errorMessageRes = R.string.error_unknown;
        if (error instanceof ApiException) {
            ApiError apiError = ((ApiException) error).getError();
            if (apiError.getErrorCodes().contains(ApiErrorCode.NETWORK_ERROR)) {
                errorMessageRes = R.string.generic_network_error;
            } else if (apiError.getErrorCodes().contains(ApiErrorCode.INVALID_PARAMETERS)) {
                Map<String, List<String>> errors = apiError.getParameterErrors();
                if (errors.containsKey("region")) {
                    errorMessageRes = R.string.add_vehicle_error_invalid_region;
                } else if (errors.containsKey("registration_plate")) {
                    errorMessageRes = R.string.add_vehicle_error_invalid_registration_plate;
                } else if (errors.containsKey("tonnage_kg")) {
                    errorMessageRes = R.string.add_vehicle_error_invalid_tonnage;
                } else if (errors.containsKey("volume_m3")) {
                    errorMessageRes = R.string.add_vehicle_error_invalid_volume;
                }
            }
        }
        showError(errorMessageRes);
    }

    /**
     * Same as hideProgress, used by the save chain.
     */
    private void hideSaveProgress() throws Exception {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Returns null for missing or empty text, so save treats empty as absent. Whitespace-only text
     * such as " " counts as present.
     */
    private String getInputText(PlainTextInputLayout input) {
        Editable text = input.getText();
        if (text != null && text.length() > 0) {
            return text.toString();
        } else {
            return null;
        }
    }

    /**
     * Titled with the plate number. The danger option starts deletion through reloadVehicle, while
     * the negative option and the dismiss and cancel callbacks do nothing.
     */
    private void showRemoveDialog(final Vehicle vehicle, final View event) {
        FragmentUtilsKt.showAlert(
                this,
                AlertStyle.POPUP_DIALOG,
                AlertIcon.Info.INSTANCE,
                vehicle.getRegistrationPlate(),
                getString(R.string.profile_settings_vehicles_remove_dialog_message),
                new AlertMessageOption(
                        getString(R.string.profile_settings_vehicles_remove_dialog_btn_positive),
                        AlertMessageOption.Style.DANGER,
                        () -> reloadVehicle(vehicle)
                ),
                new AlertMessageOption(
                        getString(R.string.profile_settings_vehicles_remove_dialog_btn_negative),
                        AlertMessageOption.Style.FLAT,
                        SelectVehicleNumberFragment::noOpNavigate
                ),
                false,
                SelectVehicleNumberFragment::noOpDismiss,
                SelectVehicleNumberFragment::noOpCancel
        );
    }

    /**
     * Adapts loadVehicle to a callback that must return Unit.
     */
    private Unit reloadVehicle(Vehicle vehicle) {
        loadVehicle(vehicle);
        return Unit.INSTANCE;
    }

    /**
     * These return Unit to fill Kotlin function parameters of showAlert that need no action.
     */
    private static Unit noOpNavigate() {
        return Unit.INSTANCE;
    }

    private static Unit noOpDismiss() {
        return Unit.INSTANCE;
    }

    private static Unit noOpCancel() {
        return Unit.INSTANCE;
    }

    private static Unit noOpAction() {
        return Unit.INSTANCE;
    }

    private static Unit noOpCallback() {
        return Unit.INSTANCE;
    }
}
