/*
 * Base for server-backed lists that refresh and page. A subclass supplies the request and the JSON
 * parser, and this class runs both. performUpdate replaces the list and resets the page counter,
 * while performPaging appends one more page and advances it. A null result means success and any
 * other value is the error to report.
 */
package com.zenberel.delivery.model.messages;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.Pageable;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerRequest;
import com.zenberel.delivery.model.server.ServerResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;
import ru.mibetec.base.model.network.Consts;

public abstract class MessagesList<T> extends Pageable<T> {

	protected ArrayList<T> items = new ArrayList<T>();
	/**
	 * Page number the next paging request uses: starts at 1, goes back to 1 after a refresh and
	 * rises by one after each page that parses.
	 */
	protected int nextPage = 1;

	protected boolean canLoadMore;

	@Override
	protected long getTimeBetweenUpdates() {
		return 0;
	}

	@Override
	public boolean canLoadMore() {
		return canLoadMore;
	}

	@Override
	public List<T> getItems() {
		// Read-only view of the current list; a refresh swaps in a new list, so a view taken
		// earlier keeps showing the old items.
		return Collections.unmodifiableList(items);
	}

	protected abstract ArrayList<T> parseResponse(JSONObject json) throws JSONException;

	protected abstract ServerRequest getRequest(boolean paging);

	@Override
	protected Consts.Errors performPaging() {
		ServerResponse response = ServerApi.execute(getRequest(true));

		// Only when isEmpty() is true is the JSON parsed; otherwise the response's first error is
		// returned.
		if (response.isEmpty()) {
			try {
				ArrayList<T> loadedItems = parseResponse(response.getJson());
				// Raised only after parsing succeeds, so a failed page is asked for again with the
				// same number.
				nextPage++;
				// A page with no items turns paging off; for example, if page 3 returns zero
				// items, canLoadMore becomes false.
				canLoadMore = loadedItems.size() > 0;
				items.addAll(loadedItems);
				return null;
			} catch (Exception e) {
				Logger.error("Cannot update messages list", e);
				Logger.logException("SERVER: Cannot parse " + this.getClass().getSimpleName(), e);
				return Consts.Errors.UNKNOWN_ERROR;
			}
		} else {
			return response.getFirstError();
		}
	}

	@Override
	protected Consts.Errors performUpdate() {
		// A refresh is refused while logged out, and no request is sent; paging has no such check.
		if (AuthorizationManager.getInstance().isLoggedOut()) {
			return Consts.Errors.INVALID_SESSION;
		}
		ServerResponse response = ServerApi.execute(getRequest(false));
		if (response.isEmpty()) {
			try {
				ArrayList<T> loadedItems = parseResponse(response.getJson());
				canLoadMore = loadedItems.size() > 0;
				// Replaces the whole list instead of adding to it, and nextPage goes back to 1.
				items = loadedItems;
				nextPage = 1;
				return null;
			} catch (Exception e) {
				Logger.error("Cannot update messages list", e);
				Logger.logException("SERVER: Cannot parse " + this.getClass().getSimpleName(), e);
				return Consts.Errors.UNKNOWN_ERROR;
			}
		} else {
			return response.getFirstError();
		}
	}
}
