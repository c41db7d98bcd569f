/*
 * Shows report topics in a pull-to-refresh list and returns the tapped topic to the caller as an
 * activity result. The topic source's network resource drives the screen: onCreate, onResume and
 * pull gestures call refresh(), and onResume subscribes to its snapshot and error streams on the
 * main thread. Each snapshot toggles the refresh spinner and, when it carries data of a new
 * version, replaces the adapter contents. Each error shows a fixed failure message. Tapping a row
 * puts theme_id and theme_name into the result intent and finishes the activity.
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

import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicEntity;
import com.zenberel.delivery.ui.ActivityBar;
import com.zenberel.delivery.ui.DeliveryActivity;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import java.util.List;

import app.picker.AlertHelper;

import app.core.AppSchedulers;

import ru.mibetec.base.model.network_resource.NetworkResource;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.screens.AnalyticsScreens;

import messages.topic.ReportTopicListSource;

import vn.mibetec.R;

public class ReportTopicsActivity extends DeliveryActivity {

    /**
     * Package-visible so ReportTopicsActivityInjector can assign it. onCreate calls
     * AndroidInjection.inject before anything uses it.
     */
    ReportTopicListSource interactor;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private TopicsAdapter adapter;

    /**
     * Holds the data version of the last snapshot shown, not a topic id. Starting at -1 makes the
     * first snapshot with data differ unless its version is itself -1.
     */
    private int selectedTopicId = -1;

    private class TopicsAdapter extends ArrayAdapter<ReportTopicEntity> {

        public TopicsAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReportTopicEntity theme = getItem(position);

            View view = convertView;
            // Reuses a recycled row when the list offers one; otherwise it inflates the platform's
            // single-text layout, whose text1 view then gets the topic name.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(android.R.layout.simple_list_item_1, null);
            }

            TextView text1 = (TextView) view.findViewById(android.R.id.text1);
            text1.setText(theme.getTopicName());
            return view;
        }
    }

    private void refreshTopics() {
        loadTopics();
    }

    private void handleTopicsState(NetworkResource.Snapshot state) throws Exception {
        // The spinner shows while the resource is updating and stops otherwise, so any finished
        // refresh, failed or not, stops it.
        if (state.getSnapshotState().isUpdating()) {
            pullToRefreshList.setRefreshing();
        } else {
            pullToRefreshList.onRefreshComplete();
        }

        // The list is only rebuilt when the snapshot carries a new version
        if (state.getSnapshotData() != null) {
            // For example, version 3 arriving after -1 is shown and stored; a later snapshot that
            // is still version 3 leaves the list untouched.
            if (state.getSnapshotState().getDataVersion() != selectedTopicId) {
                selectedTopicId = state.getSnapshotState().getDataVersion();
                // The data is passed on unchecked, so it must hold ReportTopicEntity items for
                // getItem and getView to use them.
                showTopics((List) state.getSnapshotData());
            }
        }
    }

    /**
     * Static so it can serve as a method reference. The throwable's details are ignored, and every
     * error shows the same update-failure message.
     */
    private static void showLoadError(Throwable throwable) throws Exception {
        AlertHelper.showMessage(R.string.message_update_fail);
    }

    private void loadTopics() {
        interactor.getReportTopicListNetworkResource().refresh();
    }

    private void showTopics(List<ReportTopicEntity> topics) {
        // Clearing before addAll replaces the whole list, so repeated snapshots never duplicate
        // rows.
        adapter.clear();
        adapter.addAll(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.themes_activity);

        ActivityBar activityBar = (ActivityBar) findViewById(R.id.activityBar);
        activityBar.setTitle(R.string.theme_select);

        pullToRefreshList = (PullToRefreshListView) findViewById(R.id.listView);
        listView = pullToRefreshList.getRefreshableView();
        adapter = new TopicsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The list view's header takes position 0
                intent.putExtra("theme_id", adapter.getItem(position - 1).getTopicId());
                intent.putExtra("theme_name", adapter.getItem(position - 1).getTopicName());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // A pull gesture only requests a refresh; handleTopicsState stops the spinner once a
        // snapshot reports it is no longer updating.
        pullToRefreshList.setOnRefreshListener(() -> refreshTopics());

        // Starts the spinner at once so it is visible before the first snapshot arrives.
        pullToRefreshList.setRefreshing();
        loadTopics();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackScreen(AnalyticsScreens.REPORT_TOPICS);

        // Both subscriptions are made in onResume and handed to addStopDisposable, and results
        // move to the main thread before touching views.
        addStopDisposable(interactor.getReportTopicListNetworkResource().observe().observeOn(AppSchedulers.mainThread()).subscribe(this::handleTopicsState));
        addStopDisposable(interactor.getReportTopicListNetworkResource().errorObservable().observeOn(AppSchedulers.mainThread()).subscribe(ReportTopicsActivity::showLoadError));

        // Requests data again on every resume. This runs after the subscriptions exist, so the
        // result is observed.
        loadTopics();
    }

}
