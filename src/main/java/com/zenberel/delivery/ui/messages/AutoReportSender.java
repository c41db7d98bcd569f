/*
 * Uploads a diagnostic report through the REPORT_ERROR server method. The report carries a newly
 * created log file, an optional sampled screenshot, the device OS version, a description and an
 * optional topic. sendReport builds the log file on the calling thread, then runs the upload in an
 * AsyncTask on the shared executor. It passes the outcome to the optional ReportCallback from
 * onPostExecute. sendTaggedReport is the automatic variant with no screenshot, topic or callback.
 */
package com.zenberel.delivery.ui.messages;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.zenberel.delivery.DApplication;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerRequest;
import com.zenberel.delivery.model.server.ServerResponse;
import com.zenberel.utils.BitmapLoader;

import app.config.AppBuildConfig;

import app.core2.ExecutorProvider;

import java.io.File;

import logging.AppInitializer;
import logging.Logger;

import ru.mibetec.base.model.network.Consts;

public abstract class AutoReportSender {

	public interface ReportCallback {
		void onSuccess();
		void onError(Consts.Errors error);
	}

	public static String PREFIX = "AutoReport";

	public static void sendTaggedReport(String description) {
		// For example, sendTaggedReport("crash") sends the description "AutoReport crash" with
		// is_automatic set to true.
		sendReport(PREFIX + " " + description, null, null, true, null);
	}

	public static void sendReport(String description,
								  final Long topicId,
								  final File screenshot,
								  final boolean isAutomatic,
								  final ReportCallback callback) {
		AppBuildConfig config = AppBuildConfig.instance;
		Logger.debug("App version: " + config.getVersionName() + " (" + config.getVerionCode() + ")");
		File file = null;
		// A failure here is only logged and falls through to the missing-file check below, which
		// reports UNKNOWN_ERROR.
		try {
			file = AppInitializer.createLogFile(DApplication.getInstance2());
		} catch (Exception e) {
			Logger.error("Cannot form log", e);
		}
		if (file == null || !file.exists()) {
			// The no-argument Handler binds to the calling thread's Looper, so sendReport must be
			// called from a Looper thread. Posting also means onError runs only after sendReport
			// has returned.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.onError(Consts.Errors.UNKNOWN_ERROR);
					}
				}
			});
			return;
		}
		final File finalLogFile = file;
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				try {
					ServerRequest request = new ServerRequest(Consts.Methods.REPORT_ERROR);
					if (screenshot != null) {
						Bitmap b = BitmapLoader.loadSampled(screenshot);
						request.addFile(new ServerRequest.BitmapPart("screenshot", b));
					}
					request.addFile(new ServerRequest.TextFilePart("log", finalLogFile));
					if (topicId != null) {
						request.addParam("report_topic_id", String.valueOf(topicId));
					}
					request.addParam("device_os_version", Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
					request.addParam("description", description);
					if (isAutomatic) {
						request.addParam("is_automatic", "true");
					}
					return ServerApi.execute(request);
				} catch (Exception e) {
					Logger.error("Failed to send log to server", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(ServerResponse serverResponse) {
				if (callback != null) {
					if (serverResponse != null) {
						// An empty response counts as success; otherwise only its first error
						// reaches the callback.
						if (serverResponse.isEmpty()) {
							callback.onSuccess();
						} else {
							callback.onError(serverResponse.getFirstError());
						}
					} else {
						callback.onError(Consts.Errors.UNKNOWN_ERROR);
					}
				}
			}
		}.executeOnExecutor(ExecutorProvider.getExecutor());
	}
}
