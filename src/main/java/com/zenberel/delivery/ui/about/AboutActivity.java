/*
 * Shows the app name with its version name and code, plus a button that opens this package's store
 * page. onCreate injects dependencies, reads the PackageInfo, inflates the layout and fills the
 * title. It then asks the config, announcement, update, translation and vehicle-type sources to
 * refresh, and reads none of their results here. onResume reports the INFO screen to analytics
 * each time the screen returns to the foreground.
 */
package com.zenberel.delivery.ui.about;

import dagger.android.AndroidInjection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.delivery.model.announcements.AnnouncementsRepository;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;

import logging.Logger;

import appconfig.AppConfigRepository;

import updates.UpdateChecker;

import ru.mibetec.base.utils.MarketLauncher;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import java.util.Locale;

import translations.TranslationsProvider;

import app.vehicle.VehicleProvider;

import vn.mibetec.R;

public class AboutActivity extends DeliveryActivity {

	AppConfigRepository appSettings;
	AnnouncementsRepository announcementsRepository;
	TranslationsProvider analyticsTracker;
	VehicleProvider deviceInfo;
	UpdateChecker updateChecker;

	private String versionName;
	private int versionCode;

	private Button updateButton;

	/**
	 * One listener instance is kept for the activity's lifetime and attached to the update button.
	 */
	private final View.OnClickListener updateClickListener = this::openStorePage;

	private void openStorePage(View view) {
		MarketLauncher.openStorePage(this, getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection comes first so every field used by the refresh calls below is set.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		// On failure the error is only logged and the screen still opens: versionName stays null
		// and versionCode 0, so the title reads like "Name vnull (0)"; with 1.2 and 12 it reads
		// "Name v1.2 (12)".
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Cannot display version number", e);
		}
		setContentView(R.layout.about_activity);

		ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
		activityBar.setTitle(R.string.about_title);

		TextView title = (TextView) findViewById(R.id.titleView);
		updateButton = (Button)findViewById(R.id.updateButton);
		title.setText(String.format(Locale.getDefault(), "%s v%s (%d)", getString(R.string.app_name), versionName, versionCode));

		updateButton.setOnClickListener(updateClickListener);
		appSettings.getServerConfigResource().refresh();
		appSettings.getClientConfigResource().refresh();
		announcementsRepository.observeAnnouncements().refresh();
		updateChecker.refresh();
		analyticsTracker.refresh();
		deviceInfo.getVehicleTypeListNetworkResource().refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackScreen(AnalyticsScreens.INFO);
	}

}
