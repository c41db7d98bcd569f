/*
 * Header for a pull-to-refresh list: the constructor inflates the layout, picks the arrow and
 * labels from the mode, applies styled colors and background, then resets. Callers move it through
 * states: pull and release flip the arrow, refreshing swaps it for a spinner, complete shows the
 * done image, and reset restores the idle look. The refreshing flag set by those states stops
 * setSubHeaderText from showing the sub text mid-refresh.
 */
package pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.utils.pulltorefresh.PullToRefreshBase;

import vn.mibetec.R;

public class PullToRefreshHeaderView extends FrameLayout {
  private final TextView titleView;
  private final TextView subTextView;
  private final ImageView arrowImage;
  private final ImageView completeImage;
  private final ProgressBar progressBar;
  private final Animation rotateUpAnimation;
  private final Animation rotateDownAnimation;
  private String pullLabel;
  private String refreshingLabel;
  private String releaseLabel;
  private String refreshCompleteLabel;
  private boolean refreshing;

  public PullToRefreshHeaderView(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
    super(context);
    // Passing this as the root attaches the inflated layout to this view and returns this, so the
    // lookups below search this view's own children.
    ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

    this.titleView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
    this.subTextView = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
    this.arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
    this.completeImage = (ImageView) header.findViewById(R.id.pull_to_refresh_complete_image);
    this.progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

    LinearInterpolator interpolator = new LinearInterpolator();
    // Pivot type 1 with 0.5f on both axes turns the arrow about its own center; fillAfter keeps
    // the final -180 degree angle after the 150 ms run, so the arrow stays flipped.
    this.rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, 1, 0.5f, 1, 0.5f);
    this.rotateUpAnimation.setInterpolator(interpolator);
    this.rotateUpAnimation.setDuration(150);
    this.rotateUpAnimation.setFillAfter(true);

    // Mirror of the up rotation, turning the arrow from -180 back to 0 degrees.
    this.rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
    this.rotateDownAnimation.setInterpolator(interpolator);
    this.rotateDownAnimation.setDuration(150);
    this.rotateDownAnimation.setFillAfter(true);

    // PULL_UP_TO_REFRESH uses the up arrow and the from-bottom strings; any other mode gets the
    // down arrow. No complete label is set here, so it comes only from setRefreshCompleteLabel.
    switch (mode) {
      case PULL_UP_TO_REFRESH:
        this.arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
        this.pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
        this.refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
        this.releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        break;
      default:
        this.arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
        this.pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        this.refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        this.releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        break;
    }

    // Index 3 colors both texts and is applied before index 2, so a sub text color from index 2
    // overrides it; a value that is present but unreadable falls back to -16777216, opaque black
    // (0xFF000000).
    if (attrs.hasValue(3)) {
      ColorStateList colorList = attrs.getColorStateList(3);
      if (colorList == null) {
        colorList = ColorStateList.valueOf(-16777216);
      }
      setTextColor(colorList);
    }

    if (attrs.hasValue(2)) {
      ColorStateList colorList = attrs.getColorStateList(2);
      if (colorList == null) {
        colorList = ColorStateList.valueOf(-16777216);
      }
      setSubTextColor(colorList);
    }

    if (attrs.hasValue(1)) {
      Drawable background = attrs.getDrawable(1);
      if (background != null) {
        setBackgroundDrawable(background);
      }
    }

    // Runs last because it reads pullLabel, which the mode switch has just set.
    resetState();
  }

  /**
   * Leaves the refreshing flag untouched; clearAnimation stops any running rotation before the
   * down rotation restores the arrow.
   */
  public void setPullState() {
    this.titleView.setText(Html.fromHtml(this.pullLabel));
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.rotateDownAnimation);
  }

  /**
   * Setting refreshing keeps setSubHeaderText from showing the sub text; INVISIBLE hides the arrow
   * while keeping its layout space.
   */
  public void setRefreshingState() {
    this.refreshing = true;
    this.titleView.setText(Html.fromHtml(this.refreshingLabel));
    this.arrowImage.clearAnimation();
    this.arrowImage.setVisibility(View.INVISIBLE);
    this.progressBar.setVisibility(View.VISIBLE);
    this.subTextView.setVisibility(View.GONE);
  }

  /**
   * Neither clears refreshing nor restores the arrow; both stay as setRefreshingState left them
   * until resetState.
   */
  public void setRefreshCompleteState() {
    this.titleView.setText(Html.fromHtml(this.refreshCompleteLabel));
    this.progressBar.setVisibility(View.GONE);
    this.completeImage.setVisibility(View.VISIBLE);
  }

  public void setReleaseState() {
    this.titleView.setText(Html.fromHtml(this.releaseLabel));
    this.arrowImage.clearAnimation();
    this.arrowImage.startAnimation(this.rotateUpAnimation);
  }

  /**
   * Sub text visibility is recomputed from its current text, so text set during a refresh becomes
   * visible here.
   */
  public void resetState() {
    this.refreshing = false;
    this.titleView.setText(Html.fromHtml(this.pullLabel));
    this.arrowImage.setVisibility(View.VISIBLE);
    this.completeImage.setVisibility(GONE);
    this.progressBar.setVisibility(View.GONE);
    if (TextUtils.isEmpty(this.subTextView.getText())) {
      this.subTextView.setVisibility(View.GONE);
    } else {
      this.subTextView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Colors the sub text too; call setSubTextColor afterwards to give the sub text its own color.
   */
  public void setTextColor(ColorStateList colorList) {
    this.titleView.setTextColor(colorList);
    this.subTextView.setTextColor(colorList);
  }

  public void setSubTextColor(ColorStateList colorList) {
    this.subTextView.setTextColor(colorList);
  }

  public void setTextColor(int color) {
    setTextColor(ColorStateList.valueOf(color));
  }

  public void setSubTextColor(int color) {
    setSubTextColor(ColorStateList.valueOf(color));
  }

  /**
   * Label setters only store the string; the title changes at the next state call that reads it.
   */
  public void setPullLabel(String pullLabel) {
    this.pullLabel = pullLabel;
  }

  public void setRefreshingLabel(String refreshingLabel) {
    this.refreshingLabel = refreshingLabel;
  }

  public void setReleaseLabel(String releaseLabel) {
    this.releaseLabel = releaseLabel;
  }

  public void setRefreshCompleteLabel(String refreshCompleteLabel) {
    this.refreshCompleteLabel = refreshCompleteLabel;
  }

  /**
   * Empty or null text always hides the view; non-empty text is shown only outside a refresh and
   * otherwise waits for resetState.
   */
  public void setSubHeaderText(CharSequence headerText) {
    this.subTextView.setText(headerText);
    if (TextUtils.isEmpty(headerText)) {
      this.subTextView.setVisibility(View.GONE);
    } else {
      if (!this.refreshing) {
        this.subTextView.setVisibility(View.VISIBLE);
      }
    }
  }
}
