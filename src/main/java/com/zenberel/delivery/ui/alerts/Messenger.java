package com.zenberel.delivery.ui.alerts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenberel.delivery.ui.DeliveryActivity;

import java.util.LinkedList;
import java.util.Queue;

import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.DAlertDialog;

/**
 * Контроллер алертов, который отображает сообщения после того, как активити станет доступным для показа
 */

@Deprecated
public enum Messenger implements DeliveryActivity.ActivityListener {
	/**
	 * Single enum instance. Its constructor registers it with DeliveryActivity once, on first
	 * access.
	 */
	INSTANCE;

	private final Queue<AlertMessage> delayedMessages = new LinkedList<>();

	Messenger() {
		DeliveryActivity.addListener(this);
	}


	public static Messenger getInstance() {
		return INSTANCE;
	}

	/**
	 * Dialogs are shown on the main thread. A call from any other thread is reposted to the main
	 * looper and re-enters this method there.
	 */
	private void presentMessageAsAlert(Context context, AlertMessage alertMessage) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(() -> presentMessageAsAlert(context, alertMessage));
			return;
		}

		new DAlertDialog(context, alertMessage).show();
	}

	@Override
	public void onActivityDidAppear(Activity activity) {
		// Queued messages are shown in the order they were posted, all on the activity that just
		// appeared, and then the queue is emptied.
		synchronized (delayedMessages) {
			for (AlertMessage alertMessage : delayedMessages) {
				presentMessageAsAlert(activity, alertMessage);
			}

			delayedMessages.clear();
		}
	}

	@Override
	public void onActivityDidDisappear() {
	}

	/**
	 * Публикация сообщения. Если активити доступна, диалог покажется немедленно. Иначе диалог покажется при появлении любой активити
	 *
	 * @param alertMessage сообщение
	 */
	@Deprecated
	public void postMessage(AlertMessage alertMessage) {
		Activity activity = DeliveryActivity.getCurrentActivity();
		if (activity == null) {
			// No active activity available, so delay the message
			synchronized (delayedMessages) {
				delayedMessages.offer(alertMessage);
			}
		} else {
			presentMessageAsAlert(activity, alertMessage);
		}
	}

}
