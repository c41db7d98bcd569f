/*
 * Shows a pull-to-refresh list of notifications, or a message panel chosen from connectivity,
 * cached data, update progress and the last error. The choice is made in refreshViews, which runs
 * on construction, on connectivity changes and on every update callback; while the view is
 * attached it is registered with both notificationsList and InternetConnection. A pull gesture
 * starts an update only when online and sets refreshRequested, so a failure shows a snackbar only
 * for user-started refreshes. After each successful update that has items, the first item is
 * handed to the click listener.
 */
package notifications;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenberel.delivery.model.Pageable;
import com.zenberel.delivery.model.PageableAdapter;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.model.messages.notifications.Notification;
import com.zenberel.delivery.model.messages.notifications.NotificationsList;
import com.zenberel.delivery.ui.messages.NotificationCell;
import com.zenberel.utils.NoInternetDialog;
import com.zenberel.utils.pulltorefresh.PullToRefreshBase;
import com.zenberel.utils.pulltorefresh.PullToRefreshListView;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.utils.InternetConnection;

import vn.mibetec.R;

@SuppressLint("ViewConstructor")
public class NotificationsView extends RelativeLayout implements Updatable.UpdateListener, InternetConnection.ConnectionListener {
    private final PullToRefreshListView pullToRefreshList;
    private final NotificationsList notificationsList;
    /**
     * True only between a pull-to-refresh that started an update and that update's completion or
     * failure; it decides whether a failure shows a snackbar.
     */
    private boolean refreshRequested;
    private final NotificationClickListener listener;
    private final DateFormatter2 dateFormatter;
    private final ProgressBar loadingIndicator;
    private final ViewGroup messageContainer;
    private final TextView messageView;
    private final ListView listView;

    public NotificationsView(Context context,
                             DateFormatter2 dateFormatter,
                             NotificationsList notificationsList,
                             NotificationClickListener listener) {
        super(context);
        this.dateFormatter = dateFormatter;
        this.listener = listener;
        this.notificationsList = notificationsList;

        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // the findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.list, this, true);
        pullToRefreshList = findViewById(R.id.list);
        listView = pullToRefreshList.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setDivider(null);
        messageContainer = findViewById(R.id.messageContainer);
        loadingIndicator = findViewById(R.id.loadingIndicator);
        messageView = findViewById(R.id.messageView);
        pullToRefreshList.setOnRefreshListener(this::onPullRefresh);
        // Runs before any listener is registered, since registration happens in
        // onAttachedToWindow; it draws the current state and may already start an update if online
        // and the list needs one.
        refreshViews();
        showLastUpdateDate();

    }

    private void onPullRefresh() {
        // The context must be an Activity or the cast throws; when showIfOffline returns true the
        // spinner is stopped at once and no update is started.
        if (NoInternetDialog.showIfOffline((Activity) getContext())) {
            pullToRefreshList.onRefreshComplete();
        } else {
            // Set before update() so the flag is already true whenever onUpdateFailed runs for
            // this request.
            refreshRequested = true;
            notificationsList.update();
        }
    }

    private void setupAdapter() {
        // A fresh adapter is set on each call, and refreshViews calls this in most branches, so
        // the rows are rebuilt from notificationsList on every refresh.
        listView.setAdapter(new NotificationAdapter(getContext(), notificationsList));
    }

    /**
     * Builds one NotificationCell per position from the Pageable passed to PageableAdapter.
     */
    private static class NotificationAdapter extends PageableAdapter<Notification> {

        public NotificationAdapter(Context context, Pageable<Notification> listView) {
            super(context, listView);
        }

        @Override
        public View createItemView(int index, View convertView, ViewGroup parent) {
            NotificationCell cell;
            // A null convertView means nothing can be recycled, so a new cell is inflated
            // unattached because the ListView adds it itself; a recycled view is cast back, as
            // this adapter only ever creates NotificationCell views.
            if (convertView == null) {
                cell = (NotificationCell) LayoutInflater.from(getContext()).inflate(R.layout.notification_cell, parent, false);
            }
            else {
                cell = (NotificationCell) convertView;
            }

            cell.setNotification(getItem(index));
            return cell;
        }
    }

    private void showLastUpdateDate() {
        // Produces the last_update text, a space, then the list's last update time in
        // DATE_TIME_LONG form.
        String lastUpdate = String.format(
                "%s %s",
                getContext().getString(R.string.last_update),
                dateFormatter.formatMillis(DateFormatter.Format.DATE_TIME_LONG, notificationsList.getLastUpdateDate())
                                         );
        pullToRefreshList.setLastUpdatedLabel(lastUpdate, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
    }

    @Override
    public void onConnectionChanged(boolean isConnected) {
        refreshViews();
    }

    @Override
    public void onUpdateFailed(Updatable updatable, Consts.Errors errors) {
        // Both manual and automatic failures stop the spinner and redraw the state, but only a
        // user-requested one shows the error snackbar.
        pullToRefreshList.onRefreshComplete();
        refreshViews();
        if (refreshRequested) {
            SnackbarPlus.makeOnView(this, SnackbarPlus.Style.ERROR, getContext().getString(R.string.fetch_messages_unknown_error)).show();
        }
        refreshRequested = false;
    }

    @Override
    public void onUpdateComplete2(Updatable updatable) {
        refreshRequested = false;
        pullToRefreshList.onRefreshComplete();
        // The local variable shadows the field; with at least one item, the item at index 0 goes
        // to the listener after every successful update.
        if (updatable instanceof NotificationsList) {
            NotificationsList notificationsList = (NotificationsList) updatable;
            if (notificationsList.getItems().size() > 0) {
                listener.onNotificationClick(notificationsList.getItems().get(0));
            }
        }
        refreshViews();
        showLastUpdateDate();
    }

    @Override
    public void onUpdateStarted(Updatable updatable) {
        // Called for every update start, including ones that refreshViews itself triggers, so the
        // loading state can appear when there is no cache.
        pullToRefreshList.setRefreshing(false);
        refreshViews();
    }

    /**
     * Depending on operations state shows either list, either message container. Also makes update of adapter and notifications list.
     */
    public void refreshViews() {
        boolean isConnected = InternetConnection.isConnected(getContext());
        // hasCache is read before update() may start, so the branches below use the cache state
        // from before this call.
        boolean hasCache = notificationsList.hasCache();
        if (isConnected && notificationsList.needsUpdate()) {
            notificationsList.update();
        }

        // No internet & no cache => "Internet required" view
        if (!isConnected && !hasCache) {
            listView.setVisibility(VISIBLE);
            messageContainer.setVisibility(VISIBLE);
            loadingIndicator.setVisibility(GONE);
            messageView.setVisibility(VISIBLE);
            messageView.setText(R.string.internet_requared);
            setupAdapter();
        }

        // No internet but have cache => show cache or show empty list view
        else if (!isConnected) {
            // Offline with a cache: an empty list shows the empty-list text, otherwise the message
            // panel is hidden and only the list is visible.
            if (notificationsList.getItems().size() == 0) {
                listView.setVisibility(VISIBLE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.empty_list);
            }
            else {
                listView.setVisibility(VISIBLE);
                messageContainer.setVisibility(GONE);
            }
            setupAdapter();
        }

        else {
            // No cache and update in progress => show loading message
            if (!hasCache && notificationsList.isUpdateInProgress()) {
                listView.setVisibility(GONE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(VISIBLE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.please_wait);
            }
            // No cache but error => show couldn't update view
            else if (!hasCache && notificationsList.getLastError() != null) {
                listView.setVisibility(VISIBLE);
                messageContainer.setVisibility(VISIBLE);
                loadingIndicator.setVisibility(GONE);
                messageView.setVisibility(VISIBLE);
                messageView.setText(R.string.fetch_orders_unknown_error);
            }
            // Got notifications => show them
            else {
                if (notificationsList.getItems().size() == 0) {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(VISIBLE);
                    loadingIndicator.setVisibility(GONE);
                    messageView.setVisibility(VISIBLE);
                    messageView.setText(R.string.empty_list);
                }
                else {
                    listView.setVisibility(VISIBLE);
                    messageContainer.setVisibility(GONE);
                }
                setupAdapter();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens only while attached and is undone in onDetachedFromWindow, so a
        // detached view receives no update or connectivity callbacks.
        notificationsList.addOnUpdateListener(this);
        InternetConnection.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notificationsList.removeOnUpdateListener(this);
        InternetConnection.removeListener(this);
    }

    public interface NotificationClickListener {
        void onNotificationClick(Notification notification);
    }
}
