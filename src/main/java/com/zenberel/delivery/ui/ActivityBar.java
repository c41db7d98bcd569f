/*
 * Builds a toolbar row in code: a back control, a title that takes the remaining width, and a
 * right-hand row of buttons for profile, send, messages, refresh, timeslots, order filters and
 * working status. The optional buttons start hidden, and the host screen turns them on through the
 * visibility setters. While the bar is attached to a window, it listens to AuthorizationManager
 * for courier changes and to the current courier for updates, and each such event runs
 * updateAllBadges. Clicks open the profile, messages or timeslots screens or the filter selector,
 * or show a status picker whose choice is sent to the courier and handled on the main thread. The
 * refresh and status buttons each share a container with a spinner that takes the button's place
 * while work runs.
 */
package com.zenberel.delivery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.messages.MessagesActivity;
import com.zenberel.delivery.ui.order_filter.OrderFiltersSelectionFragment;
import com.zenberel.delivery.ui.profile.ProfileActivity;
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;

import app.picker.AlertHelper;
import app.core2.Styleables;
import app.core.AppSchedulers;
import logging.CrashReporter;
import logging.Logger;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.model.network.error.ApiException;
import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

import kotlin.Unit;

public class ActivityBar extends LinearLayout implements AuthorizationManager.CourierListener, Updatable.UpdateListener
{
    private ImageButton                 filterButton;
    private LinearLayout                backButtonContainer;
    private BackClickListener           backClickListener;
    private ImageButton                 refreshButton;
    private ImageButton                 sendButton;
    private BadgeView                   messagesButton;
    private BadgeView                   profileButton;
    private BadgeView                   timeslotsButton;
    private TextView                    titleView;
    /**
     * When false, the refresh button stays invisible even while no refresh is running;
     * updateRefreshState reads it.
     */
    private boolean                     manualRefreshEnabled;
    private boolean                     refreshInProgress;
    private FrameLayout                 refreshContainer;
    private ProgressBar                 refreshProgress;
    private FrameLayout                 statusContainer;
    private ImageButton                 statusButton;
    private ProgressBar                 statusProgress;
    /**
     * The filter button is shown only when this flag is true and a courier is known;
     * updateFilterButtonVisibility applies it.
     */
    private boolean                     shouldShowFilterButton;
    /**
     * The courier whose updates this bar listens to. It is set on attach, replaced in
     * onCourierChanged, and null when nobody is logged in.
     */
    private CourierWrapper              courierWrapper;
    
    public ActivityBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        
        shouldShowFilterButton = false;
        manualRefreshEnabled = true;
        
        setBackgroundColor(getResources().getColor(R.color.background_front));
        
        // A weight sum of 1, together with the title's weight of 1, gives the title all the width
        // the fixed 48dp buttons leave.
        setWeightSum(1);
        setMinimumHeight((int) context.getResources().getDimension(R.dimen.action_bar_size_min));
        setOrientation(LinearLayout.HORIZONTAL);
        
        // In the layout editor no child views are built and no activity is looked up; only
        // background, height and orientation apply.
        if (isInEditMode()) {
            return;
        }
             
        Activity activity;
        // find toolbar`s activity
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is removed, and the base context is cast straight to
            // Activity.
            activity = (Activity) ((ContextWrapper) context).getBaseContext();
        } else {
            throw new RuntimeException("Unknown context type: " + context.getClass().getSimpleName());
        }
        
        int defaultImageColor = getResources().getColor(R.color.gray_primary);
        // Every built-in button is a 48dp square; onMeasure also enforces 48dp as the bar's
        // minimum height.
        int buttonHeight = dpToPx(48);

        // Hidden placeholder before the back button.
        FrameLayout placeholder = new FrameLayout(context);
        LinearLayout.LayoutParams placeholderParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
        placeholder.setVisibility(View.GONE);
        addView(placeholder, placeholderParams);

        backButtonContainer = new LinearLayout(context);
        backButtonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The whole container, not just the arrow, is the click target for the handler set below.
        backButtonContainer.setBackgroundResource(R.drawable.bg_toolbar_button);
        addView(backButtonContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight));

        final ImageView backButtonArrow = new ImageView(context);
        backButtonArrow.setScaleType(ImageView.ScaleType.CENTER);
        backButtonArrow.setImageResource(R.drawable.ic_arrow_back);
        backButtonArrow.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_100)));
        backButtonContainer.addView(backButtonArrow, new LayoutParams(buttonHeight, buttonHeight));

        titleView = new TextView(context);
        titleView.setTextAppearance(context, R.style.Text_Title4_Bold);
        titleView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.ping_bold));
        // This is only the initial text; the text attribute read at the end of the constructor
        // overwrites it.
        titleView.setText(activity.getTitle());
        titleView.setGravity(Gravity.LEFT);
        titleView.setPadding(0, 0, 0, dpToPx(10));

        // Add margin top correction.
        final LayoutParams titleViewParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleViewParams.weight = 1;
        titleViewParams.rightMargin = dpToPx(8);
        titleViewParams.topMargin = dpToPx(10);
        addView(titleView, titleViewParams);

        profileButton = new BadgeView(context);
        profileButton.setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_profile));
        profileButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        profileButton.setId(R.id.profileButton);
        profileButton.setSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        profileButton.setMargins2(TypedValue.COMPLEX_UNIT_DIP, 15, 13);
        addView(profileButton, new LayoutParams(buttonHeight, buttonHeight));

        sendButton = new ImageButton(context);
        sendButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        sendButton.setImageResource(R.drawable.ic_check);
        sendButton.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.primary)));
        addView(sendButton, new LayoutParams(buttonHeight, buttonHeight));

        messagesButton = new BadgeView(context);
        messagesButton.setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_messages));
        messagesButton.setId(R.id.messagesButton);
        messagesButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        // The setOnClickListener call further down makes the view clickable again, so taps still
        // reach onMessagesButtonClicked.
        messagesButton.setClickable(false);
        messagesButton.setFocusable(false);
        messagesButton.setSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        messagesButton.setMargins2(TypedValue.COMPLEX_UNIT_DIP, 10, 13);
        addView(messagesButton, new LayoutParams(buttonHeight, buttonHeight));

        FrameLayout.LayoutParams refreshButtonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        refreshButtonLayoutParams.rightMargin = dpToPx(2);
        refreshButtonLayoutParams.topMargin = dpToPx(2);

        // Stacks the refresh button and its spinner; setRefreshButtonVisibility toggles this
        // container, so both hide together.
        refreshContainer = new FrameLayout(context);
        addView(refreshContainer, new LayoutParams(buttonHeight, buttonHeight));

        timeslotsButton = new BadgeView(context);
        timeslotsButton.setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_timeslots));
        timeslotsButton.setId(R.id.timeslotsButton);
        timeslotsButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        // As with messagesButton, the later setOnClickListener turns clicking back on.
        timeslotsButton.setClickable(false);
        timeslotsButton.setFocusable(false);
        timeslotsButton.setMargins2(TypedValue.COMPLEX_UNIT_DIP, 8, 8);
        addView(timeslotsButton, new LayoutParams(buttonHeight, buttonHeight));
        // The reset calls at the end of the constructor don't cover this button, so it is hidden
        // here until setTimeslotsButtonVisibility(true).
        timeslotsButton.setVisibility(View.GONE);

        refreshButton = new ImageButton(context);
        refreshButton.setImageResource(R.drawable.ic_sync);
        refreshButton.setImageTintList(ColorStateList.valueOf(defaultImageColor));
        refreshButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        refreshContainer.addView(refreshButton, new LayoutParams(buttonHeight, buttonHeight));
        
        refreshProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        refreshProgress.setVisibility(View.INVISIBLE);
        // MULTIPLY tints the spinner with the same gray as the icons.
        refreshProgress.getIndeterminateDrawable().setColorFilter(defaultImageColor, PorterDuff.Mode.MULTIPLY);
        refreshContainer.addView(refreshProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        
        filterButton = new ImageButton(context);
        filterButton.setImageResource(R.drawable.ic_filter);
        filterButton.setImageTintList(ColorStateList.valueOf(defaultImageColor));
        filterButton.setId(R.id.filtersButton);
        filterButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        addView(filterButton, new LayoutParams(buttonHeight, buttonHeight));
        
        statusContainer = new FrameLayout(context);
        addView(statusContainer, new LayoutParams(buttonHeight, buttonHeight));
       
        statusButton = new ImageButton(context);
        // Starts with the not-working icon; updateStatusIcon swaps it once a courier is known.
        statusButton.setImageResource(R.drawable.ic_not_working);
        statusButton.setBackgroundResource(R.drawable.bg_toolbar_button);
        statusButton.setId(R.id.statusButton);
        statusContainer.addView(statusButton, new LayoutParams(buttonHeight, buttonHeight));
        
        statusProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        statusProgress.setVisibility(View.INVISIBLE);
        statusProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        statusContainer.addView(statusProgress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        final Activity clickActivity = activity;
        // The back, messages, status and filter handlers receive the activity, while the profile
        // and timeslots handlers only need the context.
        backButtonContainer.setOnClickListener(view -> onBackButtonClicked(clickActivity, view));
        profileButton.setOnClickListener(view -> onProfileButtonClicked(context, view));
        messagesButton.setOnClickListener(view -> onMessagesButtonClicked(clickActivity, view));
        statusButton.setOnClickListener(view -> onStatusButtonClicked(context, clickActivity, view));
        filterButton.setOnClickListener(view -> onFilterButtonClicked(clickActivity, view));
        timeslotsButton.setOnClickListener(view -> onTimeslotsButtonClicked(context, view));

        // getIndexCount and getIndex visit only the attributes actually set in the layout, so an
        // unset flag never reaches the switch.
        final TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleables.switchAttrs);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int curIndex = a.getIndex(i);
            switch (curIndex) {
                // index 0 is the "hide back button" flag
                case 0:
                    boolean hideBackButton = a.getBoolean(curIndex, false);
                    if (hideBackButton) {
                        hideBackButton();
                    }
                    break;
                default:
                    Logger.debug("Unknown attribute for " + getClass() + ": " + curIndex);
            }
        }
        a.recycle();
        
        // Every optional button starts hidden. setDoneButtonVisibility and setSendButtonVisibility
        // both act on sendButton.
        setFilterButtonVisibility(false);
        setProfileButtonVisibility(false);
        setDoneButtonVisibility(false);
        setMessagesButtonVisibility(false);
        setStatusButtonVisibility(false);
        setSendButtonVisibility(false);
        setRefreshButtonVisibility(false);

        // Apply text and elevation attributes.
        final TypedArray array = context.obtainStyledAttributes(attributeSet, new int[]{
                android.R.attr.text,
                android.R.attr.elevation
        });
        // Overwrites the activity title set above. TypedArray.getString returns null when no text
        // attribute is given.
        titleView.setText(array.getString(0));
        // getLayoutDimension falls back to the toolbar_elevation pixel size when the layout sets
        // no elevation.
        int elevation = array.getLayoutDimension(1, getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_elevation));
        array.recycle();
        ViewCompat.setElevation(ActivityBar.this, elevation);
    }

    /**
     * Requires both a courier and shouldShowFilterButton. Because updateAllBadges runs this, it
     * overrides an earlier setFilterButtonVisibility call on the next courier event.
     */
    private void updateFilterButtonVisibility() {
        if (courierWrapper != null && shouldShowFilterButton) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(GONE);
        }
    }

    /**
     * Reads the courier from AuthorizationManager, not from the courierWrapper field. For example,
     * an unseen count of 3 shows the badge with text "3", while a count of 0 or no courier hides
     * it.
     */
    private void updateTimeslotsBadge() {
        CourierWrapper wrapper = AuthorizationManager.getInstance().getCurrentCourier();
        if (wrapper != null && wrapper.getModel().getUnseenTimeSlotDaysCount() > 0) {
            timeslotsButton.setBadgeVisible(true);
            timeslotsButton.setBadgeText(String.valueOf(wrapper.getModel().getUnseenTimeSlotDaysCount()));
        } else {
            timeslotsButton.setBadgeVisible(false);
        }
    }

    /**
     * With no courier, the icon shown last is left in place.
     */
    private void updateStatusIcon() {
        if (courierWrapper != null) {
            int iconResId = courierWrapper.getModel().isWorking() ? R.drawable.ic_working : R.drawable.ic_not_working;
    
            statusButton.setImageDrawable(ContextCompat.getDrawable(getContext(), iconResId));
        }
    }
    
    /**
     * The badge mirrors the courier model's reminder flag and is hidden when there is no courier.
     */
    private void updateProfileBadge() {
        if (courierWrapper != null) {
            profileButton.setBadgeVisible(courierWrapper.getModel().getHasReminder());
        } else {
            profileButton.setBadgeVisible(false);
        }
    }
    
    /**
     * INVISIBLE rather than GONE keeps the 48dp slot, so the spinner sits centered where the
     * button was. For example, with no refresh running and manualRefreshEnabled false, both button
     * and spinner are invisible but the slot remains.
     */
    private void updateRefreshState() {
        if (refreshInProgress) {
            refreshButton.setVisibility(View.INVISIBLE);
            refreshProgress.setVisibility(View.VISIBLE);
        } else {
            refreshButton.setVisibility(manualRefreshEnabled ? View.VISIBLE : View.INVISIBLE);
            refreshProgress.setVisibility(View.INVISIBLE);
        }
    }

    private int dpToPx(int dp) {
        return DimensionsKt.dpToPxInt(getResources(), dp);
    }

    /**
     * A custom listener replaces the default back handling entirely; without one, the activity's
     * onBackPressed runs.
     */
    private void onBackButtonClicked(Activity activity, View view) {
        if (backClickListener != null) {
            backClickListener.onBackClick();
        } else {
            activity.onBackPressed();
        }
    }

    /**
     * Tapping while logged out throws IllegalStateException; otherwise ProfileActivity is started
     * with null as its second argument.
     */
    private static void onProfileButtonClicked(Context context, View view) {
        if (AuthorizationManager.getInstance().isLoggedOut()) {
            throw new IllegalStateException();
        }
        ProfileActivity.Companion.start(context, null);
    }

    private static void onMessagesButtonClicked(Activity activity, View view) {
        activity.startActivity(new Intent(activity, MessagesActivity.class));
    }

    /**
     * Shows the button hidden in onWorkingStatusPicked again and redraws its icon from the courier
     * model; it is declared throws Exception to fit the Rx callback.
     */
    private void onStatusUpdateSuccess() throws Exception {
        statusButton.setVisibility(View.VISIBLE);
        statusProgress.setVisibility(View.INVISIBLE);
        updateStatusIcon();
    }

    /**
     * Reacts to the first API error code. Errors that are not ApiException count as UNKNOWN_ERROR,
     * which is sent to CrashReporter before the generic message is shown.
     */
    private void onStatusUpdateError(Activity activity, Throwable error) throws Exception {
        statusButton.setVisibility(View.VISIBLE);
        statusProgress.setVisibility(View.INVISIBLE);

        ApiErrorCode code = ApiErrorCode.UNKNOWN_ERROR;
        if (error instanceof ApiException) {
            code = kotlin.collections.CollectionsKt.first(((ApiException) error).getError().getErrorCodes());
        }

        if (code == ApiErrorCode.COURIER_ORDER_FILTERS_OUTDATED) {
            // Фильтры устарели, придется показать селектор
            OrderFiltersSelectionFragment.newInstance(((AppCompatActivity) activity).getSupportFragmentManager(), true);
        } else if (code == ApiErrorCode.NETWORK_ERROR) {
            AlertHelper.showMessage(R.string.generic_no_internet);
        } else if (code == ApiErrorCode.USER_BANNED) {
            AlertHelper.showMessage(R.string.status_error);
        } else {
            CrashReporter.report(error);
            AlertHelper.showMessage(R.string.generic_unknown_error);
        }
    }

    /**
     * Returns Unit so it can serve as the StatusPicker's Kotlin callback. Picking the status the
     * courier already has does nothing; otherwise the status button gives way to its spinner until
     * the request ends.
     */
    private Unit onWorkingStatusPicked(Activity activity, Boolean newStatus) {
        final CourierWrapper courier = AuthorizationManager.getInstance().getCurrentCourier();
        if (courier == null) {
            return Unit.INSTANCE;
        }

        if (newStatus != courier.getModel().isWorking()) {
            statusButton.setVisibility(View.INVISIBLE);
            statusProgress.setVisibility(View.VISIBLE);
            // Results are observed on the main thread because both callbacks change views.
            courier.changeWorkingStatus(newStatus)
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe(() -> onStatusUpdateSuccess(), error -> onStatusUpdateError(activity, error))
                    .isDisposed();
        }
    
        return Unit.INSTANCE;
    }

    /**
     * Each click builds a new picker anchored to the status button.
     */
    private void onStatusButtonClicked(Context context, Activity activity, View view) {
        final StatusPicker picker = new StatusPicker(context);
        picker.setOnStatusChangedListener(status -> onWorkingStatusPicked(activity, status));
        picker.showAt(statusButton);
    }

    /**
     * Opens the same selector as the outdated-filters error path, but with false instead of true.
     */
    private static void onFilterButtonClicked(Activity activity, View view) {
        OrderFiltersSelectionFragment.newInstance(((AppCompatActivity) activity).getSupportFragmentManager(), false);
    }

    private static void onTimeslotsButtonClicked(Context context, View view) {
        TimeslotsActivity.start(context);
    }

    /**
     * Any courier update redraws every badge; onUpdateFailed and onUpdateStarted do nothing.
     */
    @Override
    public void onUpdateComplete2(Updatable u) {
        updateAllBadges();
    }

    @Override
    public void onUpdateFailed(Updatable u, Consts.Errors errorCode) {
    
    }

    @Override
    public void onUpdateStarted(Updatable u) {
    
    }

    /**
     * Moves the update subscription from the old courier to the new one, so the bar follows just
     * the current courier, then redraws for the new state.
     */
    @Override
    public void onCourierChanged(CourierWrapper courier) {
        if (courierWrapper != null) {
            courierWrapper.removeOnUpdateListener(this);
        }
    
        courierWrapper = courier;
    
        if (courierWrapper != null) {
            courierWrapper.addOnUpdateListener(this);
        }
    
        updateAllBadges();
    }
    
    public View getProfileButton() {
        return profileButton;
    }

    /**
     * The button is appended after every built-in button, so it sits at the right end of the row.
     * A tint resource of 0 keeps the drawable's own colors. The button is returned so the caller
     * can hide or change it later.
     */
    public ImageButton addToolbarButton(int drawableResource, int tintColorResource, final View.OnClickListener clickListener) {
        ImageButton btn = new ImageButton(getContext());
        btn.setImageDrawable(ContextCompat.getDrawable(getContext(), drawableResource));
        if (tintColorResource != 0) {
            btn.setImageTintList(ColorStateList.valueOf(getResources().getColor(tintColorResource)));
        }
        btn.setBackgroundResource(R.drawable.bg_toolbar_button);
        btn.setOnClickListener(clickListener);
        addView(btn, new LayoutParams(dpToPx(48), dpToPx(48)));

        return btn;
        
    }

    /**
     * Registers with AuthorizationManager before reading the current courier, then subscribes to
     * that courier and draws the badges.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (isInEditMode()) {
            return;
        }

        AuthorizationManager.getInstance().addListener(this);

        courierWrapper = AuthorizationManager.getInstance().getCurrentCourier();
        if (courierWrapper != null) {
            courierWrapper.addOnUpdateListener(this);
        }

        updateAllBadges();
    }

    /**
     * Undoes both registrations from onAttachedToWindow; courierWrapper keeps its value until the
     * next attach or courier change.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (isInEditMode()) {
            return;
        }

        AuthorizationManager.getInstance().removeListener(this);

        if (courierWrapper != null) {
            courierWrapper.removeOnUpdateListener(this);
        }
    }
    
    /**
     * Raises the height to at least 48dp and keeps both measure modes. For example, an EXACTLY
     * 40dp height spec becomes EXACTLY 48dp, while a larger spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        int heightSpec = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        if (heightSize < dpToPx(48)) {
            heightSize = dpToPx(48);
        }

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(widthSize, widthSpec),
                View.MeasureSpec.makeMeasureSpec(heightSize, heightSpec));

    }
    
    /**
     * Also gives the whole bar 16dp of left padding in place of the removed back control.
     */
    public void hideBackButton() {
        backButtonContainer.setClickable(false);
        backButtonContainer.setFocusable(false);
        backButtonContainer.setFocusableInTouchMode(false);
        backButtonContainer.setVisibility(GONE);
        setPadding(dpToPx(16), 0, 0, 0);
    }
    
    /**
     * Passing null returns to the activity's own back handling.
     */
    public void setCustomOnBackButtonClickListener(BackClickListener listener) {
        backClickListener = listener;
    }
    
    public void setDoneButtonVisibility(boolean visible) {
        sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setFilterButtonVisibility(boolean visible) {
        filterButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Takes effect at once through updateRefreshState.
     */
    public void setManualRefreshEnabled(boolean enabled) {
        manualRefreshEnabled = enabled;
        updateRefreshState();
    }

    public void setMessagesButtonVisibility(boolean visible) {
        messagesButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the badge; whether the button shows is set by setMessagesButtonVisibility.
     */
    public void setNewMessagesBadge(boolean visible) {
        messagesButton.setBadgeVisible(visible);
    }

    /**
     * Clicking does not change refreshInProgress here; callers drive the spinner with
     * setRefreshInProgress.
     */
    public void setOnRefreshClickedListener(View.OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public void setProfileButtonVisibility(boolean visible) {
        profileButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the whole container, so the spinner goes with it whatever refreshInProgress is.
     */
    public void setRefreshButtonVisibility(boolean visible) {
        refreshContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRefreshInProgress(boolean refreshInProgress) {
        this.refreshInProgress = refreshInProgress;

        updateRefreshState();
    }

    public void setSendButtonVisibility(boolean visible) {
        sendButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only stores the flag; it takes effect on the next updateAllBadges call.
     */
    public void setShouldShowFilterButton(boolean shouldShowFilterButton) {
        this.shouldShowFilterButton = shouldShowFilterButton;
    }
    
    /**
     * Toggles the container, so the status button and its spinner hide together.
     */
    public void setStatusButtonVisibility(boolean visible) {
        statusContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTimeslotsButtonVisibility(boolean visible) {
        timeslotsButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Runs on attach, on courier change and after each courier update; it is public so screens can
     * force a redraw.
     */
    public void updateAllBadges() {
        updateTimeslotsBadge();
        updateStatusIcon();
        updateProfileBadge();
        
        updateFilterButtonVisibility();
    }
    
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    /**
     * Lets a screen replace the default back action; set it with
     * setCustomOnBackButtonClickListener.
     */
    public interface BackClickListener {
        void onBackClick();
    }
}
