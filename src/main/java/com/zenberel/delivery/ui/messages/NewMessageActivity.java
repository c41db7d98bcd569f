/*
 * Form for writing a support message or, when the is_report extra is true, a report, with a chosen
 * topic and an optional photo. Topic and photo picks go through startActivityForResult;
 * onActivityResult then sets themeId or photoFile. The send listener checks the topic and length.
 * It then runs SendMessageTask for a plain message, or AutoReportSender for a report if the
 * one-minute throttle allows. Success finishes the activity and shows a confirmation afterwards.
 */
package com.zenberel.delivery.ui.messages;

import dagger.android.AndroidInjection;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.model.messages.topic.message.local.MessageTopic;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.utils.BitmapLoader;
import com.zenberel.utils.EventWatcher;
import com.zenberel.utils.SelectImageUtils;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import app.picker.AlertHelper;

import messages.topic.MessageTopicListSource;

import app.core2.ExecutorProvider;

import logging.Logger;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.BugReportSentEvent;
import ru.mibetec.model.analytics.screens.Screen;

import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

public class NewMessageActivity extends DeliveryActivity {
	private Button sendButton;
	private Button attachPhotoButton;
	private TextView themeView;
	private TextView lockedView;
	private TextView reportDescriptionView;
	private RelativeLayout photoContainer;
	private ImageView photoView;
	private EditText messageField;
	private File photoFile;
	private String orderId;
	/**
	 * -1 means no topic has been picked. onCreate may set it from the theme_id extra, and
	 * onActivityResult from the topic list.
	 */
	private long themeId = -1L;
	/**
	 * Blocks repeated taps while a send is pending. Every early return and every callback sets it
	 * back to false.
	 */
	private boolean sending = false;
	/**
	 * Static, so all instances share it, yet each onCreate replaces it with a new watcher.
	 */
	private static EventWatcher sendThrottler;
	MessageTopicListSource dataProvider;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	Country country;

	private final View.OnClickListener sendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View view) {
			if (sending) {
				return;
			}
			sending = true;
			boolean isAutomaticallyOrderedReport = getIntent().getBooleanExtra("is_report", false);

			String text = messageField.getText().toString().trim();
			if (themeId == -1) {
				AlertHelper.showMessage(R.string.error_pick_topic);
				sending = false;
				return;
			}
			// The minimum applies only to reports and is checked on the trimmed text. With country
			// KR a 2-character report is rejected and a 3-character one passes; elsewhere 10
			// characters are needed. Plain messages skip this check.
			int minTextLength = 10;
			if (country == Country.KR) {
				minTextLength = 3;
			}
			if (text.length() < minTextLength && isAutomaticallyOrderedReport) {
				AlertHelper.showMessage(R.string.error_message_too_short);
				sending = false;
				return;
			}

			if (!isAutomaticallyOrderedReport) {
				// A plain message sends the trimmed text with orderId, themeId and photoFile
				// through SendMessageTask on the shared executor.
				new SendMessageTask(NewMessageActivity.this, text, orderId, themeId, photoFile, new SendMessageTask.SendMessageCallback() {
					@Override
					public void onSuccess() {
						sending = false;
						hideKeyboard();
						setResult(RESULT_OK);
						finish();
						// finish runs first; the confirmation is posted to the main looper 1000 ms
						// later, after the screen has closed.
						mainHandler.postDelayed(() -> showSentMessage(), 1000);
					}

					@Override
					public void onError(Consts.Errors error) {
						sending = false;
						// OFF_HOURS shows the error's own message text; any other error shows the
						// generic not-sent text.
						if (error == Consts.Errors.OFF_HOURS) {
							AlertHelper.showTitledMessageText(R.string.error, error.getMessage());
						} else {
							AlertHelper.showTitledMessage(R.string.error, R.string.message_not_sent);
						}
					}

					private static void showSentMessage() {
						AlertHelper.showMessage(R.string.message_sent);
					}
				}).executeOnExecutor(ExecutorProvider.getExecutor());
				return;
			}

			// A report goes out only when the throttle interval has elapsed. Otherwise the user is
			// told they report too often, and no progress dialog appears.
			if (sendThrottler.isIntervalElapsed()) {
				DProgressDialog progressDialog = DProgressDialog.showDialog(NewMessageActivity.this,
						getString(R.string.please_wait),
						getString(R.string.message_sending));

				// The report carries the field text without trimming, while the length check used
				// the trimmed text.
				AutoReportSender.sendReport(messageField.getText().toString(), themeId, photoFile, false, new AutoReportSender.ReportCallback() {
					@Override
					public void onSuccess() {
						Analytics.track(BugReportSentEvent.instance);
						sending = false;
						progressDialog.dismiss();
						hideKeyboard();
						setResult(RESULT_OK);
						finish();
						// The throttle is recorded only after a successful report, so a failed one
						// does not start the wait.
						sendThrottler.recordEvent();
						mainHandler.postDelayed(() -> showReportSent(), 0);
					}

					@Override
					public void onError(Consts.Errors error) {
						sending = false;
						progressDialog.dismiss();
						if (error == Consts.Errors.OFF_HOURS) {
							AlertHelper.showTitledMessageText(R.string.error, error.getMessage());
						} else {
							AlertHelper.showTitledMessage(R.string.error, R.string.report_error);
						}
					}

					private static void showReportSent() {
						AlertHelper.showTitledMessageRes(null, R.string.report_sent);
					}
				});
			} else {
				sending = false;
				AlertHelper.showTitledMessage(R.string.error, R.string.report_too_often);
			}
		}
	};

	private void onChooseTopic(View view) {
		Intent intent = getIntent();
		boolean isReport = intent.getBooleanExtra("is_report", false);

		if (!isReport) {
			Intent themeListIntent = new Intent(NewMessageActivity.this, MessageTopicsActivity.class);
			// The topic list is told the message is order-related exactly when an order_id extra
			// was given.
			themeListIntent.putExtra("IS_ORDER_RELATED_EXTRA", orderId != null);
			startActivityForResult(themeListIntent, 1005);
		} else {
			Intent themeListIntent = new Intent(NewMessageActivity.this, ReportTopicsActivity.class);
			// Both paths use request code 1005, which onActivityResult treats as a topic result.
			startActivityForResult(themeListIntent, 1005);
		}
	}

	private void onAttachPhoto(View view) {
		SelectImageUtils.pickFromGallery(NewMessageActivity.this, EnumSet.of(SelectImageUtils.MediaType.PHOTO));
	}

	private void onRemovePhoto(View view) {
		if (photoFile != null && photoFile.exists()) {
			// Removing the photo deletes the file itself, not only the reference.
			photoFile.delete();
		}
		photoFile = null;
		updatePhotoView();
	}

	private void updatePhotoView() {
		if (photoFile == null) {
			attachPhotoButton.setVisibility(View.VISIBLE);
			photoContainer.setVisibility(View.GONE);
		} else {
			attachPhotoButton.setVisibility(View.GONE);
			photoContainer.setVisibility(View.VISIBLE);
			try {
				photoView.setImageBitmap(BitmapLoader.loadThumbnail(photoFile));
			} catch (Exception e) {
				Logger.error("Cannot find screenshot", e);
				photoFile = null;
				// On a thumbnail failure, photoFile is cleared and the method runs again; that
				// second run takes the null branch and ends.
				updatePhotoView();
			}
		}

		boolean isReport = getIntent().getBooleanExtra("is_report", false);
		if (isReport) {
			reportDescriptionView.setVisibility(View.VISIBLE);
		} else {
			reportDescriptionView.setVisibility(View.GONE);
		}

		// showForm enables the send button and hides the locked notice on every update.
		showForm();
	}

	private void enableSendButton() {
		sendButton.setClickable(true);
		sendButton.setFocusable(true);
		sendButton.setEnabled(true);
	}

	private void showForm() {
		enableSendButton();
		lockedView.setVisibility(View.GONE);
		attachPhotoButton.setVisibility(photoFile == null ? View.VISIBLE : View.GONE);
		sendButton.setVisibility(View.VISIBLE);
		themeView.setVisibility(View.VISIBLE);
		messageField.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks leave the topic and photo as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1005) {
			String topicName = data.getStringExtra("theme_name");
			// A result without theme_id gives 0 rather than -1, so the topic check in the send
			// listener would pass.
			themeId = data.getLongExtra("theme_id", 0);
			themeView.setText(topicName);
			themeView.setTextColor(getResources().getColor(R.color.black));
		} else {
			// Every other request code is treated as an image pick. Only a selected photo is used;
			// other media are ignored.
			SelectImageUtils.handleActivityResult(NewMessageActivity.this, new SelectImageUtils.ResultCallback() {
				@Override
				public void onPhotoSelected(File selectedPhotoFile, Intent resultIntent) {
					photoFile = selectedPhotoFile;
					updatePhotoView();
				}

				@Override
				public void onMediaSelected(File selectedFile, Intent resultIntent) {
				}

			}, false, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_message_activity);
		orderId = getIntent().getStringExtra("order_id");
		String orderTitle = getIntent().getStringExtra("order_title");
		String topicNameExtra = getIntent().getStringExtra("theme_name");
		// Topic label priority: the theme_name extra first, otherwise the name of a cached topic
		// whose id matches theme_id.
		themeId = getIntent().getLongExtra("theme_id", -1L);
		ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
		if (!TextUtils.isEmpty(orderTitle)) {
			activityBar.setTitle(String.format(Locale.US, getString(R.string.activity_title_new_message_order), orderTitle));
		} else {
			activityBar.setTitle(R.string.activity_title_new_message);
		}

		messageField = (EditText) findViewById(R.id.messageField);
		sendButton = (Button) findViewById(R.id.sendButton);
		attachPhotoButton = (Button) findViewById(R.id.attachPhotoButton);
		photoContainer = (RelativeLayout) findViewById(R.id.photoContainer);
		photoView = (ImageView) findViewById(R.id.photoView);
		themeView = (TextView) findViewById(R.id.themeTextView);
		lockedView = (TextView) findViewById(R.id.messagesLockedTextView);
		reportDescriptionView = (TextView) findViewById(R.id.reportDescriptionTextView);
		if (!TextUtils.isEmpty(topicNameExtra)) {
			themeView.setText(topicNameExtra);
			themeView.setTextColor(getResources().getColor(R.color.black));
		} else if (themeId != -1L) {
			List<MessageTopic> topics = (List) dataProvider.getTopicList().getSlots();
			if (topics != null) {
				for (MessageTopic item : topics) {
					// There is no break, so with duplicate ids the last match sets the label; with
					// no match the label keeps its previous text.
					if (item.getTopicId() == themeId) {
						themeView.setText(item.getName());
						themeView.setTextColor(getResources().getColor(R.color.black));
					}
				}
			}

		}

		themeView.setOnClickListener(view -> onChooseTopic(view));
		attachPhotoButton.setOnClickListener(view -> onAttachPhoto(view));
		sendButton.setOnClickListener(sendClickListener);
		photoContainer.setOnClickListener(view -> onRemovePhoto(view));
		updatePhotoView();
		// 60 * 1000 = 60 000 ms, the interval that isIntervalElapsed checks before a report is
		// sent.
		sendThrottler = new EventWatcher(NewMessageActivity.this, 60 * 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackScreen(AnalyticsScreens.MESSAGES);
	}
}
