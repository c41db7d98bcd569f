/*
 * Checks one EditText's digits in two stages and shows the outcome in its layout. A text watcher
 * calls revalidate whenever the digit sequence changes. revalidate cancels any queued or running
 * check and applies the subclass's isWellFormed test; if that passes, it waits 500 ms and then
 * runs validateRemote on a background executor. Every state change goes through setState, which
 * enables or disables the input and sets or clears the error text.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.core2.ExecutorProvider;

import logging.Logger;

import ru.mibetec.base.ui.views.CustomTextInputLayout;

public abstract class Checker {
    /**
     * VALIDATING covers both the 500 ms wait and the remote call, and the input stays disabled
     * throughout.
     */
    public enum State {
        UNKNOWN,
        VALIDATING,
        VERIFIED,
        INVALID,
    }

    private final CustomTextInputLayout layout;
    private final EditText input;
    private final Context context;
    private final int errorMessageId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private State state = State.UNKNOWN;
    /**
     * Digits of the last text seen, so edits that only change formatting, such as inserted
     * hyphens, do not start a new check.
     */
    private String lastDigits;
    private AsyncTask<Void, Void, Boolean> validationTask = null;
    private Runnable pendingValidation = null;


    public Checker(EditText input, CustomTextInputLayout layout, int errorMessageId) {
        this.context = input.getContext();
        this.input = input;
        this.layout = layout;
        this.errorMessageId = errorMessageId;

        Editable editable = input.getText();
        String rawValue = editable.toString();
        lastDigits = rawValue.replaceAll("\\D", "");

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String rawValue = s.toString();
                String digits = rawValue.replaceAll("\\D", "");

                if (!lastDigits.equals(digits)) {
                    lastDigits = digits;
                    revalidate();
                }
            }
        });

        updateUi();
    }

    public abstract boolean validateRemote(String value) throws Exception;

    public abstract boolean isWellFormed(String digits);

    /**
     * A cancelled AsyncTask does not deliver onPostExecute, so a stale result cannot overwrite a
     * newer state.
     */
    private void cancelPending() {
        if (validationTask != null) {
            validationTask.cancel(true);
            validationTask = null;
        }
        if (pendingValidation != null) {
            handler.removeCallbacks(pendingValidation);
            pendingValidation = null;
        }
    }

    private void reset() {
        setState(State.UNKNOWN);
        cancelPending();
    }

    private void startValidation(String value) {
        validationTask = new ValidationTask(value)
                .executeOnExecutor(ExecutorProvider.getExecutor());
    }

    private void updateUi() {
        switch (state) {
            case UNKNOWN:
            case VERIFIED:
                input.setEnabled(true);
                layout.setError(null);
                break;
            case VALIDATING:
                input.setEnabled(false);
                break;
            case INVALID:
                input.setEnabled(true);
                layout.setError(context.getString(errorMessageId));
                break;
        }

    }

    private void setState(State state) {
        this.state = state;
        updateUi();
    }

    public void revalidate() {
        reset();

        String value = input.getText().toString().replaceAll("\\D", "");

        // Empty input stays UNKNOWN with no error. A malformed value is marked INVALID only when
        // the field is not focused; while the user types it stays UNKNOWN.
        if (value.length() == 0) {
            setState(State.UNKNOWN);
        } else if (isWellFormed(value)) {
            setState(State.VALIDATING);
            cancelPending();
            Runnable newPendingValidation = () -> startValidation(value);
            // Debounces the check: a digit change within 500 ms runs reset, which removes the
            // queued runnable before a new one is posted.
            handler.postDelayed(newPendingValidation, 500);
            pendingValidation = newPendingValidation;
        } else if (!input.isFocused()) {
            setState(State.INVALID);
        }
    }

    private class ValidationTask extends AsyncTask<Void, Void, Boolean> {

        private final String value;

        private ValidationTask(String value) {
            this.value = value;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception becomes null, which onPostExecute maps to UNKNOWN rather than INVALID,
            // so a failed request shows no error.
            try {
                return validateRemote(value);
            } catch (Exception exception) {
                Logger.error("Cannot check value " + value, exception);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Boolean isValid) {
            super.onPostExecute(isValid);
            validationTask = null;
            if (isValid == null)
                setState(State.UNKNOWN);
            else if (isValid)
                setState(State.VERIFIED);
            else
                setState(State.INVALID);
        }
    }

}
