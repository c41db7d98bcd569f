/*
 * Loads notification pages of 20 items through MessagesList. It also keeps the unread count the
 * server sends with each page, and that count stays in this object between calls.
 */
package com.zenberel.delivery.model.messages.notifications;

import com.zenberel.delivery.model.messages.MessagesList;
import com.zenberel.delivery.model.server.ServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.utils.JsonParser2;

public class NotificationsList extends MessagesList<Notification> {

	private int unreadNotificationsCount;
	protected static final int PAGE_SIZE = 20;

	@Override
	protected long getTimeBetweenUpdates() {
		return 0;
	}

	@Override
	protected ServerRequest getRequest(boolean paging) {
		ServerRequest request = new ServerRequest(Consts.Methods.NOTIFICATIONS);
		if (!paging) {
			// A refresh always asks for page 0, while paging sends nextPage. After a refresh
			// nextPage is 1, so the first paging call asks for page 1 and the next one for page 2.
			request.addParam("page", String.valueOf(0));
		} else {
			request.addParam("page", String.valueOf(nextPage));
		}
        request.addParam("page-size", Integer.toString(PAGE_SIZE));
		return request;
	}

	@Override
	protected ArrayList<Notification> parseResponse(JSONObject json) throws JSONException {
		ArrayList<Notification> loadedItems = new ArrayList<Notification>();

		// If the notifications array is missing or null, an empty list is returned, which turns
		// canLoadMore off.
		if (!json.isNull("notifications")) {
			JSONArray jsonArray = json.getJSONArray("notifications");
            for (int i = 0; i < jsonArray.length(); i++) {
				Notification message = Notification.fromJson(jsonArray.getJSONObject(i));
				loadedItems.add(message);
			}
		}

		if (!json.isNull("unread_notifications_count")) {
			// Updated only when the key is present; otherwise the last count is kept.
			unreadNotificationsCount = JsonParser2.toInt(json.get("unread_notifications_count"));
		}

		return loadedItems;
	}

	@Override
	public boolean canLoadMore() {
		return canLoadMore;
	}

	public int getUnreadNotificationsCount() {
		return unreadNotificationsCount;
	}
}
