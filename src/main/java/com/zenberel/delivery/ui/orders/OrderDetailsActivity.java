/*
 * Runs the details screen for one order: a map fragment behind a draggable bottom panel that holds
 * a tab pager, with an action button pinned under the tabs. While the activity is started it
 * subscribes to the order provider's order stream, its update-state stream and contract results,
 * and tears these down in onStop. Each emitted order goes through onOrderLoaded into
 * applyOrderUpdate, which stores it in this.order and then rebuilds tabs, the action button,
 * titles and map, marks the order viewed, holds or drops a screen wake lock and schedules the next
 * refresh. redrawOrder only asks the provider to load details and ignores what that call returns,
 * so the screen changes only when the observed stream emits. Tap to Go onboarding progress is
 * tracked in an enum status that survives recreation through the saved state bundle, and static
 * factory methods build launch intents tagged with their source.
 */
package com.zenberel.delivery.ui.orders;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.factory.OrderListState;
import push.PushNotification;
import ordercancel.CancelledOrder;
import app.core.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import app.review.PreferencesAppReviewProvider;
import io.reactivex.disposables.Disposable;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.Lifecycle;
import io.reactivex.functions.Consumer;
import app.contract.dao.ContractRepository;
import app.contract.dao.ContractResult;
import orders.instructions.InstructionsFragment;
import app.onboarding.data.OnboardingProvider;
import onboardingmodel.Onboarding;
import logging.Logger;
import clock.ServerClock;
import appconfig.AppConfigRepository;
import kotlin.jvm.functions.Function2;
import vn.mibetec.R;
import versionhistory.OrderVersionHistory;
import app.checkin2.CheckInAction;
import app.checkin2.OrderActionButtonFactory;

import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Tap2GoLauncher;
import com.zenberel.delivery.model.cod.CodPayment;
import com.zenberel.delivery.model.cod.CodPaymentProvider;
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;
import com.zenberel.delivery.notifications.push_services.local.NotificationType;
import com.zenberel.delivery.ui.TabLayoutPlus;
import com.zenberel.delivery.ui.checkin.card.CardCheckInFragment;
import com.zenberel.delivery.ui.checkin.delayed.DelayedCheckInFlowActivity;
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment;
import com.zenberel.delivery.ui.order_bottom_button.ActionButton;
import com.zenberel.delivery.ui.order_bottom_button.view.OrderActionView;
import com.zenberel.delivery.ui.order_checkin.CheckInTypeFragment;
import com.zenberel.delivery.ui.orders.chat.OrderDetailsChatFragment;
import com.zenberel.delivery.ui.orders.detail.OrderInformationFragment;
import com.zenberel.delivery.ui.orders.maps.OrderDetailsMapFragment;
import com.zenberel.delivery.ui.orders.rate.RateClientFragment;
import com.zenberel.delivery.ui.orders.transactions.OrderDetailsTransactionsFragment;
import com.zenberel.utils.DeepLinkUtils;
import com.zenberel.utils.ViewAnimationUtilsKt;
import com.zenberel.utils.ViewTouchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import ru.mibetec.base.formatter.date.DateFormatter;
import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.legacy_error.LegacyApiException;
import ru.mibetec.base.model.phone.PhoneNumber;
import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.AlertIcon;
import ru.mibetec.base.ui.alerts.AlertMessage;
import ru.mibetec.base.ui.alerts.AlertMessageOption;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.base.BaseScreenFragment;
import ru.mibetec.base.ui.bottom_panel.BottomPanel;
import ru.mibetec.base.ui.snackbar.SnackbarPlus;
import ru.mibetec.base.utils.AlertStyle;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.MarketLauncher;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.CardCheckInEvents;
import ru.mibetec.model.analytics.events.Event;
import ru.mibetec.model.analytics.events.OrderEvents;
import ru.mibetec.model.analytics.events.OrderPointState;
import ru.mibetec.model.analytics.events.OrderDetailsMapOpenedEvent;
import ru.mibetec.model.analytics.events.Tap2goInstallButtonTapEvent;
import ru.mibetec.model.analytics.events.OrderInformationTabTapEvent;
import ru.mibetec.model.analytics.events.OrderPointStateEvent;
import ru.mibetec.model.analytics.events.OrderInstructionTabTapEvent;
import ru.mibetec.model.analytics.events.OnboardingTap2goVideoOpenedEvent;
import ru.mibetec.model.analytics.events.OrderTap2goActivateButtonTapEvent;
import ru.mibetec.model.analytics.events.OrderChatTabTapEvent;
import ru.mibetec.model.analytics.events.OrderClientStoreTabTapEvent;
import ru.mibetec.model.analytics.events.OrderTransactionsTabTapEvent;
import ru.mibetec.model.analytics.events.OrderDetailsOpenedEvent;
import ru.mibetec.model.appconfig.client.local.OrderDetailsHeader;
import ru.mibetec.model.edit_order.EditOrderContract;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;
import ru.mibetec.model.order.local.TapToGoSpec;
import ru.mibetec.model.order_list.local.RefreshId;
import ru.mibetec.model.shared.order_list.OrderListItemType;

public class OrderDetailsActivity extends BaseOrderActivity {

    /**
     * Progress of the Tap to Go onboarding fetch. isRequestRequired is the gate checked by
     * showTapToGoOnboarding: UNKNOWN and FAILURE let a new fetch start, while LOADING and SUCCESS
     * block it. The status is saved by ordinal, so reordering the constants changes what a
     * restored bundle maps back to.
     */
    private enum TapToGoOnboardingRequestStatus {
        UNKNOWN(true), LOADING(false), SUCCESS(false), FAILURE(true);

        final boolean isRequestRequired;

        TapToGoOnboardingRequestStatus(boolean isRequestRequired) {
            this.isRequestRequired = isRequestRequired;
        }
    }

    /**
     * Pages the pager can show. Each ordinal doubles as the adapter item id, so reordering the
     * constants changes the ids FragmentPagerAdapter uses to find fragments it created earlier.
     */
    public enum Tab {
        RATE_CLIENT,
        INFORMATION,
        INSTRUCTIONS,
        CHAT,
        TRANSACTIONS
    }

    /**
     * Maps the current tab list to page fragments and keeps one fragment per Tab, so a tab that
     * leaves the list and returns later reuses the same instance rather than a new one.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Current page order. setTabs replaces the whole list and nothing mutates it in place,
         * which keeps the equality check in setTabs meaningful.
         */
        private LinkedList<Tab> tabs = new LinkedList<>();
        private final HashMap<Tab, BaseOrderFragment> fragmentsByTab = new HashMap<>();
        /**
         * Page the pager last made primary. It stays null until the pager calls setPrimaryItem, so
         * every reader checks for null first.
         */
        private BaseOrderFragment currentFragment;

        public TabPagerAdapter(FragmentManager fm) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED,
            // and the other pages stop at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // After recreation the FragmentManager already holds the restored page fragments.
            // Seeding the cache with them makes getFragmentForTab hand those back instead of
            // creating duplicates. If two fragments report the same tab, the later one in the list
            // wins.
            List<Fragment> fragmentList = fm.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof BaseOrderFragment) {
                    BaseOrderFragment orderFragment = (BaseOrderFragment) f;
                    fragmentsByTab.put(orderFragment.getTab(), orderFragment);
                }
            }
        }

        public BaseOrderFragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * Returns the cached fragment for a tab and creates and caches one on first use. Callers
         * outside the pager, such as onRefreshClicked, get the same instance the pager shows.
         */
        public BaseOrderFragment getFragmentForTab(Tab tab) {
            BaseOrderFragment result = fragmentsByTab.get(tab);

            if (result == null) {
                switch (tab) {
                    case RATE_CLIENT:
                        result = RateClientFragment.newInstance();
                        break;
                    case INFORMATION:
                        result = OrderInformationFragment.newInstance();
                        break;
                    case INSTRUCTIONS:
                        result = InstructionsFragment.newInstance();
                        break;
                    case CHAT:
                        result = OrderDetailsChatFragment.newInstance();
                        break;
                    case TRANSACTIONS:
                        result = OrderDetailsTransactionsFragment.newInstance();
                        break;
                    default:
                        // Unreachable while every Tab constant has a case above. A new constant
                        // without a case fails here at runtime.
                        throw new RuntimeException("Unknown screen type: " + tab);
                }
                fragmentsByTab.put(tab, result);
            }
            return result;
        }

        /**
         * Returns -1 when the tab is not in the current list. The index helpers compare pager
         * positions against this value, and no valid position equals -1.
         */
        public int indexOfTab(Tab tab) {
            return tabs.indexOf(tab);
        }

        public void setTabs(List<Tab> tabs) {
            // Skipping an unchanged list avoids notifyDataSetChanged, which would make the pager
            // re-query getItemPosition for every page on each order update. For example, repeated
            // updates of an ACTIVE order with instructions keep producing [INFORMATION,
            // INSTRUCTIONS, CHAT, TRANSACTIONS] and cause no pager work.
            if (this.tabs.equals(tabs)) {
                return;
            }

            // Copies the caller's list so later changes to that list cannot alter the adapter
            // behind the pager's back.
            this.tabs = new LinkedList<>(tabs);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentForTab(tabs.get(position));
        }

        @Override
        public long getItemId(int position) {
            // A stable id per tab, independent of position. When INSTRUCTIONS is inserted at
            // position 1, CHAT keeps id 3, so the pager finds its existing fragment instead of
            // mixing it up with the page that used to sit at that position.
            return tabs.get(position).ordinal();
        }

        @Override
        public int getItemPosition(Object item) {
            // Tells the pager where an existing fragment belongs after setTabs. For example, an
            // ACTIVE order with instructions goes from [INFORMATION, INSTRUCTIONS, CHAT,
            // TRANSACTIONS] to [RATE_CLIENT, INFORMATION, CHAT, TRANSACTIONS] on completion.
            // INFORMATION moves from 0 to 1, CHAT stays at 2, and INSTRUCTIONS gets POSITION_NONE,
            // so its page is removed.
            Tab tab = ((BaseOrderFragment) item).getTab();
            int position = tabs.indexOf(tab);
            return position == -1 ? POSITION_NONE : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Tab tab = tabs.get(position);

            switch (tab) {
                case RATE_CLIENT:
                    return getString(R.string.rate_client_title);
                case INFORMATION:
                    return getString(R.string.tab_order_description);
                case INSTRUCTIONS:
                    return getString(R.string.instruction);
                case CHAT:
                    return getString(R.string.tab_chat);
                case TRANSACTIONS:
                    return getString(R.string.tab_order_transactions);
                default:
                    throw new RuntimeException("Unknown screen type: " + tab);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the primary page for canPagerScrollUp and onSaveInstanceState before handing
            // the call on to the base class.
            currentFragment = (BaseOrderFragment) object;

            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Wires the pager, tab strip and bottom panel together. It reads view fields found in
     * onCreate, so it must run after they are assigned, and it must run before any order update
     * calls setTabs on pagerAdapter.
     */
    protected void setupTabs() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        ViewCompat.setElevation(tabLayout, 0f);
        // Tab titles come from TabPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabIndicatorColor(ContextUtilsKt.getColor(this, R.color.primary));
        // Normal and selected text share one color, so only the indicator marks the selected tab.
        tabLayout.setTabTextColors(ContextUtilsKt.getColor(this, R.color.text_primary),
                ContextUtilsKt.getColor(this, R.color.text_primary));
        // Tapping any tab pulls the panel up fully.
        tabLayout.addTapListener(this::expandBottomPanel);

        bottomPanel.setCanChildScrollUpCallback(this::onBottomPanelCanScrollUp);
        // Starts at 0 until updateBottomPanelHeights derives the real middle height from measured
        // views after layout.
        bottomPanel.setMiddleHeight(0);

        bottomPanel.expand(false);

        // Every position change moves the map padding and may send the map-opened analytics event.
        bottomPanel.setOnPositionChangedCallback(this::onBottomPanelPositionChanged);

        // Runs on every layout pass, so the panel heights and content padding follow size changes
        // such as the action view appearing once an order loads.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateBottomPanelHeights);
    }

    // The bottom panel may only be dragged when the touch is on the pager and its page is not scrollable up
    private boolean canPagerScrollUp(MotionEvent event) {
        if (!ViewTouchUtils.isTouchInside(event, pager)) {
            return false;
        }

        // Before the pager has set a primary page there is no fragment to ask, so the method falls
        // through to false.
        if (pagerAdapter.getCurrentFragment() != null) {
            return pagerAdapter.getCurrentFragment().isMapAvailable();
        }

        return false;
    }

    /**
     * Adapter for the panel's two-argument callback. The panel argument is not needed because only
     * the touch position and current page matter.
     */
    private Boolean onBottomPanelCanScrollUp(BottomPanel panel, MotionEvent event) {
        return canPagerScrollUp(event);
    }

    /**
     * Returns Unit because the panel expects a Kotlin function type. COLLAPSED leaves most of the
     * screen to the map, so that position is what gets tracked as the map being opened.
     */
    private Unit onBottomPanelPositionChanged(BottomPanel.Position position) {
        updateTopBarHeight();

        if (position == BottomPanel.Position.COLLAPSED) {
            Analytics.track(new OrderDetailsMapOpenedEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        }

        return Unit.INSTANCE;
    }

    private void updateBottomPanelHeights() {
        // The collapsed panel still shows the drag handle, the action button and the tab strip, so
        // these three heights add up to its minimum.
        bottomPanel.setMinHeight(dragArea.getHeight() + orderActionView.getHeight() + tabLayout.getHeight());
        // The middle stop sits halfway between min and max, using integer division. For example,
        // min 300 and max 1500 give 300 + (1500 - 300) / 2 = 900.
        bottomPanel.setMiddleHeight(bottomPanel.getMinHeight() + (bottomPanel.getMaxHeight() - bottomPanel.getMinHeight()) / 2);
        updateTopBarHeight();
        updateContentPadding();
    }

    private void expandBottomPanel() {
        bottomPanel.expand(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the last shown order so a recreated screen can draw before the order stream
        // emits. This matches the end of onCreate, which skips loadOrder when saved state exists.
        if (savedInstanceState != null && savedInstanceState.containsKey("order")) {
            this.order = (Order) savedInstanceState.getSerializable("order");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("previousOrderVersion")) {
            // The previous version feeds canShowDelayed in reloadOrder, so it is restored
            // alongside the order.
            cachedOrder = (Order) savedInstanceState.getSerializable("previousOrderVersion");
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here. acquireWakeLock takes it for ACTIVE orders while the
        // screen is started, and releaseWakeLock drops it in onStop and for other order types.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "activeOrderDetails:screen");
        // Without reference counting, one release frees the lock however many times acquire ran.
        wakeLock.setReferenceCounted(false);

        setContentView(R.layout.order_details_activity);

        rootView = findViewById(R.id.rootView);
        bottomPanel = findViewById(R.id.bottomPanel);
        orderTitleView = findViewById(R.id.orderTitleView);
        detailsContainer = findViewById(R.id.detailsContainer);
        tabLayout = findViewById(R.id.pageIndicator);
        pager = findViewById(R.id.pager);
        dragArea = rootView.findViewById(R.id.dragArea);
        orderActionViewContainer = rootView.findViewById(R.id.orderActionViewContainer);
        orderActionView = rootView.findViewById(R.id.orderActionView);
        // The action view needs the order action executor and the click callback before the first
        // order produces a button.
        orderActionView.orderExecutionManager = orderActions;
        orderActionView.setActionButtonCallback(actionButtonCallback);

        mapFragment = new OrderDetailsMapFragment();
        // Added without animations. The transaction is committed asynchronously, so the fragment
        // may not be attached yet when the next lines run.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(0, 0)
                .add(R.id.mapContainer, mapFragment)
                .commit();

        mapCover = rootView.findViewById(R.id.mapCover);
        checkInCloseOverlay = rootView.findViewById(R.id.closeCheckinTypeContainerScreen);
        topBar = findViewById(R.id.topBar);
        View backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        View refreshButton = findViewById(R.id.refreshButton);
        refreshIcon = findViewById(R.id.refreshIcon);
        refreshProgress = findViewById(R.id.refreshProgress);
        backButton.setOnClickListener(this::onBackClicked);
        titleView.setOnClickListener(titleClickListener);
        orderTitleView.setOnClickListener(titleClickListener);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        // The content stays hidden or covered until the first order arrives. applyOrderUpdate then
        // hides mapCover and shows the title, panel and action container.
        titleView.setVisibility(View.INVISIBLE);
        mapCover.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.INVISIBLE);
        orderActionViewContainer.setVisibility(View.INVISIBLE);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Hides the soft keyboard whenever the pages scroll, so a keyboard opened on one
                // page does not stay over another.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(pager.getWindowToken(), 0);
            }

            @Override
            public void onPageSelected(int position) {
                trackTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        checkInCloseOverlay.setOnClickListener(this::onCloseCheckInClicked);

        setupTabs();

        // A fresh launch asks the order list to refresh this item. A recreated screen relies on
        // the restored order and on the streams subscribed in onStart.
        if (savedInstanceState == null) {
            loadOrder();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches DelayedCheckInFlowActivity.start in onCodLinkChosen, and a
        // successful return refreshes the order view. Every other result, including request code 2
        // from the Tap to Go registration, goes to the base class.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshOrderView();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onCloseCheckInClicked(View v) {
        hideCheckInType();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Subscriptions made here go into disposables, which onStop clears, so no update reaches
        // the views while the screen is stopped. Any contract result rebuilds the action button
        // through reloadOrder.
        disposables.add(
                contractOrderHandler.observeContractResult()
                        .observeOn(Schedulers.getMainThreadScheduler())
                        .subscribe(this::onOrderEventReceived)
        );
        pushHandler.registerListener(pushCallback);

        // Toggles the refresh icon and the progress spinner while the provider is updating this
        // order.
        disposables.add(
                orderProvider.observeOrderUpdateState(screenKey)
                        .observeOn(Schedulers.getMainThreadScheduler())
                        .subscribe(this::onSyncStateChanged)
        );

        // Each emitted order for screenKey becomes the screen's current order through
        // onOrderLoaded.
        disposables.add(
                orderProvider.observeOrder(screenKey)
                        .observeOn(Schedulers.getMainThreadScheduler())
                        .subscribe(this::onOrderLoaded)
        );
    }

    @Override
    protected void onStop() {
        pushHandler.unregisterListener(pushCallback);
        // clear disposes the current subscriptions but leaves the CompositeDisposable usable, so
        // the next onStart can add to it again.
        disposables.clear();
        releaseWakeLock();

        super.onStop();
    }

    /**
     * Gives the map top padding equal to the top bar height and bottom padding equal to the panel
     * height at its stop. When the panel is expanded the padding is left as it was.
     */
    private void updateTopBarHeight() {
        if (bottomPanel.getPosition() == BottomPanel.Position.COLLAPSED) {
            mapFragment.setMapPadding(topBar.getHeight(), bottomPanel.getMinHeight());
        } else if (bottomPanel.getPosition() == BottomPanel.Position.MIDDLE) {
            mapFragment.setMapPadding(topBar.getHeight(), bottomPanel.getMiddleHeight());
        }
    }

    /**
     * Acts only when the flag is false: it starts the draft state request, ignoring its result,
     * and then shows one of two introduction dialogs depending on which header style the client
     * config enables.
     */
    private void onEditOrderFlagLoaded(Boolean isEditable) throws Exception {
        if (!isEditable) {
            editOrderProvider.getDraftState().subscribe();

            boolean isNewHeader = appConfigProvider.getClientConfig().getOrderDetailsHeader().isNewHeaderDisplayed();

            if (isNewHeader) {
                showEditOrderIntroductionDialog();
            } else {
                showEditOrderIntroductionIconDialog();
            }
        }
    }

    /**
     * applyOrderUpdate calls subscribeEditOrderStatus for every editable order. This flag keeps it
     * to a single observeIsEditable subscription per activity instance.
     */
    private boolean editOrderStatusSubscribed = false;

    private void subscribeEditOrderStatus() {
        if (editOrderStatusSubscribed) return;

        editOrderStatusSubscribed = true;

        disposables.add(editOrderProvider.observeIsEditable()
                .observeOn(Schedulers.getMainThreadScheduler())
                .subscribe(this::onEditOrderFlagLoaded));
    }

    /**
     * Collaborators read by the methods below. courierRestrictions only decides whether the
     * delayed button may show, and contractOrderHandler is observed in onStart and refreshed in
     * redrawOrder.
     */
    ContractRepository courierRestrictions;
    ContractRepository contractOrderHandler;
    EditOrderContract editOrderProvider;
    AppConfigRepository appConfigProvider;
    StringResources strings;
    OrderListState orderListProvider;
    GlobalPushHandlerContract pushHandler;
    CodPaymentProvider codPaymentProvider;
    OnboardingProvider onboardingProvider;
    OrderActionButtonFactory actionButtonFactory;

    private void onOrderLoaded(Order order) throws Exception {
        // Pairs each new order with its previous version from draft history, which becomes
        // cachedOrder.
        applyOrderUpdate(order, getPreviousOrderVersion(order));
    }

    private void showEditOrderIntroductionDialog() {
        // The message fills the "edit_button_title" placeholder with the Edit button label, so the
        // text names the button the courier will see.
        final AlertMessage message = new AlertDialogBuilder()
                .setTitleRes(R.string.edit_order_introduction_title)
                .setMessage(
                        strings.formatWithPairs(R.string.edit_order_introduction_message_new,
                                new Pair<>("edit_button_title",
                                        strings.getString(R.string.edit_order)))
                )
                .setPositiveButtonRes(R.string.edit_order_introduction_acknowledge, null)
                .setCancelable(true)
                .build();
        final DAlertDialog dialog = new DAlertDialog(this, message);
        dialog.show();
    }

    private void showEditOrderIntroductionIconDialog() {
        // The string resource must contain the [ICON] placeholder. If it does not, startIndex is
        // -1 and setSpan throws.
        final String text = getString(R.string.edit_order_introduction_message, "[ICON]");
        final SpannableStringBuilder messageBuilder = new SpannableStringBuilder(text);
        final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_more);
        Objects.requireNonNull(drawable);

        // A drawable in an ImageSpan needs bounds to be drawn, so it uses its intrinsic size here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int startIndex = text.indexOf("[ICON]");
        int endIndex = startIndex + "[ICON]".length();
        // The span covers exactly the six characters of "[ICON]", which renders the more icon in
        // place of the placeholder text.
        messageBuilder.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final AlertMessage message = new AlertDialogBuilder()
                .setTitleRes(R.string.edit_order_introduction_title)
                .setMessage(messageBuilder)
                .setPositiveButtonRes(R.string.edit_order_introduction_acknowledge, null)
                .setCancelable(true)
                .build();
        final DAlertDialog dialog = new DAlertDialog(this, message);
        dialog.show();
    }

    private static final String INTENT_PARAM_OPEN_CHAT = "INTENT_PARAM_OPEN_CHAT";

    public static final String PARAM_ORDER_SOURCE = "source";

    /**
     * Both this and createListIntentWithRefresh set opened_from_map to true and carry a RefreshId.
     * The other factories pass false and null.
     */
    public static Intent createMapIntent(Context context, String orderId, RefreshId refreshId) {
        return buildOrderIntent(context, orderId, null, false, true, OrderEvents.Source.MAP, refreshId);
    }

    /**
     * setFlags replaces any flags already on the intent instead of adding to them.
     */
    public static Intent createPopupIntent(Context context, String orderId, boolean canCreateNewTask) {
        Intent intent = buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.POPUP, null);
        if (canCreateNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent createListIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.LIST, null);
    }

    public static Intent createListIntentWithRefresh(Context context, String orderId, RefreshId refreshId) {
        return buildOrderIntent(context, orderId, null, false, true, OrderEvents.Source.LIST, refreshId);
    }

    public static Intent createDeepLinkIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.DEEP_LINK, null);
    }

    public static Intent createNotificationIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.NOTIFICATION, null);
    }

    public static Intent createBatchIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.BATCH, null);
    }

    public static Intent createLatenessIntent(Context context, String orderId, boolean openChat) {
        // Opens the chat tab on arrival when openChat is true, using the flag that openChatIfAsked
        // reads.
        Intent intent = buildOrderIntent(context, orderId, null, openChat, false, OrderEvents.Source.LATENESS, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    public static Intent createNamedNotificationIntent(Context context, String orderId, String orderName) {
        return buildOrderIntent(context, orderId, orderName, false, false, OrderEvents.Source.NOTIFICATION, null);
    }

    public static Intent createTransactionsIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.TRANSACTIONS, null);
    }

    public static Intent createRouteIntent(Context context, String orderId) {
        return buildOrderIntent(context, orderId, null, false, false, OrderEvents.Source.ROUTE, null);
    }

    /**
     * Registered only between onStart and onStop. While the screen is started,
     * PAID_WAITING_STOPPED pushes get THROW_AWAY and every other type gets NO_ACTION.
     */
    private final GlobalPushHandlerContract.PushListener pushCallback = notification -> mapPushAction(notification);

    private static GlobalPushHandlerContract.Action mapPushAction(PushNotification n) {
        if (n.getType() == NotificationType.PAID_WAITING_STOPPED) {
            return GlobalPushHandlerContract.Action.THROW_AWAY;
        }

        return GlobalPushHandlerContract.Action.NO_ACTION;
    }

    private boolean orderViewMarked = false;
    private Disposable viewMarkSubscription;

    /**
     * Marks an ACTIVE order that is not yet viewed, at most once. A non-null viewMarkSubscription
     * means a request is in flight and blocks duplicates during rapid updates. doFinally clears
     * it, so a failure lets the next order update try again.
     */
    private void markOrderViewed() {
        String screenKey = getScreenKey();
        if (this.order.getType().equals(Order.Type.ACTIVE) && !this.order.isViewedByCourier() && viewMarkSubscription == null && !orderViewMarked) {
            viewMarkSubscription = orderProvider.removeOrder(screenKey).observeOn(Schedulers.getMainThreadScheduler())
                    .doFinally(this::clearViewMarkSubscription)
                    .subscribe(() -> onOrderViewMarked(screenKey), e -> onViewMarkFailure(screenKey, e));
        }
    }

    private void clearViewMarkSubscription() throws Exception {
        viewMarkSubscription = null;
    }

    private void onOrderViewMarked(String screenKey) throws Exception {
        // Setting the flag and saving the order locally with LOCAL origin means later emissions of
        // this order no longer pass the check in markOrderViewed. The save result is not observed.
        orderViewMarked = true;
        this.order.setViewedByCourier(true);

        orderProvider.saveOrders(Collections.singletonList(this.order), OrderProviderContract.ChangeOrigin.LOCAL).subscribe();

        Logger.debug("order view mark success: " + screenKey);
    }

    private static void onViewMarkFailure(String screenKey, Throwable e) throws Exception {
        Logger.debug("order view mark fail: " + screenKey);
    }

    private final View.OnClickListener titleClickListener = view -> copyOrderToClipboard(view);

    /**
     * Copies the same display name the title shows, with an empty clip label, and confirms with a
     * success snackbar.
     */
    private void copyOrderToClipboard(View v) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", OrderNameFormatterKt.getDisplayName(this.order, strings));
        clipboard.setPrimaryClip(clip);
        SnackbarPlus.make(this, SnackbarPlus.Style.SUCCESS, getString(R.string.copied_to_clipboard)).show();
    }

    private PowerManager.WakeLock wakeLock;

    private TabLayoutPlus tabLayout;
    private TabPagerAdapter pagerAdapter;
    private ViewPager pager;
    private FrameLayout rootView;
    private BottomPanel bottomPanel;
    private TextView orderTitleView;
    private ViewGroup detailsContainer;
    private View dragArea;
    private ViewGroup orderActionViewContainer;
    private OrderActionView orderActionView;
    private OrderDetailsMapFragment mapFragment;
    private View mapCover;
    private View checkInCloseOverlay;
    private ViewGroup topBar;
    private TextView titleView;
    private View refreshIcon;
    private View refreshProgress;

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Requests fresh details and also asks the Information page to refresh its own data.
     */
    private void onRefreshClicked(View v) {
        redrawOrder();

        pagerAdapter.getFragmentForTab(Tab.INFORMATION).onDataRefresh();
    }

    /**
     * Feeds the order id and whether the courier has contracts into an event constructor
     * reference. For example, OrderTap2goActivateButtonTapEvent::new yields that event for the
     * current order.
     */
    private Event buildAnalyticsEvent(Function2<String, Boolean, Event> creator) {
        return creator.invoke(this.order.getId(),
                courierWrapper.getModel().getHasContracts());
    }

    private OrderEvents.Source getOrderSource() {
        // The extra holds a Source enum name written by buildOrderIntent. With no extra, an
        // app-link intent counts as DEEP_LINK and anything else as UNDEFINED. A name that matches
        // no constant makes valueOf throw IllegalArgumentException.
        String extra = getIntent().getStringExtra(PARAM_ORDER_SOURCE);

        if (TextUtils.isEmpty(extra)) {
            return DeepLinkUtils.isCourierAppLink(getIntent()) ? OrderEvents.Source.DEEP_LINK
                    : OrderEvents.Source.UNDEFINED;
        } else {
            return OrderEvents.Source.valueOf(extra);
        }
    }

    private static Intent buildOrderIntent(Context context,
                                           String orderId,
                                           String orderName,
                                           boolean openChat,
                                           boolean openedFromMap,
                                           OrderEvents.Source source,
                                           RefreshId refreshId) {
        // order_name is null except for createNamedNotificationIntent. refresh_id is read back by
        // getRefreshId as a Serializable extra.
        return new Intent(context, OrderDetailsActivity.class)
                .putExtra("order_id", orderId)
                .putExtra("order_name", orderName)
                .putExtra(INTENT_PARAM_OPEN_CHAT, openChat)
                .putExtra("opened_from_map", openedFromMap)
                .putExtra(PARAM_ORDER_SOURCE, source.name())
                .putExtra("refresh_id", refreshId);
    }

    private static final String PARAM_STATE = "activeTab";

    /**
     * The periodic refresh task. scheduleRefreshTimer posts it and cancelScheduledRefresh removes
     * it, and since both use this same instance, removeCallbacks finds it.
     */
    private final Runnable hideRunnable = this::redrawOrder;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * True in STARTED and RESUMED. It guards work that must not happen while the screen is
     * stopped, such as fragment transactions and error dialogs.
     */
    private boolean isActive() {
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /**
     * Reached only from the ACTIVE to COMPLETED transition check in applyOrderUpdate.
     */
    private void onOrderCompleted() {
        PreferencesAppReviewProvider.Companion.getInstance().onOrderCompleted(order.getId());
    }

    @Override
    protected String getScreenKey() {
        // Also writes the screenKey field, which showCheckInType and onCancellationConfirmed read
        // later. For an app link the key is the link path, otherwise it is the order_id extra.
        if (DeepLinkUtils.isCourierAppLink(getIntent())) {
            screenKey = DeepLinkUtils.getLinkPath(getIntent());
        } else {
            screenKey = getIntent().getStringExtra("order_id");
            getIntent().getStringExtra("order_name");
        }

        return screenKey;
    }

    /**
     * This and the next four helpers return -1 when the tab is absent from the current list.
     */
    private int informationTabIndex() {
        return pagerAdapter.indexOfTab(Tab.INFORMATION);
    }

    private int ratingTabIndex() {
        return pagerAdapter.indexOfTab(Tab.RATE_CLIENT);
    }

    private int instructionsTabIndex() {
        return pagerAdapter.indexOfTab(Tab.INSTRUCTIONS);
    }

    private int chatTabIndex() {
        return pagerAdapter.indexOfTab(Tab.CHAT);
    }

    private int transactionsTabIndex() {
        return pagerAdapter.indexOfTab(Tab.TRANSACTIONS);
    }

    public Fragment getCheckInTypeFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.checkInTypeContainer);
    }

    /**
     * Compares the selected position against each tab's index. Absent tabs give -1, which no
     * position equals, so only present tabs can match. Pages exist only after an order has been
     * applied, so this.order is set here.
     */
    private void trackTabSelected(int position) {
        if (position == chatTabIndex()) {
            Analytics.track(new OrderChatTabTapEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        } else if (position == informationTabIndex()) {
            Analytics.track(new OrderInformationTabTapEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        } else if (position == ratingTabIndex()) {
            Analytics.track(new OrderClientStoreTabTapEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        } else if (position == instructionsTabIndex()) {
            Analytics.track(new OrderInstructionTabTapEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        } else if (position == transactionsTabIndex()) {
            Analytics.track(new OrderTransactionsTabTapEvent(this.order.getId(), this.order.getType().toAnalyticsType()));
        }
    }

    private void updateTabs() {
        List<Tab> tabList = new ArrayList<>();

        // An ACTIVE order gives [INFORMATION, CHAT, TRANSACTIONS], a COMPLETED one puts
        // RATE_CLIENT first, and an AVAILABLE one gets only INFORMATION. A type outside these
        // cases starts with an empty list.
        switch (this.order.getType()) {
            case ACTIVE:
                tabList.add(Tab.INFORMATION);
                tabList.add(Tab.CHAT);
                tabList.add(Tab.TRANSACTIONS);

                break;
            case COMPLETED:
                tabList.add(Tab.RATE_CLIENT);
                tabList.add(Tab.INFORMATION);
                tabList.add(Tab.CHAT);
                tabList.add(Tab.TRANSACTIONS);

                break;
            case AVAILABLE:
                tabList.add(Tab.INFORMATION);
        }

        // Puts INSTRUCTIONS right after INFORMATION. For example, an AVAILABLE order with
        // instructions gets [INFORMATION, INSTRUCTIONS]. With no INFORMATION entry, indexOf gives
        // -1 and the insert lands at index 0.
        if (this.order.getInstructions() != null && !this.order.getInstructions().isEmpty() && this.order.getType() != Order.Type.COMPLETED) {
            int index = tabList.indexOf(Tab.INFORMATION) + 1;
            tabList.add(index, Tab.INSTRUCTIONS);
        }

        pagerAdapter.setTabs(tabList);
        // The chat tab exists only after setTabs, so the open-chat request is checked again here
        // as well as in onResume.
        openChatIfAsked();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (this.order != null) {
            outState.putSerializable("order", this.order);
        }

        if (cachedOrder != null) {
            outState.putSerializable("previousOrderVersion", cachedOrder);
        }

        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            // Saves the selected page as a Tab rather than a position, because positions shift
            // when the tab list changes.
            outState.putSerializable(PARAM_STATE, pagerAdapter.getCurrentFragment().getTab());
        }

        // Saved by ordinal and turned back into the enum in onRestoreInstanceState.
        outState.putInt("tap_to_go_onboarding_request_state", tapToGoStatus.ordinal());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate has restored this.order. The tabs are rebuilt from that order first
        // so the saved tab can be found in the new list.
        if (savedInstanceState.containsKey(PARAM_STATE) && this.order != null) {
            Tab tab = (Tab) savedInstanceState.getSerializable(PARAM_STATE);
            updateTabs();
            pager.setCurrentItem(pagerAdapter.tabs.indexOf(tab));
        }

        int tapToGoRequestCode = savedInstanceState.getInt("tap_to_go_onboarding_request_state", 0);
        // The default of 0 maps back to UNKNOWN, which lets a new onboarding fetch start.
        tapToGoStatus = TapToGoOnboardingRequestStatus.values()[tapToGoRequestCode];
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open check-in type sheet. Next, a delayed check-in fragment may
        // handle back itself and is removed when it does not. Only then does the activity close.
        if (hideCheckInType()) {
            return;
        }

        final BaseScreenFragment delayedCheckInFragment =
                (BaseScreenFragment) getSupportFragmentManager().findFragmentById(R.id.delayedCheckInContainer);
        if (delayedCheckInFragment != null) {
            if (!delayedCheckInFragment.onBackPressed()) {
                getSupportFragmentManager().beginTransaction().remove(delayedCheckInFragment).commit();
            }
            return;
        }

        super.onBackPressed();
    }

    public void showCheckInType(String orderId, Location location) {
        // Skipped unless the screen is at least started, so no fragment transaction is committed
        // while the activity is stopped.
        if (!isActive()) {
            return;
        }

        ViewAnimationUtilsKt.show(checkInCloseOverlay);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_bottom, 0)
                .replace(R.id.checkInTypeContainer, CheckInTypeFragment.newInstance(screenKey, orderId, location))
                .commit();
    }

    /**
     * Returns true only when a CheckInTypeFragment was present and has been removed. onBackPressed
     * uses that result to decide whether back was consumed.
     */
    public boolean hideCheckInType() {
        final Fragment fragment = getCheckInTypeFragment();

        if (fragment instanceof CheckInTypeFragment) {
            ViewAnimationUtilsKt.fadeOut(checkInCloseOverlay);

            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(0, (R.anim.slide_out_to_bottom))
                    .remove(fragment)
                    .commit();
            return true;
        }

        return false;
    }

    @Override
    public void onCodLinkChosen(CodPayment.Link payment, PhoneNumber phone) {
        // Request code 1 is what onActivityResult checks to refresh the order after this flow
        // succeeds.
        DelayedCheckInFlowActivity.start(this, 1, payment, phone);
    }

    @Override
    public void onCodCardChosen(CodPayment.Card card, Integer securityCode) {
        Fragment cardCheckInFragment = CardCheckInFragment.Companion.newInstance(card, securityCode);
        // Goes into the same container that onBackPressed checks for a delayed check-in fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.delayedCheckInContainer, cardCheckInFragment).commit();
    }

    public void trackCardCheckIn(CardCheckInEvents.Name sourceOfAction, String path) {
        // Opens the link first and then reports the state of the current started address. An
        // address state other than the three listed, or no started address at all, is reported as
        // NONE.
        ContextUtilsKt.openLink(this, path);

        Address currentAddress = this.order.getStartedAddressOrNull();
        OrderPointState pointState = OrderPointState.NONE;
        if (currentAddress != null) {
            if (currentAddress.getPointState() == Address.State.NOT_STARTED) {
                pointState = OrderPointState.NOT_STARTED;
            } else if (currentAddress.getPointState() == Address.State.DEPARTURED) {
                pointState = OrderPointState.DEPARTURED;
            } else if (currentAddress.getPointState() == Address.State.ARRIVED) {
                pointState = OrderPointState.ARRIVED;
            }
        }

        boolean iBoxOrder = courierWrapper.getModel().getHasContracts();

        Analytics.track(new OrderPointStateEvent(this.order.getId(), iBoxOrder, pointState, sourceOfAction));
    }

    private final OrderActionView.OrderActionCallback actionButtonCallback = new OrderActionView.OrderActionCallback() {
        @Override
        public void onButtonClick(ActionButton button) {
            // Every action button must carry a CheckInAction badge, and requireNonNull throws if
            // one does not. Start opens the accept flow, and every other action goes through
            // onStateChanged.
            CheckInAction action = Objects.requireNonNull(button.getBadge());
            if (action instanceof CheckInAction.Start) {
                openOrderActions();
            } else {
                onStateChanged(action);
            }
        }

        @Override
        public void onStateChanged(CheckInAction action) {
            // Done needs a TapToGoSpec. If anything fails, whether the spec is missing,
            // registration fails to start or saving the activation throws, the catch retries as
            // Idle, which opens the store page instead.
            if (action instanceof CheckInAction.Done) {
                try {
                    TapToGoSpec spec = Objects.requireNonNull(order.getTapToGoSpec());

                    Analytics.track(buildAnalyticsEvent(OrderTap2goActivateButtonTapEvent::new));

                    Tap2GoLauncher.INSTANCE.startRegistration(OrderDetailsActivity.this, spec, 2);

                    codPaymentProvider.saveActivation(spec.getLogin(), order);
                } catch (Throwable t) {
                    onStateChanged(CheckInAction.Idle.INSTANCE);
                }
            } else if (action instanceof CheckInAction.Idle) {
                openTapToGoStore();
            } else if (action instanceof CheckInAction.TrackedLink) {
                CheckInAction.TrackedLink trackedLink = (CheckInAction.TrackedLink) action;
                trackCardCheckIn(trackedLink.getName(), trackedLink.getUrl());
            }
        }
    };

    /**
     * Without a loaded order the screen closes. Otherwise the accept flow gets
     * showTapToGoOnboarding as its listener, so onboarding can follow acceptance.
     */
    public void openOrderActions() {
        Order order = this.order;
        if (order == null) {
            finish();
            return;
        }

        OrderListener listener = this::showTapToGoOnboarding;
        orderActions.onAcceptClicked(this, order, getOrderSource(), listener);
    }

    private void openTapToGoStore() {
        Analytics.track(buildAnalyticsEvent(Tap2goInstallButtonTapEvent::new));

        MarketLauncher.openStoreForInstallable(this, Tap2GoLauncher.INSTANCE);
    }

    @Override
    public void showMessage(String orderId, String addressId) {
        // Marks the address as started on the local copy and saves it without waiting for the
        // result. The button is then rebuilt from this.order, and fresh details are requested.
        this.order.getAddress(addressId).setExecutionStarted(true);
        orderProvider.saveOrders(Collections.singletonList(this.order), OrderProviderContract.ChangeOrigin.LOCAL).subscribe();

        reloadOrder();
        redrawOrder();
    }

    private void onTapToGoOnboardingShown(Onboarding onboarding) throws Exception {
        // Marking SUCCESS before showing the dialog means later order updates do not fetch the
        // onboarding again.
        tapToGoStatus = TapToGoOnboardingRequestStatus.SUCCESS;

        Analytics.track(new OnboardingTap2goVideoOpenedEvent(this.order.getId()));

        OnboardingDialogFragment f = OnboardingDialogFragment.newInstance(onboarding);
        f.show(getSupportFragmentManager(), "onboarding");
    }

    private void onTapToGoOnboardingError(Throwable error) throws Exception {
        // FAILURE reopens the gate in showTapToGoOnboarding. The dialog offers either opening the
        // store or retrying, and a retry calls showTapToGoOnboarding again.
        tapToGoStatus = TapToGoOnboardingRequestStatus.FAILURE;

        OrderDetailsActivity activity = this;

        AlertMessage message = new AlertDialogBuilder()
                .setTitleRes(R.string.error)
                .setMessageRes(R.string.order_details_action_on_board_tap_to_go_error_msg)
                .setNegativeButtonRes(R.string.order_details_action_install_tap_to_go, (dialog, which) -> activity.onInstallTapToGoClicked(dialog, which))
                .setPositiveButtonRes(R.string.retry, (dialog, which) -> activity.onRetryTapToGoClicked(dialog, which))
                .build();
        DAlertDialog a = new DAlertDialog(this, message);
        a.show();
    }

    private void onOrderLoadError(Throwable error) throws Exception {
        if (isActive()) {
            // Only the first error code of a LegacyApiException is used, and any other error
            // counts as UNKNOWN_ERROR. Errors that arrive while the screen is stopped are dropped.
            handleLoadError(error instanceof LegacyApiException
                    ? ((LegacyApiException) error).getErrors().get(0)
                    : Consts.Errors.UNKNOWN_ERROR);
        }
    }

    // Without a loaded order an error closes the screen, otherwise it is only shown in a snackbar
    private void handleLoadError(Consts.Errors errors) {
        boolean isCritical = this.order == null;

        // ORDER_NOT_FOUND is always critical. For example, NO_INTERNET with an order already shown
        // gives a snackbar, but without one it gives a dialog that closes the screen.
        switch (errors) {
            case ORDER_NOT_FOUND:
                showCriticalError(R.string.order_details_warning_not_found);
                break;
            case NO_INTERNET:
                if (isCritical) {
                    showCriticalError(R.string.order_details_warning_no_internet_critical);
                    break;
                }
                showNonCriticalError(R.string.order_details_warning_no_internet_non_critical);
                break;
            default:
                if (isCritical) {
                    showCriticalError(R.string.order_details_warning_unknown_error_critical);
                    break;
                }
                showNonCriticalError(R.string.order_details_warning_unknown_error_non_critical);
                break;
        }
    }

    private void showCriticalError(int messageRes) {
        // A popup with a single OK option. Of its two callbacks, one does nothing and the other
        // finishes the activity.
        ContextUtilsKt.alert(this, AlertStyle.POPUP_DIALOG, AlertIcon.Error.INSTANCE,
                getString(R.string.error), getString(messageRes),
                new AlertMessageOption(getString(R.string.ok), AlertMessageOption.Style.NEUTRAL), null,
                true, () -> ignoreAlertAction(), () -> finishFromAlert());
    }

    private static Unit ignoreAlertAction() {
        return Unit.INSTANCE;
    }

    private Unit finishFromAlert() {
        finish();
        return Unit.INSTANCE;
    }

    private void showNonCriticalError(int messageRes) {
        SnackbarPlus.make(this, SnackbarPlus.Style.ERROR, getString(messageRes)).show();
    }

    private void onSyncStateChanged(OrderProviderContract.OrderUpdateState updateState) throws Exception {
        if (updateState.isUpdating()) {
            refreshIcon.setVisibility(View.GONE);
            refreshProgress.setVisibility(View.VISIBLE);
        } else {
            refreshIcon.setVisibility(View.VISIBLE);
            refreshProgress.setVisibility(View.GONE);
        }
    }

    private void onOrderEventReceived(ContractResult contractResult) throws Exception {
        // Any contract result rebuilds the button from the current order, because canShowDelayed
        // depends on courierRestrictions.
        reloadOrder();
    }

    private void loadOrder() {
        String screenKey = getScreenKey();
        // The screen key must be numeric or null, since Long.parseLong throws on anything else. A
        // null key becomes -1.
        long orderId = screenKey == null ? -1L : Long.parseLong(screenKey);

        RefreshId refreshId = getRefreshId();
        // The list item is refreshed only when the intent carried a RefreshId, and both its result
        // and its errors are ignored.
        if (refreshId != null) {
            orderListProvider.updateItem(orderId, OrderListItemType.ORDER, refreshId)
                    .subscribe(OrderDetailsActivity::ignoreResult, OrderDetailsActivity::ignoreError)
                    .isDisposed();
        }
    }

    private static void ignoreResult() throws Exception {
    }

    private static void ignoreError(Throwable error) throws Exception {
    }

    private RefreshId getRefreshId() {
        return (RefreshId) getIntent().getSerializableExtra("refresh_id");
    }

    private void updateContentPadding() {
        // Pads the content by the action view's height only while that view is visible, so the
        // last rows are not hidden behind the button.
        int bottomPadding = orderActionView.getVisibility() == View.VISIBLE
                ? orderActionView.getHeight()
                : 0;
        detailsContainer.setPadding(
                detailsContainer.getPaddingLeft(),
                detailsContainer.getPaddingTop(),
                detailsContainer.getPaddingRight(),
                bottomPadding
        );
    }

    private void acquireWakeLock() {
        if (!wakeLock.isHeld()) {
            // The lock releases itself after 30 minutes, or 1,800,000 ms, even if releaseWakeLock
            // never runs. The isHeld check means repeated calls do not restart that timeout.
            wakeLock.acquire(30 * 60 * 1000L /*30 minutes*/);
        }
    }

    private void releaseWakeLock() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests fresh details on every resume, then restarts the periodic timer that onPause
        // cancels.
        redrawOrder();
        openChatIfAsked();

        orderActionView.resume();

        scheduleRefresh();
    }

    private void openChatIfAsked() {
        // The tabs come with the order, so until it has loaded there is no chat tab to select.
        if (chatTabIndex() >= 0
                && getIntent().hasExtra(INTENT_PARAM_OPEN_CHAT)
                && getIntent().getBooleanExtra(INTENT_PARAM_OPEN_CHAT, false)) {
            // Removing the extra makes the chat open only once, not again on each resume or tab
            // rebuild.
            getIntent().removeExtra(INTENT_PARAM_OPEN_CHAT);

            bottomPanel.expand(false);
            selectChatTab(false);
        }
    }

    public void selectChatTab(boolean smoothScroll) {
        // Assumes the chat tab exists. openChatIfAsked checks this before calling.
        pager.setCurrentItem(chatTabIndex(), smoothScroll);
    }

    @Override
    protected void onPause() {
        super.onPause();

        orderActionView.pause();

        cancelScheduledRefresh();
    }

    @Override
    protected void reloadOrder() {
        // Rebuilds the button, titles and map from the order already held, without any network
        // request.
        Order order = this.order;
        if (order == null) {
            return;
        }

        // The delayed option needs a previous order version, a non-completed order and a courier
        // without a contract.
        boolean canShowDelayed = cachedOrder != null
                && order.getType() != Order.Type.COMPLETED
                && !courierRestrictions.hasContract();

        ActionButton orderButton = actionButtonFactory.createButton(this,
                this.order,
                canShowDelayed
        );

        orderActionView.setActionButton(orderButton);
        titleView.setText(OrderNameFormatterKt.getDisplayName(this.order, strings));
        orderTitleView.setText(buildOrderTitleText(this.order));

        mapFragment.setOrder(this.order);
    }

    @Override
    protected void redrawOrder() {
        Order order = this.order;
        // Contract orders that are not completed refresh their contract first, and any result then
        // arrives through the contract stream subscribed in onStart.
        if (order != null && order.isContractOrder() && this.order.getType() != Order.Type.COMPLETED) {
            contractOrderHandler.refreshContract();
        }

        // Each call adds one subscription to disposables, and onStop clears them.
        disposables.add(orderProvider.loadOrderDetails(getScreenKey())
                .subscribe(OrderDetailsActivity::ignoreOrder, this::onOrderLoadError));
    }

    private static void ignoreOrder(Order order) throws Exception {
    }

    public void showTapToGoOnboarding(Order order) {
        // Three gates apply in order: an ACTIVE order with Tap to Go, a pending permission
        // request, and a status that allows a new fetch.
        if (!order.hasTapToGo() || order.getType() != Order.Type.ACTIVE) {
            return;
        }
        if (!codPaymentProvider.needsPermissionRequest()) {
            return;
        }
        if (!tapToGoStatus.isRequestRequired) {
            return;
        }

        // LOADING blocks further fetches from the order updates that arrive while this request
        // runs.
        tapToGoStatus = TapToGoOnboardingRequestStatus.LOADING;

        OrderDetailsActivity activity = this;
        Consumer<Onboarding> onSuccess = onboarding -> activity.onTapToGoOnboardingShown(onboarding);
        Consumer<Throwable> onError = error -> activity.onTapToGoOnboardingError(error);

        // onSuccess shows the dialog. If the stream completes, doOnComplete also marks SUCCESS, so
        // the fetch is not repeated even when nothing was emitted.
        final Disposable disposable =
                onboardingProvider.fetchOnboarding(new OnboardingDisplayLocation.TapToGoPaymentInstruction(order.getId()), false)
                        .observeOn(Schedulers.getMainThreadScheduler())
                        .doOnComplete(this::onTapToGoOnboardingSuccess)
                        .subscribe(onSuccess, onError);

        disposables.add(disposable);
    }

    private void onTapToGoOnboardingSuccess() throws Exception {
        tapToGoStatus = TapToGoOnboardingRequestStatus.SUCCESS;
    }

    /**
     * Takes the new order and its previous version and applies them to every part of the screen,
     * in the order the comments inside explain.
     */
    private void applyOrderUpdate(Order nextOrder, Order previousOrder) {
        // Runs on every order update, before this.order is replaced.
        showTapToGoOnboarding(nextOrder);

        refreshIcon.setVisibility(View.VISIBLE);
        refreshProgress.setVisibility(View.GONE);

        // Completion is detected only on a transition from ACTIVE to COMPLETED. This needs the old
        // this.order, so it must run before the assignment below, like firstLoad.
        if (this.order != null && this.order.getType() == Order.Type.ACTIVE && nextOrder.getType() == Order.Type.COMPLETED) {
            onOrderCompleted();
        }

        // The first order seen by this instance decides the forced immediate refresh and the
        // opened analytics event below. A restored order counts as already loaded.
        boolean firstLoad = this.order == null;

        this.order = nextOrder;
        // cachedOrder takes the previous version from draft history and may be null, which hides
        // the delayed option in reloadOrder.
        cachedOrder = previousOrder;

        // The old and new header flags are read independently, so either title, both or neither
        // may be shown.
        OrderDetailsHeader header = appConfigProvider.getClientConfig().getOrderDetailsHeader();

        if (header.isOldHeaderDisplayed()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (header.isNewHeaderDisplayed()) {
            orderTitleView.setVisibility(View.VISIBLE);
        } else {
            orderTitleView.setVisibility(View.GONE);
        }

        // The first order uncovers the map and shows the panel and action container that onCreate
        // hid.
        mapCover.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.VISIBLE);
        orderActionViewContainer.setVisibility(View.VISIBLE);

        if (nextOrder.isEditable()) {
            subscribeEditOrderStatus();
        }

        // Tabs, button and view mark all read this.order, so they must run after it is assigned.
        updateTabs();

        reloadOrder();
        markOrderViewed();

        // The screen stays bright only for an ACTIVE order while the screen is started. Any other
        // case drops the lock.
        if (nextOrder.getType() == Order.Type.ACTIVE && isActive()) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }

        // A first load runs redrawOrder right away through the handler, and later updates restart
        // the normal timer.
        scheduleRefreshTimer(firstLoad);

        if (firstLoad) {
            Analytics.track(new OrderDetailsOpenedEvent(nextOrder.getType().toAnalyticsType(), getOrderSource()));
        }
    }

    @Override
    public void onCourierChanged(CourierWrapper courierWrapper) {
        reloadOrder();
    }

    private String buildOrderTitleText(Order order) {
        // A missing start date shows the localized "today" text. Otherwise the date uses the smart
        // date format.
        DateTime startDate = order.getStartDate();
        String dateText;
        if (startDate != null) {
            dateText = dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_SMART, startDate);
        } else {
            dateText = getString(R.string.today);
        }

        // In Russian the date is shown in lower case
        if (country == Country.RU) dateText = dateText.toLowerCase();

        // The order_format string takes the display name first and the date text second.
        return String.format(strings.getString(R.string.order_format),
                OrderNameFormatterKt.getDisplayName(order, strings),
                dateText
        );
    }

    private void cancelScheduledRefresh() {
        handler.removeCallbacks(hideRunnable);
    }

    private void scheduleRefresh() {
        scheduleRefreshTimer(false);
    }

    /**
     * Only one refresh is ever pending, because any earlier one is cancelled first. Normally the
     * next refresh comes after the configured interval. If auto-cancel is due sooner, the refresh
     * comes 60 seconds after that deadline. For example, with a 300 s interval and a deadline 120
     * s away, it runs after (120 + 60) * 1000 = 180,000 ms. A deadline 400 s away, or one already
     * past, uses the 300 s interval.
     */
    private void scheduleRefreshTimer(boolean force) {
        cancelScheduledRefresh();

        if (this.order == null) {
            return;
        }

        if (force) {
            handler.post(hideRunnable);
            return;
        }

        Duration defaultInterval = appConfigProvider.getClientConfig().getOrderDetailsUpdateInterval();
        if (this.order.getAbandonState().getNextStatusChange() != null) {
            DateTime now2 = ServerClock.INSTANCE.now2();
            DateTime abandonDeadline = this.order.getAbandonState().getNextStatusChange();
            Duration timeBeforeAutoCanceling = new Duration(now2, abandonDeadline);
            long secondsBeforeAutoCanceling = timeBeforeAutoCanceling.getStandardSeconds();
            if (secondsBeforeAutoCanceling > 0 && secondsBeforeAutoCanceling < defaultInterval.getStandardSeconds()) {
                handler.postDelayed(hideRunnable, (secondsBeforeAutoCanceling + 60) * 1000L);
            } else {
                handler.postDelayed(hideRunnable, defaultInterval.getMillis());
            }
        } else {
            handler.postDelayed(hideRunnable, defaultInterval.getMillis());
        }
    }

    @Override
    protected void onCancellationConfirmed(CancelledOrder order) {
        super.onCancellationConfirmed(order);

        if (order instanceof CancelledOrder.CancelledOrderMessage) {
            CancelledOrder.CancelledOrderMessage message = (CancelledOrder.CancelledOrderMessage) order;
            // Closes the screen only when the cancelled order id equals the key this screen shows.
            if (message.getOrderId().equals(screenKey)) {
                finish();
            }
        }
    }

    private Order getPreviousOrderVersion(Order newOrder) {
        Order result = null;
        if (newOrder != null) {
            // An AVAILABLE order not yet accepted, or a COMPLETED order, has no previous version.
            // For the other cases, blockingFirst blocks the calling thread until the draft history
            // emits, and this runs on the main thread through onOrderLoaded.
            if (newOrder.getType() != Order.Type.AVAILABLE || newOrder.isAccepted()) {
                if (newOrder.getType() != Order.Type.COMPLETED) {
                    result = draftStorage.observeHistory().blockingFirst().getPreviousVersion(newOrder);
                }
            }
        }
        return result;
    }

    /**
     * Starts at UNKNOWN, so the first qualifying order update may fetch the onboarding.
     */
    private TapToGoOnboardingRequestStatus tapToGoStatus = TapToGoOnboardingRequestStatus.UNKNOWN;

    private void onInstallTapToGoClicked(DialogInterface dialog, int which) {
        openTapToGoStore();
    }

    private void onRetryTapToGoClicked(DialogInterface dialog, int which) {
        // Retries with the current order. FAILURE lets it pass the status gate, but the other
        // gates still apply.
        showTapToGoOnboarding(this.order);
    }
}
