/*
 * Shows one announcement as HTML and makes the user accept it before leaving. The id arrives in
 * the intent extra "announcement_id", and onStart loads that announcement from the repository and
 * delivers it on the main thread. The confirm button stays disabled until the agreement box is
 * ticked. Confirming saves the shown announcement and finishes, a load error also finishes, and
 * back presses are ignored, so those are the only exits. The highlighted part of the agreement
 * text opens the EULA URL from the client config.
 */
package com.zenberel.delivery.ui.announcment;

import dagger.android.AndroidInjection;
import javax.inject.Inject;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.core.Schedulers;

import appconfig.AppConfigRepository;

import com.zenberel.delivery.model.announcements.AnnouncementsRepository;
import com.zenberel.delivery.model.announcements.local.Announcement;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;

import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

public class AnnouncementActivity extends DeliveryActivity {

	@Inject
	AnnouncementsRepository announcementsRepository;

	@Inject
	AppConfigRepository appSettings;

	/**
	 * Null until the first successful load stores it.
	 */
	private Announcement announcement;

	private WebView webView;
	private CheckBox agreeCheckbox;
	private TextView agreeText;
	private Button confirmButton;

	private void onConfirmClicked(View view) {
		announcementsRepository.saveAnnouncement(announcement);
		finish();
	}

	private void showAnnouncement(Announcement announcement) throws Exception {
		this.announcement = announcement;
		webView.loadDataWithBaseURL("", announcement.getText(), "text/html", "UTF-8", "");
	}

	/**
	 * Any load error closes the screen instead of leaving an empty page.
	 */
	private void onLoadError(Throwable error) throws Exception {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.announcement_activity);

		ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
		activityBar.setTitle(R.string.activity_title_eula);

		webView = (WebView) findViewById(R.id.webView);
		agreeCheckbox = (CheckBox) findViewById(R.id.agreeCheckbox);
		agreeText = (TextView) findViewById(R.id.agreeText);
		confirmButton = (Button) findViewById(R.id.confirmButton);

		confirmButton.setOnClickListener(this::onConfirmClicked);

		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		textBuilder.append(getString(R.string.announcement_i_agree_1));
		textBuilder.append(" ");
		// start and end bracket only the second string: with a 5-char first part, start is 6 after
		// the space, and both spans cover that range alone.
		int start = textBuilder.length();
		textBuilder.append(getString(R.string.announcement_i_agree_2));
		int end = textBuilder.length();
		textBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textBuilder.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		agreeText.setText(textBuilder);
		agreeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The URL is read on each click, so it follows the current client config.
				intent.setData(Uri.parse(appSettings.getClientConfig().getEulaUrl()));
				startActivity(intent);
			}
		});

		// Disabled at first; the listener below then keeps the enabled state equal to the checkbox
		// state.
		confirmButton.setEnabled(false);
		agreeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				confirmButton.setEnabled(isChecked);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackScreen(AnalyticsScreens.INFO);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Falls back to 0 when the extra is absent.
		long announcementId = getIntent().getLongExtra("announcement_id", 0L);
		// Loaded in onStart so the query is reissued after each stop; observeOn moves both
		// callbacks to the main thread because they touch views and call finish.
		addStopDisposable(announcementsRepository.getAnnouncementById(announcementId)
				.observeOn(Schedulers.getMainThreadScheduler())
				.subscribe(this::showAnnouncement, this::onLoadError));
	}

	@Override
	public void onBackPressed() {
		/* Do nothing */
	}
}
