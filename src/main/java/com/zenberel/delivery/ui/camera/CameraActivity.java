/*
 * Runs a photo-capture screen that returns a photo file to the caller. The photo comes from a live
 * in-app preview or from the system camera app, and the user reviews it and may have to enter the
 * recipient's name and position. The static start methods ask for camera permission through
 * Dexter, then launch the screen with a target file path, a photo type, a title and data to hand
 * back. A State field decides which views show: setState starts or stops the preview, and
 * updateStateViews sets the controls and hint. Three Fotoapparat cameras sit behind one
 * ActivatableSlot, switched by the flash and camera toggles and started or stopped with the
 * lifecycle. The photoBytes field is filled by either capture path and written to the file by
 * saveAndReturnPhoto.
 */
package com.zenberel.delivery.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.utils.SelectImageUtils;

import dagger.android.AndroidInjection;

import util.activation.Activatable;
import util.activation.ActivatableSlot;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.hardware.CameraException;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.view.CameraView;
import io.reactivex.disposables.CompositeDisposable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import app.picker.AlertHelper;

import app.core2.ExecutorProvider;

import cameralog.LogListener;

import logging.CrashReporter;
import logging.Logger;

import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.FileHelper;
import ru.mibetec.base.utils.TextViewKt;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.PermissionEvents;
import ru.mibetec.model.analytics.events.PermissionsCameraRequestPopupTapEvent;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import selectors.FlashSelectors;
import selectors.FocusModeSelectors;
import selectors.LensPositionSelectors;
import selectors.ParameterSelector;
import selectors.ParameterSelectors;
import selectors.Selectors;

import appconfig.AppConfigRepository;

import photoresult.CapturedPhoto;

import kotlin.jvm.functions.Function2;

import vn.mibetec.R;

public class CameraActivity extends DeliveryActivity implements OrientationSensor.OrientationListener
{
	/**
	 * onActivityResult uses this request code to tell results from the system camera app apart
	 * from other results.
	 */
	private static final int REQ_CODE_STANDARD_CAMERA = 578;

	/**
	 * Supplies the client config, whose isPhotoCheckinCredentialsRequired flag controls the
	 * credentials step and the name and position result extras.
	 */
	@Inject
	AppConfigRepository session;

	/**
	 * Screen modes: live preview, review of the captured bitmap with accept and cancel, and the
	 * recipient credentials form. onBackPressed walks back one mode at a time.
	 */
	private enum State
	{
		TAKE_PHOTO,
		REVIEW_PHOTO,
		ENTER_RECIPIENT_CREDENTIALS
	}

	/**
	 * Set by toggleFlash, and also read by toggleCamera to pick which back camera to use when
	 * leaving the front camera.
	 */
	private enum FlashState
	{
		FLASH_ON,
		FLASH_OFF
	}

	private State state = State.TAKE_PHOTO;
	private FlashState flashState = FlashState.FLASH_OFF;

	private CameraView cameraView;
	private CameraMaskView maskView;
	private ImageView reviewImage;
	private View takePictureButton;
	private ImageView changeCameraButton;
	private ImageView flashButton;
	private View photoControls;
	private View decisionControls;
	private View photoAcceptButton;
	private View photoCancelButton;
	private TextView hintView;

	private ImageView openStandardCameraButton;

	private CameraTimerView timerView;

	/**
	 * All three are built once in initCameras and bound to the same cameraView; only the slot's
	 * current target is started.
	 */
	private Fotoapparat backCamera;
	private Fotoapparat backFlashCamera;
	private Fotoapparat frontCamera;
	/**
	 * Holds the active camera; start, stop and switchTo act on it, and autofocus and capture cast
	 * its target back to Fotoapparat.
	 */
	private ActivatableSlot fotoapparatSwitcher;

	private ViewGroup credentialsContainer;
	private EditText positionEdit;
	private EditText fullNameEdit;
	private View sendButton;

	private OrientationSensor orientationSensor;

	/**
	 * Bytes written to the output file on accept. onPhotoCaptured fills them with re-encoded JPEG
	 * data, and onActivityResult fills them with the raw bytes of the file from the system camera.
	 */
	private byte[] photoBytes;
	private Bitmap bitmap;
	private PhotoTypeContract photoType;

	private final CompositeDisposable disposables = new CompositeDisposable();

	private RotationAnimator rotationAnimator;
	/**
	 * Angle the controls were last rotated to (0, 90 or -90), used as the start angle of the next
	 * animation.
	 */
	private float currentRotation = 0.0f;

	/**
	 * Switching is offered only when the photo type does not lock the camera and both lenses
	 * report as available.
	 */
	private boolean canSwitchCamera()
	{
		return !photoType.isCameraLockedToPreferred() && frontCamera.isAvailable() && backCamera.isAvailable();
	}

	/**
	 * The flash selector tries on, auto, auto red-eye, then off, and takes the first one the
	 * device supports. The back lens prefers continuous focus and the front lens prefers auto
	 * focus, with macro as its last fallback. Camera errors are shown in an error snackbar.
	 */
	private Fotoapparat createFotoapparat(LensPosition lensPosition, boolean useFlash)
	{
		return Fotoapparat.with(this)
			.into(cameraView)
			.previewScaleType(ScaleType.CENTER_CROP)
			.previewSize(new PreviewSizeSelector())
			.lensPosition(LensPositionSelectors.lensPositionSelector(lensPosition))
			.flash(useFlash ? Selectors.firstOf(
				FlashSelectors.onFlash(),
				FlashSelectors.autoFlash(),
				FlashSelectors.autoRedEyeFlash(),
				FlashSelectors.offFlash()
			) : FlashSelectors.offFlash())
			.logger(new PhotoLogger())
			.focusMode(lensPosition == LensPosition.BACK
				? Selectors.firstOf(
						FocusModeSelectors.continuousFocus(),
						FocusModeSelectors.autoFocus(),
						FocusModeSelectors.edofFocus(),
						FocusModeSelectors.fixedFocus(),
						FocusModeSelectors.infinityFocus())
				: Selectors.firstOf(
						FocusModeSelectors.autoFocus(),
						FocusModeSelectors.continuousFocus(),
						FocusModeSelectors.edofFocus(),
						FocusModeSelectors.fixedFocus(),
						FocusModeSelectors.infinityFocus(),
						FocusModeSelectors.macroFocus())
			)
			.cameraErrorCallback(this::showCameraError)
			.build();
	}

	private static class PhotoLogger implements LogListener
	{
		@Override
		public void log(String s)
		{
			Logger.debug("PHOTO", s);
		}
	}

	/**
	 * Picks the narrowest preview size of at least about two megapixels. For example, 1280x720
	 * (921,600 pixels) is skipped and 1920x1080 (2,073,600 pixels) is taken. If no size reaches
	 * that count, it falls back to the library's highest-saturation selector over the unsorted
	 * input.
	 */
	private static class PreviewSizeSelector implements ParameterSelector<Collection<Resolution>, Resolution>
	{
		/**
		 * Orders by width only, so sizes of equal width keep their input order under the stable
		 * Collections.sort.
		 */
		private static int compareSizes(Resolution s1, Resolution s2)
		{
			if (s1.width > s2.width)
			{
				return 1;
			}
			if (s1.width < s2.width)
			{
				return -1;
			}
			return 0;
		}

		@Override
		public Resolution select(Collection<Resolution> availableValues)
		{
			// Sorting a copy leaves the collection passed in by the library unchanged.
			ArrayList<Resolution> sizes = new ArrayList<>(availableValues);
			Collections.sort(sizes, (Resolution s1, Resolution s2) -> compareSizes(s1, s2));
			for (Resolution s : sizes)
			{
				Logger.debug(s.toString());
			}
			// First size, by ascending width, with at least 1920x1080 pixels
			for (Resolution s : sizes)
			{
				if (s.height * s.width >= 1920 * 1080)
				{
					Logger.debug("Selected size: " + s.toString());
					return s;
				}
			}
			return ParameterSelectors.<Resolution>highestSaturation().select(availableValues);
		}
	}

	/**
	 * Shows a progress dialog on the UI thread, writes photoBytes on ExecutorProvider's executor,
	 * and then dismisses the dialog and either finishes with RESULT_OK or shows an error.
	 */
	private void saveAndReturnPhoto()
	{

		AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
		{
			DProgressDialog progressDialog;

			@Override
			protected Boolean doInBackground(Void... params)
			{
				// saveImageToFile logs its own write errors and rethrows them unchecked, so those
				// errors reach this catch.
				try
				{
					// The path was set by requestCameraPermission to the temp image file. Missing
					// extras fail here and are caught below, so the method returns false.
					String path = getIntent().getExtras().getString("EXTRA_FILE_PATH");
					saveImageToFile(photoBytes, path);
				}
				catch (Exception e)
				{
					Logger.error("Couldn't accept image", e);
					Logger.logException("Couldn't accept image", e);
					return false;
				}

				return true;
			}

			@Override
			protected void onPostExecute(Boolean saved)
			{
				progressDialog.dismiss();

				if (saved)
				{
					Intent intent = new Intent();
					// The caller's returnable_data goes back unchanged, so the caller can link the
					// result to its request.
					intent.putExtra("returnable_data", (Parcelable) getIntent().getParcelableExtra("returnable_data"));

					// Name and position are added whenever the config flag is set, whatever the
					// photo type.
					if (session.getClientConfig().isPhotoCheckinCredentialsRequired())
					{
						intent.putExtra("INTENT_PARAM_RECIPIENT_POSITION", positionEdit.getText().toString());
						intent.putExtra("INTENT_PARAM_RECIPIENT_FULL_NAME", fullNameEdit.getText().toString());
					}

					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					// On failure the screen stays in its current state so the user can try again.
					AlertHelper.showTitledMessage(R.string.error, R.string.photo_cannot_use_camera);
				}
			}

			@Override
			protected void onPreExecute()
			{
				progressDialog = DProgressDialog.showDialog(CameraActivity.this,
						getResources().getString(R.string.please_wait),
						getResources().getString(R.string.saving));
			}
		};

		task.executeOnExecutor(ExecutorProvider.getExecutor());
	}

	/**
	 * The buffer is sized from the file length cast to int. If opening or reading fails, the trace
	 * is printed and null is returned.
	 */
	private byte[] readFileBytes(File file)
	{
		int length = (int) file.length();
		byte[] bytes = new byte[length];

		try
		{
			try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file)))
			{
				buf.read(bytes, 0, bytes.length);
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return null;
		}

		return bytes;
	}

	/**
	 * On success this reads the file that the system camera wrote to (the temp file passed as
	 * EXTRA_OUTPUT) and decodes it for review. Unlike in-app capture, the bytes are not scaled,
	 * rotated or re-encoded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_STANDARD_CAMERA)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				try
				{
					photoBytes = readFileBytes(SelectImageUtils.getTempImageFile(this));
					bitmap = photoBytes == null ? null : BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
					// A null bitmap covers both a failed read and bytes that cannot be decoded;
					// both send the user back to the live preview.
					if (bitmap == null)
					{
						AlertHelper.showTitledMessage(R.string.error, R.string.photo_cannot_use_camera);
						setState(State.TAKE_PHOTO);
						return;
					}
					reviewImage.setImageBitmap(bitmap);
					setState(State.REVIEW_PHOTO);
				}
				catch (IOException e)
				{
					Logger.error("Cannot save image to file", e);
					Logger.logException("Cannot save image to file", e);
				}

			} else {
				// Photo cancellation case
				setState(State.TAKE_PHOTO);
			}

		}
	}

	/**
	 * Registered as every camera's cameraErrorCallback and shows the exception text in an error
	 * snackbar.
	 */
	private void showCameraError(CameraException ce)
	{
		SnackbarPlus.make(this, SnackbarPlus.Style.ERROR, ce.toString()).show();
	}

	/**
	 * Runs only from the credentials form. An empty name and position together get one combined
	 * message first, then each field alone is checked. With the config flag off, no check is made.
	 */
	private void onSendClick(View v)
	{
		if (session.getClientConfig().isPhotoCheckinCredentialsRequired())
		{
			if (TextUtils.isEmpty(fullNameEdit.getText()) && TextUtils.isEmpty(positionEdit.getText()))
			{
				AlertHelper.showTitledMessage(R.string.error, R.string.signature_please_fill_full_name_and_position);
				return;
			}
			if (TextUtils.isEmpty(fullNameEdit.getText()))
			{
				AlertHelper.showTitledMessage(R.string.error, R.string.signature_please_fill_name);
				return;
			}
			if (TextUtils.isEmpty(positionEdit.getText()))
			{
				AlertHelper.showTitledMessage(R.string.error, R.string.signature_please_fill_position);
				return;
			}
		}

		saveAndReturnPhoto();
	}

	/**
	 * Tapping the preview asks the active camera to autofocus; any failure is logged at debug
	 * level and ignored.
	 */
	private void onAutofocusClick(View v)
	{
		try
		{
			((Fotoapparat) fotoapparatSwitcher.getTarget()).autoFocus();
		}
		catch (Exception e)
		{
			Logger.debug("Cannot autofocus", e);
		}
	}

	private void onTakePictureClick(View v)
	{
		// Controls are locked first so no second shot or camera switch can start during the
		// countdown or capture; onPhotoCaptured unlocks them. With a timer set, the countdown ends
		// in onCountdownComplete, which takes the picture.
		disableControls();
		if (timerView.hasTimer())
		{
			timerView.start();
		}
		else
		{
			takePicture();
		}
	}

	private void onChangeCameraClick(View v)
	{
		toggleCamera();
	}

	private void onOpenStandardCameraClick(View v)
	{
		try
		{
			showStandardCameraDialog();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void showStandardCameraDialog() throws IOException
	{
		AlertDialogBuilder builder = new AlertDialogBuilder();
		builder.setTitleRes(R.string.open_standard_camera_title);
		builder.setMessageRes(R.string.open_standard_camera_message);
		builder.setPositiveButtonRes(R.string.ok, this::launchStandardCamera);
		builder.setNegativeButtonRes(R.string.cancel, null);
		builder.build().show(this);
	}

	/**
	 * Asks the system camera to write into the shared temp file. If building that URI fails, the
	 * intent is still started without EXTRA_OUTPUT.
	 */
	private void launchStandardCamera(DialogInterface dialog, int btn)
	{
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try
		{
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileHelper.INSTANCE.createFileUri(this, SelectImageUtils.getTempImageFile(this)));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		startActivityForResult(takePictureIntent, REQ_CODE_STANDARD_CAMERA);
	}

	private void onFlashClick(View v)
	{
		toggleFlash();
	}

	private void onAcceptPhotoClick(View v)
	{
		// The credentials form appears only for CHECKIN photos when the config requires it; every
		// other case saves at once.
		if (photoType == PhotoType.CHECKIN && session.getClientConfig().isPhotoCheckinCredentialsRequired())
		{
			setState(State.ENTER_RECIPIENT_CREDENTIALS);
		}
		else
		{
			saveAndReturnPhoto();
		}
	}

	private void onCancelPhotoClick(View v)
	{
		setState(State.TAKE_PHOTO);
	}

	private void onCountdownComplete()
	{
		takePicture();
	}

	/**
	 * Scales the bitmap down so its longer side is at most 1280 and never scales it up. For
	 * example, 4000x3000 gives min(0.32, 0.427) = 0.32, which yields 1280x960, while 800x600 keeps
	 * a scale of 1. The bitmap is then rotated, JPEG-encoded at quality 90, and shown for review.
	 */
	private void onPhotoCaptured(CapturedPhoto photo)
	{
		float scale;

		Bitmap taken = photo.bitmap;

		float maxSize = 1280f;
		float inverseScale = Math.min(maxSize / taken.getWidth(), maxSize / taken.getHeight());

		if (inverseScale < 1)
		{
			scale = inverseScale;
		}
		else
		{
			scale = 1;
		}
		Matrix matrix = new Matrix();
		// Undoes the sensor rotation the library reports and the device rotation; for example, 90
		// and 0 give a rotation of -90. The scale is uniform, so applying it after the rotation
		// does not change the output size.
		matrix.postRotate(-photo.rotation - orientationSensor.getRotationDegrees());
		matrix.postScale(scale, scale);

		bitmap = Bitmap.createBitmap(taken, 0, 0, taken.getWidth(), taken.getHeight(), matrix, true);

		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteStream);

		photoBytes = byteStream.toByteArray();

		Logger.error("BYTES COUNT:" + photoBytes.length);

		reviewImage.setImageBitmap(bitmap);

		setState(State.REVIEW_PHOTO);
		enableControls();
	}

	/**
	 * The pair to enableControls: it locks shutter, camera switch, flash, timer and tap-to-focus
	 * while a capture is pending.
	 */
	private void disableControls()
	{
		takePictureButton.setSelected(true);
		takePictureButton.setEnabled(false);
		changeCameraButton.setEnabled(false);
		flashButton.setEnabled(false);
		timerView.setEnabled(false);

		cameraView.setClickable(false);
	}

	private void enableControls()
	{
		takePictureButton.setSelected(false);
		takePictureButton.setEnabled(true);
		changeCameraButton.setEnabled(true);
		flashButton.setEnabled(true);
		timerView.setEnabled(true);

		cameraView.setClickable(true);
	}

	/**
	 * Write errors are logged and rethrown unchecked. The stream is closed in finally, and any close
	 * error is ignored.
	 */
	private void saveImageToFile(byte[] data, String path)
	{
		FileOutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(path);
			outStream.write(data);
		}
		catch (Exception e)
		{
			Logger.error("Cannot save image to file", e);
			Logger.logException("Cannot save image to file", e);
			throw new RuntimeException(e);
		}
		finally
		{
			if (outStream != null)
			{
				try
				{
					outStream.close();
				}
				catch (IOException ignored)
				{
				}
			}
		}
	}

	/**
	 * Entering TAKE_PHOTO starts the preview only once the activity is resumed, because before
	 * that onStart starts it. REVIEW_PHOTO stops the preview. The credentials state leaves the
	 * preview as it is, since it is reached only from review.
	 */
	private void setState(State newState)
	{
		this.state = newState;

		switch (newState)
		{
			case TAKE_PHOTO:
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
				{
					startPreview();
				}
				cameraView.setVisibility(View.VISIBLE);
				reviewImage.setVisibility(View.GONE);
				credentialsContainer.setVisibility(View.GONE);
				break;
			case REVIEW_PHOTO:
				stopPreview();
				cameraView.setVisibility(View.GONE);
				reviewImage.setVisibility(View.VISIBLE);
				credentialsContainer.setVisibility(View.GONE);
				break;

			case ENTER_RECIPIENT_CREDENTIALS:
				cameraView.setVisibility(View.GONE);
				reviewImage.setVisibility(View.GONE);
				credentialsContainer.setVisibility(View.VISIBLE);
				break;
		}
		updateStateViews();
	}

	/**
	 * A selfie preference falls back to the back camera when the front lens is unavailable.
	 */
	private void initCameras()
	{
		backCamera = createFotoapparat(LensPosition.BACK, false);
		backFlashCamera = createFotoapparat(LensPosition.BACK, true);
		frontCamera = createFotoapparat(LensPosition.FRONT, false);
		fotoapparatSwitcher = ActivatableSlot.of((photoType.getPreferredCamera() == CameraType.SELFIE && frontCamera.isAvailable()) ? frontCamera : backCamera);
	}

	private void updateChangeCameraVisibility()
	{
		changeCameraButton.setVisibility(canSwitchCamera() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Launches the screen from an activity after the camera permission is granted; the result
	 * comes back to that activity.
	 */
	public static void start(Activity activity, int requestCode, String title, PhotoTypeContract type, Intent returnableData)
	{
		requestCameraPermission(activity, requestCode, title, type, returnableData, (intent, reqCode) -> {
			activity.startActivityForResult(intent, reqCode);
			return Unit.INSTANCE;
		});
	}

	/**
	 * Shown after the permission is denied; its positive button opens the app's system settings
	 * page so the permission can be granted there.
	 */
	private static void showPermissionRationale(Activity activity)
	{
		AlertDialogBuilder builder = new AlertDialogBuilder();
		builder.setTitleRes(R.string.permissions_camera_rationale_title);
		builder.setMessageRes(R.string.permissions_camera_rationale);
		builder.setCancelable(false);
		builder.setPositiveButtonRes(R.string.give_permission, (dialog, btn) -> openAppPermissionSettings(activity, dialog, btn));
		builder.setNegativeButtonRes(R.string.cancel, null);
		builder.build().show(activity);
	}

	private static void openAppPermissionSettings(Activity activity, DialogInterface dialog, int btn)
	{
		ContextUtilsKt.openAppSettings(activity);
	}

	/**
	 * On grant, builds the launch intent with the temp file path, photo type, and the optional
	 * title and returnable data, then starts it through the given callback. On denial, it logs the
	 * denial and shows the rationale. Any exception is rethrown unchecked, and onSameThread
	 * delivers the callbacks on the calling thread.
	 */
	private static void requestCameraPermission(Activity activity, int requestCode, String title, PhotoTypeContract type, Intent returnableData, Function2<Intent, Integer, Unit> startActivityForResult)
	{
		Dexter.withContext(activity)
			.withPermissions(Manifest.permission.CAMERA)
			.withListener(new MultiplePermissionsListener()
			{
				@Override
				public void onPermissionsChecked(MultiplePermissionsReport report)
				{
					try
					{
						if (report.areAllPermissionsGranted())
						{
							Analytics.track(new PermissionsCameraRequestPopupTapEvent(PermissionEvents.Status.GRANTED));
							Intent intent = new Intent(activity, CameraActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("EXTRA_FILE_PATH", SelectImageUtils.getTempImageFile(activity).getAbsolutePath());
							intent.putExtra("photo_type", type);
							if (title != null)
							{
								intent.putExtra("title", title);
							}
							if (returnableData != null)
							{
								intent.putExtra("returnable_data", returnableData);
							}
							startActivityForResult.invoke(intent, requestCode);
						}
						else
						{
							Analytics.track(new PermissionsCameraRequestPopupTapEvent(PermissionEvents.Status.NOT_GRANTED));
							showPermissionRationale(activity);
						}
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}

				@Override
				public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
				{
					// Lets the system permission dialog appear again instead of cancelling the
					// request.
					token.continuePermissionRequest();
				}
			}).onSameThread().check();
	}

	/**
	 * Same flow, but the result goes to the fragment's onActivityResult.
	 */
	public static void startFromFragment(Fragment f, int requestCode, String title, PhotoTypeContract type, Intent returnableData)
	{
		requestCameraPermission(f.getActivity(), requestCode, title, type, returnableData, (intent, reqCode) -> {
			f.startActivityForResult(intent, reqCode);
			return Unit.INSTANCE;
		});
	}

	/**
	 * Start failures are logged and sent to the crash reporter; stop failures below are only
	 * logged.
	 */
	private void startPreview()
	{
		try
		{
			fotoapparatSwitcher.start();
		}
		catch (Exception e)
		{
			Logger.debug("start fotoapparat exception: " + e.getMessage());
			CrashReporter.report(e);
		}
	}

	private void stopPreview()
	{
		try
		{
			fotoapparatSwitcher.stop();
		}
		catch (Exception e)
		{
			Logger.debug("stop fotoapparat exception: " + e.getMessage());
		}
	}

	/**
	 * Any target other than the front camera, including backFlashCamera, switches to the front
	 * camera. Otherwise the back camera matching flashState is selected.
	 */
	private void toggleCamera()
	{
		Activatable currentCamera = fotoapparatSwitcher.getTarget();
		if (currentCamera == frontCamera)
		{
			fotoapparatSwitcher.switchTo(flashState == FlashState.FLASH_ON ? backFlashCamera : backCamera);
		}
		else
		{
			fotoapparatSwitcher.switchTo(frontCamera);
		}
	}

	/**
	 * Portrait keeps the controls upright, and other orientations rotate them by the sign of the X
	 * acceleration.
	 */
	@Override
	public void onOrientationChanged(OrientationSensor.Orientation orientation)
	{
		if (orientation == OrientationSensor.Orientation.PORTRAIT)
		{
			rotateControls(0);
		}
		else
		{
			rotateControls(orientationSensor.getAccelerationX());
		}
	}

	/**
	 * For example, an acceleration of 9.8 gives 90 degrees, -5 gives -90, and 2 stays at 0. Any
	 * running animation is stopped, and the new one starts from the last target angle.
	 */
	private void rotateControls(float accelerationX)
	{
		float directionalRotation;

		// Tilt below this threshold keeps the controls upright
		final float THRESHOLD = 3;
		final float ROTATION_DEGREES = 90;

		if (Math.abs(accelerationX) < THRESHOLD)
		{
			directionalRotation = 0;
		}
		else
		{
			if (accelerationX > 0)
				directionalRotation = ROTATION_DEGREES;
			else
				directionalRotation = -ROTATION_DEGREES;
		}

		List<View> rotatingViews = new LinkedList<>();

		rotatingViews.add(changeCameraButton);
		rotatingViews.add(flashButton);
		rotatingViews.add(photoAcceptButton);
		rotatingViews.add(photoCancelButton);
		rotatingViews.add(openStandardCameraButton);
		rotatingViews.addAll(timerView.getViews());

		if (rotationAnimator != null && rotationAnimator.isRotating())
		{
			rotationAnimator.stop();
		}
		rotationAnimator = RotationAnimator.create(rotatingViews, currentRotation, directionalRotation);
		currentRotation = directionalRotation;
	}

	/**
	 * Capture is asynchronous: onPhotoCaptured runs once the bitmap is ready.
	 */
	private void takePicture()
	{
		((Fotoapparat) fotoapparatSwitcher.getTarget()).takePicture().toBitmap()
			.whenAvailable(this::onPhotoCaptured);
	}

	/**
	 * Each toggle moves the slot to one of the back cameras, even if the front camera was active.
	 */
	private void toggleFlash()
	{
		if (flashState == FlashState.FLASH_OFF)
		{
			flashState = FlashState.FLASH_ON;
			fotoapparatSwitcher.switchTo(backFlashCamera);
			updateFlashIcon();
		}
		else if (flashState == FlashState.FLASH_ON)
		{
			flashState = FlashState.FLASH_OFF;
			fotoapparatSwitcher.switchTo(backCamera);
			updateFlashIcon();
		}
	}

	private void updateFlashIcon()
	{
		switch (flashState)
		{
			case FLASH_OFF:
				flashButton.setImageResource(R.drawable.ic_flash_off);
				break;
			case FLASH_ON:
				flashButton.setImageResource(R.drawable.ic_flash_on);
				break;
		}
	}

	/**
	 * Shows the controls and hint for the current state; the hint text comes from the photo type.
	 */
	private void updateStateViews()
	{
		switch (state)
		{
			case TAKE_PHOTO:
				decisionControls.setVisibility(View.GONE);
				photoControls.setVisibility(View.VISIBLE);
				TextViewKt.setTextResOrHide(hintView, photoType.getPreviewHint());
				timerView.setVisibility(View.VISIBLE);
				break;
			case REVIEW_PHOTO:
				decisionControls.setVisibility(View.VISIBLE);
				photoControls.setVisibility(View.GONE);
				TextViewKt.setTextResOrHide(hintView, photoType.getConfirmationHint());
				timerView.setVisibility(View.GONE);
				break;
			case ENTER_RECIPIENT_CREDENTIALS:
				decisionControls.setVisibility(View.GONE);
				photoControls.setVisibility(View.GONE);
				hintView.setVisibility(View.GONE);
				timerView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Steps back one state, and leaves the screen only from the live preview.
	 */
	@Override
	public void onBackPressed()
	{
		if (state == State.ENTER_RECIPIENT_CREDENTIALS)
		{
			setState(State.REVIEW_PHOTO);
		}
		else if (state == State.REVIEW_PHOTO)
		{
			setState(State.TAKE_PHOTO);
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Injection happens before super so session is ready. photo_type must be in the intent,
	 * because masks, cameras and hints read it. initCameras must run before
	 * updateChangeCameraVisibility and setState, which use the cameras.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);

		takePictureButton = findViewById(R.id.take_picture);
		changeCameraButton = findViewById(R.id.change_camera);
		flashButton = findViewById(R.id.flash);

		photoControls = findViewById(R.id.photoControls);
		decisionControls = findViewById(R.id.decisionControls);
		photoAcceptButton = findViewById(R.id.photoAccept);
		photoCancelButton = findViewById(R.id.photoCancel);
		hintView = findViewById(R.id.hintTextView);
		timerView = findViewById(R.id.cameraTimerView);

		cameraView = findViewById(R.id.cameraPreview);
		maskView = findViewById(R.id.cameraPreviewMask);

		reviewImage = findViewById(R.id.resultPreview);
		openStandardCameraButton = findViewById(R.id.openStandardCamera);

		credentialsContainer = findViewById(R.id.credentialsContainer);
		positionEdit = findViewById(R.id.recipientPositionTextView);
		fullNameEdit = findViewById(R.id.recipientFullNameTextView);

		sendButton = findViewById(R.id.sendButton);

		ActivityBar activityBar = findViewById(R.id.activityBar);
		activityBar.setTitle(getIntent().getStringExtra("title"));

		photoType = (PhotoTypeContract) getIntent().getSerializableExtra("photo_type");

		if (photoType.isMaskEnabled()) {
			maskView.setVisibility(View.VISIBLE);
			maskView.setPhotoType(photoType);
		} else {
			maskView.setVisibility(View.GONE);
		}

		initCameras();
		takePictureButton.setOnClickListener(this::onTakePictureClick);
		changeCameraButton.setOnClickListener(this::onChangeCameraClick);
		openStandardCameraButton.setOnClickListener(this::onOpenStandardCameraClick);
		flashButton.setOnClickListener(this::onFlashClick);
		photoAcceptButton.setOnClickListener(this::onAcceptPhotoClick);
		photoCancelButton.setOnClickListener(this::onCancelPhotoClick);
		timerView.setOnCountdownCompleteListener(this::onCountdownComplete);
		sendButton.setOnClickListener(this::onSendClick);

		flashButton.setVisibility(View.VISIBLE);
		updateFlashIcon();

		orientationSensor = new OrientationSensor(this);

		cameraView.setOnClickListener(this::onAutofocusClick);

		updateChangeCameraVisibility();

		setState(State.TAKE_PHOTO);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		disposables.dispose();
	}

	/**
	 * Removes the orientation listener, stops the sensor, resets the shutter button and cancels
	 * the countdown so no picture is taken while paused.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		orientationSensor.getListeners().removeListener(this);
		orientationSensor.stop();

		takePictureButton.setSelected(false);
		takePictureButton.setEnabled(true);

		timerView.cancel();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		Analytics.trackScreen(AnalyticsScreens.CAMERA);

		orientationSensor.getListeners().addListener(this);
		orientationSensor.start();
	}

	/**
	 * Together with onStop, this ties the live preview to the screen being visible, but only while
	 * in TAKE_PHOTO.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (state == State.TAKE_PHOTO)
		{
			startPreview();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		stopPreview();
	}
}
