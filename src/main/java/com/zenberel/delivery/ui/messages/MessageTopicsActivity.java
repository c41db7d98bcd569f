/*
 * Shows a pull-to-refresh list of message topics and returns the tapped topic to the calling
 * activity. onResume subscribes on the main thread to the topic snapshots and errors from
 * MessageTopicListSource, then asks for a refresh. A snapshot drives the refreshing indicator.
 * When its data version changes, it refills the adapter, filtered by login state and the
 * order-related flag from the intent.
 */
package com.zenberel.delivery.ui.messages;

import dagger.android.AndroidInjection;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopic;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import java.util.List;

import app.picker.AlertHelper;

import messages.topic.MessageTopicListSource;

import ru.mibetec.base.model.network_resource.NetworkResource;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import vn.mibetec.R;

public class MessageTopicsActivity extends DeliveryActivity {

	private PullToRefreshListView listView;
	private TopicsAdapter adapter;
	MessageTopicListSource dataProvider;
	/**
	 * Holds the data version of the last snapshot shown, not a topic id. Starting at -1 makes the
	 * first snapshot with data redraw, unless its version is also -1.
	 */
	private int selectedTopicId = -1;
	private boolean relatedToOrder = false;

	private static class TopicsAdapter extends ArrayAdapter<MessageTopic> {

		public TopicsAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_1);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageTopic item = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName());
			return convertView;
		}

	}

	private void onTopicClicked(AdapterView parent, View item, int itemIndex, long id) {
		Intent intent = new Intent();
		// The click position runs one ahead of the adapter index, so position 1 reads adapter item
		// 0.
		intent.putExtra("theme_id", adapter.getItem(itemIndex - 1).getTopicId());
		intent.putExtra("theme_name", adapter.getItem(itemIndex - 1).getName());
		// The caller reads theme_id and theme_name from this result. NewMessageActivity does so
		// for request code 1005.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void onTopicsLoaded(NetworkResource.Snapshot snapshot) throws Exception {
		// The indicator is updated before the null check, so snapshots without data still start or
		// stop refreshing.
		if (snapshot.getSnapshotState().isUpdating()) {
			this.listView.setRefreshing();
		} else {
			this.listView.onRefreshComplete();
		}

		if (snapshot.getSnapshotData() == null) {
			return;
		}

		// Redraw only when the resource state has changed
		if (snapshot.getSnapshotState().getDataVersion() != selectedTopicId) {
			selectedTopicId = snapshot.getSnapshotState().getDataVersion();
			showTopics((List) snapshot.getSnapshotData());
		}
	}

	/**
	 * Only shows a message; the list keeps whatever it last showed.
	 */
	private static void onTopicsLoadFailed(Throwable error) throws Exception {
		AlertHelper.showMessage(R.string.message_update_fail);
	}

	private void refreshTopics() {
		dataProvider.getTopicList().refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.themes_activity);
		ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
		activityBar.setTitle(R.string.theme_select);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		ListView list = (ListView) listView.getRefreshableView();
		adapter = new TopicsAdapter(this);
		relatedToOrder = getIntent().getBooleanExtra("IS_ORDER_RELATED_EXTRA", false);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> onTopicClicked(parent, view, position, id));
		listView.setOnRefreshListener(() -> refreshTopics());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.trackScreen(AnalyticsScreens.MESSAGES);
		// Both subscriptions are made before refreshTopics, so the updates and errors from that
		// refresh reach this screen.
		addStopDisposable(dataProvider.getTopicList().observe()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(data -> onTopicsLoaded(data)));

		addStopDisposable(dataProvider.getTopicList().errorObservable()
				.observeOn(AndroidSchedulers.mainThread()).subscribe(err -> onTopicsLoadFailed(err)));
		refreshTopics();
	}

	private void showTopics(List<MessageTopic> items) {
		adapter.clear();
		// When the user is not logged in, the adapter stays empty.
		if (AuthorizationManager.getInstance().isLoggedIn()) {
			// Only topics matching the order-related flag are listed
			for (MessageTopic item : items) {
				// Example: opened with IS_ORDER_RELATED_EXTRA true, only topics whose getEnabled
				// is true are added.
				if (relatedToOrder != item.getEnabled()) {
					continue;
				}
				adapter.add(item);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
