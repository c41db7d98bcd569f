/*
 * Copies R.id values into public static final ints. Each must name a view in the layout being
 * searched, or findViewById returns null.
 */
package app.resources.ids;

import vn.mibetec.R;

/**
 * The view ids that the base views look up.
 */
public final class Ids {
  public static final int actionButton = R.id.actionButton;
  public static final int actionContainer = R.id.actionContainer;
  public static final int actionIcon = R.id.actionIcon;
  public static final int contentLayout = R.id.contentLayout;
  /**
   * Keeps the resource's snake_case name, unlike the camelCase names around it.
   */
  public static final int error_text = R.id.error_text;
  public static final int flowContainer = R.id.flowContainer;
  /**
   * icon, iconImageView and iconView are three separate ids, so a view only matches the one it
   * declares.
   */
  public static final int icon = R.id.icon;
  public static final int iconImageView = R.id.iconImageView;
  public static final int iconView = R.id.iconView;
  public static final int mutedTextView = R.id.mutedTextView;
  public static final int primaryTextView = R.id.primaryTextView;
  public static final int progressBar = R.id.progressBar;
  public static final int snackbarContainer = R.id.snackbarContainer;
  public static final int status = R.id.status;
  /**
   * subtitle and subtitleView, like title and titleView, are distinct ids.
   */
  public static final int subtitle = R.id.subtitle;
  public static final int subtitleView = R.id.subtitleView;
  public static final int title = R.id.title;
  public static final int titleView = R.id.titleView;
  /**
   * A separate id from progressBar.
   */
  public static final int uploadProgress = R.id.uploadProgress;
}
