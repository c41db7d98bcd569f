/*
 * Fluent builder that collects the parts of an alert (icon content, title, message, up to three
 * buttons, the cancel flag and the cancel and dismiss listeners) and packs them into an
 * AlertMessage in build(). Resource-id setters resolve text through the builder's Context at call
 * time, while CharSequence setters store the text as given. Each button setter wraps a
 * DialogInterface listener in a no-argument callback, so listener code written for Android dialogs
 * can be passed in. Setters overwrite earlier values and return the builder for chaining.
 */
package ru.mibetec.base.ui.alerts;

import android.content.Context;
import android.content.DialogInterface;

import app.core.BaseApplication;
import kotlin.Unit;

@Deprecated
public class AlertDialogBuilder {
    private CharSequence title;
    private CharSequence message;
    private AlertIcon content;
    /**
     * Alerts can be cancelled unless setCancelable(false) is called; every other field stays null
     * until its setter runs.
     */
    private boolean cancelable = true;

    private AlertMessageOption positiveButton;
    private AlertMessageOption negativeButton;
    private AlertMessageOption neutralButton;

    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;

    private final Context context;

    /**
     * Takes the application context from BaseApplication, which is enough here because this class
     * uses the context only for getString.
     */
    @Deprecated
    public AlertDialogBuilder() {
        this(BaseApplication.getContext());
    }

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setPositiveButtonRes(int titleResId, DialogInterface.OnClickListener listener) {
        return setPositiveButtonRes(titleResId, AlertMessageOption.Style.PRIMARY, listener);
    }

    /**
     * The title is looked up at once. The wrapped callback calls the listener with a null dialog
     * and which set to 0, and only returns Unit when the listener is null, so a listener that
     * touches its dialog argument gets null.
     */
    public AlertDialogBuilder setPositiveButtonRes(int titleResId, AlertMessageOption.Style style, DialogInterface.OnClickListener listener) {
        positiveButton = new AlertMessageOption(
                context.getString(titleResId),
                style,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence title, DialogInterface.OnClickListener listener) {
        return setPositiveButton(title, AlertMessageOption.Style.PRIMARY, listener);
    }

    public AlertDialogBuilder setPositiveButton(CharSequence title, AlertMessageOption.Style style, DialogInterface.OnClickListener listener) {
        positiveButton = new AlertMessageOption(
                title,
                style,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    public AlertDialogBuilder setTitleRes(int titleResId) {
        this.title = context.getString(titleResId);
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Every call creates a new AlertMessage from the current fields, passing unset parts as null;
     * the builder is not reset, so it can be changed and built again, and the button objects are
     * then shared between the messages built from it.
     */
    public AlertMessage build() {
        AlertMessage result;

        result = new AlertMessage(
                this.content,
                this.title,
                this.message,
                this.positiveButton,
                this.negativeButton,
                this.neutralButton,
                cancelable,
                cancelListener,
                dismissListener
        );

        return result;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setContent(AlertIcon content) {
        this.content = content;
        return this;
    }

    /**
     * As with setTitleRes, the id must name an existing string resource, otherwise getString
     * throws.
     */
    public AlertDialogBuilder setMessageRes(int messageResId) {
        this.message = context.getString(messageResId);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * Negative buttons default to FLAT, while positive buttons default to PRIMARY.
     */
    public AlertDialogBuilder setNegativeButtonRes(int titleResId, DialogInterface.OnClickListener listener) {
        return setNegativeButtonRes(titleResId, AlertMessageOption.Style.FLAT, listener);
    }

    public AlertDialogBuilder setNegativeButtonRes(int titleResId, AlertMessageOption.Style style, DialogInterface.OnClickListener listener) {
        negativeButton = new AlertMessageOption(
                context.getString(titleResId),
                style,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence title, DialogInterface.OnClickListener listener) {
        return setNegativeButton(title, AlertMessageOption.Style.FLAT, listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence title, AlertMessageOption.Style style, DialogInterface.OnClickListener listener) {
        negativeButton = new AlertMessageOption(
                title,
                style,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    /**
     * Neutral buttons always use FLAT, as no overload takes a style; the listener is wrapped the
     * same way as for the other buttons.
     */
    public AlertDialogBuilder setNeutralButtonRes(int titleResId, DialogInterface.OnClickListener listener) {
        neutralButton = new AlertMessageOption(
                context.getString(titleResId),
                AlertMessageOption.Style.FLAT,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence title, DialogInterface.OnClickListener listener) {
        neutralButton = new AlertMessageOption(
                title,
                AlertMessageOption.Style.FLAT,
                () -> {
                    if (listener != null) {
                        listener.onClick(null, 0);
                    }
                    return Unit.INSTANCE;
                }
        );
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }
}
