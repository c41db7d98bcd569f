/*
 * Compound view holding a bank ID field and a bank account field, each watched by a Checker that
 * checks the digits locally and then through BankApi. onFinishInflate does all the wiring: it
 * installs the account input mask, builds the API client, creates both checkers, hooks the focus
 * changes and runs a first revalidation. setBankInfo writes a BankInfo into the fields and
 * getBankInfo reads the fields back into the stored instance, so both depend on onFinishInflate
 * having run.
 */
package com.zenberel.delivery.ui.profile;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.BankInfo;

import app.picker.AlertHelper;

import bank2.BankAccount;
import bank2.BankAccountValidationResponse;
import bank2.BankApi;
import bank2.BankRequisitesResponse;

import java.util.Objects;

import kotlin.Unit;

import mask.MaskFormatter;

import app.network.RetrofitApiProvider;

import retrofit2.Response;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.ui.views.CustomTextInputLayout;
import ru.mibetec.base.utils.ViewKt;

import vn.mibetec.R;

public class BankAccountView extends LinearLayout {
    /**
     * Wraps any failure of the bank ID lookup. Being unchecked, it passes through validateRemote
     * and is caught in the Checker's background task, which turns it into the UNKNOWN state.
     */
    static class BicValidationException extends RuntimeException {
        BicValidationException(Throwable cause) {
            super(cause);
        }
    }

    private EditText bankIdField;
    private EditText bankAccountField;

    private CustomTextInputLayout bankIdLayout;
    private CustomTextInputLayout bankAccountLayout;

    private Checker bankIdChecker;
    private Checker bankAccountChecker;

    /**
     * setBankInfo replaces this instance; getBankInfo writes the field text into it and returns
     * this same object.
     */
    private BankInfo bankInfo = new BankInfo();

    /**
     * Set, together with bankCity, by a successful bank ID lookup; a later failed lookup leaves
     * both unchanged.
     */
    private String bankName;

    private String bankCity;

    public BankAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bank_account_view, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor nothing is wired up, so the fields and checkers stay null.
        if (isInEditMode()) return;

        this.bankAccountField = findViewById(R.id.bankAccountField);
        this.bankIdField = findViewById(R.id.bankIdField);

        // The mask holds 3+2+3+1+4+7 = 20 digits, the same count the account checker's
        // isWellFormed demands. The change callback does nothing.
        MaskFormatter.install(
                bankAccountField,
                "[000]-[00]-[000]-[0]-[0000]-[0000000]",
                BankAccountView::onAccountMaskChanged
        );

        BankApi bankApi = RetrofitApiProvider.getInstance().createApi(
                BankApi.class,
                ApiType.NEW_2_x,
                new GsonBuilder(),
                "BankApi"
        );

        bankIdLayout = findViewById(R.id.bankIdLayout);
        bankIdLayout.setHint(getContext().getString(R.string.bank_id_hint));
        // Runs on the Checker's executor thread, so the blocking execute() call stays off the main
        // thread.
        bankIdChecker = new Checker(bankIdField, bankIdLayout, R.string.profile_bank_id_invalid) {
            @Override
            public boolean validateRemote(String digits) {
                try {
                    Response<BankRequisitesResponse> response = bankApi.getBankRequisites(digits).execute();
                    BankRequisitesResponse body = response.body();
                    // Counts as valid only with an HTTP success, a body, the body's success flag
                    // and requisites present; any other answer returns false and marks the ID
                    // INVALID.
                    if (response.isSuccessful() && body != null && body.isSuccess() && body.getRequisites() != null) {
                        bankName = body.getRequisites().getBankName();
                        bankCity = body.getRequisites().getBankCity();
                        return true;
                    } else {
                        return false;
                    }
                } catch (Throwable e) {
                    BicValidationException excption = new BicValidationException(e);
                    FirebaseCrashlytics.getInstance().recordException(excption);
                    throw excption;
                }
            }

            @Override
            public boolean isWellFormed(String digits) {
                // A 9-digit value is the only shape that goes on to the remote lookup.
                return digits.length() == 9;
            }
        };

        bankAccountLayout = findViewById(R.id.bankAccountLayout);
        bankAccountLayout.setHint(getContext().getString(R.string.bank_account_hint));
        bankAccountChecker = new Checker(bankAccountField, bankAccountLayout, R.string.profile_bank_account_invalid) {
            @Override
            public boolean validateRemote(String digits) throws Exception {
                try {
                    // The account is checked against whatever the bank ID field holds at call
                    // time, not against the last verified ID.
                    Editable editable = bankIdField.getText();
                    String rawBankId = (editable == null) ? "" : editable.toString();
                    // Non-digits are dropped from the bank ID before sending, as the Checker drops
                    // them from the account value.
                    String bankId = rawBankId.replaceAll("\\D", "");
                    BankAccount bankAccount = new BankAccount(bankId, digits);
                    Response<BankAccountValidationResponse> response = bankApi.validateBankAccount(bankAccount).execute();

                    if (response.isSuccessful()) {
                        // A null body throws here and, like any failed request, leaves the check undone.
                        return Objects.requireNonNull(response.body()).valid;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    throw e;
                }
                // A non-successful HTTP response marks the account INVALID, while a thrown
                // exception leaves the state UNKNOWN.
                return false;
            }

            @Override
            public boolean isWellFormed(String digits) {
                // Needs a well-formed bank ID field as well as exactly 20 digits, with any
                // non-digits allowed between them. For example, 123-45-678-9-0123-4567890 has 20
                // digits and matches.
                return bankIdChecker.isWellFormed(bankIdField.getText().toString()) && digits.matches("^\\D*(?:\\d\\D*){20}$");
            }
        };

        // Gaining focus on the bank ID shows the BIC description. Losing focus on either field
        // revalidates it, and that is when a malformed value can become INVALID.
        bankIdField.setOnFocusChangeListener((view, hasFocus) -> {
            showBicDescription(view, hasFocus);
            validateBankIdOnFocus(view, hasFocus);
        });
        bankAccountField.setOnFocusChangeListener(this::validateAccountOnFocus);

        bankIdChecker.revalidate();
        bankAccountChecker.revalidate();
    }

    private static Unit onAccountMaskChanged(Boolean flag, String res1, String res2) {
        return Unit.INSTANCE;
    }

    private static void showBicDescription(View view, boolean hasFocus)  {
        if (hasFocus) {
            AlertHelper.showTitledMessage(R.string.dialog_bic_description_title,
                                          R.string.dialog_bic_description_text);
        }
    }

    private void validateBankIdOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        bankIdChecker.revalidate();
    }

    private void validateAccountOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        bankAccountChecker.revalidate();
    }

    private void populateFields() {
        bankIdField.setText(bankInfo.getBankId());
        bankAccountField.setText(bankInfo.getBankAccount());
    }

    /**
     * The bank ID is stored as typed, while the account loses its spaces and hyphens, so
     * 123-45-678-9-0123-4567890 becomes 20 plain digits.
     */
    public BankInfo getBankInfo() {
        bankInfo.setBankId(bankIdField.getText().toString());
        bankInfo.setBankAccount(bankAccountField.getText().toString().replaceAll("[\\s-]", ""));
        return bankInfo;
    }

    /**
     * Each flag shows its layout or hides it as GONE.
     */
    public void setLayoutsEnabled(boolean showBankId, boolean showBankAccount) {
        ViewKt.setVisibleOrGone(bankIdLayout, showBankId);
        ViewKt.setVisibleOrGone(bankAccountLayout, showBankAccount);
    }

    /**
     * Null becomes an empty BankInfo, and a new BankInfo built from the argument is kept instead
     * of the argument. Setting the text fires the checkers' watchers, which revalidate when the
     * digits change.
     */
    public void setBankInfo(BankInfo info) {
        if (info == null) {
            info = new BankInfo();
        }
        bankInfo = new BankInfo(info);
        populateFields();
    }
}
