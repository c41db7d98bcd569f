/*
 * Recycler row for a BalanceItem: shows the amount and title in a LabeledTextView, an optional
 * hold line, an optional top-up button and a button that opens the balances screen. Views are
 * looked up once in the constructor and rebound on every bind; the hold line and the top-up button
 * get their visibility set on both branches, so a recycled row does not keep state from the item
 * it showed before.
 */
package app.ui.holders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenberel.delivery.ui.balance.BalanceActivity;
import com.zenberel.delivery.ui.profile.LabeledTextView;
import com.zenberel.delivery.ui.top_up.TopUpBalanceActivity;

import country.CountryStore;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.ui.adapter.BaseViewHolder;

import app.announcement.BalanceItem;

import vn.mibetec.R;

public class BalanceViewHolder extends BaseViewHolder<BalanceItem> {
    private final LabeledTextView labeledBalance;
    private final TextView holdAmountText;
    private final Button topUpButton;
    private final Button showBalanceButton;
    /**
     * The country is read from CountryStore when the holder is created, so later country changes
     * don't reach existing holders.
     */
    private final CurrencyFormatUtils currencyFormatter = new CurrencyFormatUtils(CountryStore.requireInstance().getCountry());

    public BalanceViewHolder(Context context, View itemView) {
        super(context, itemView);
        labeledBalance = (LabeledTextView) itemView.findViewById(R.id.labeledTextView);
        holdAmountText = (TextView) itemView.findViewById(R.id.balanceLicHoldAmountTextView);
        topUpButton = (Button) itemView.findViewById(R.id.topUpButton);
        showBalanceButton = (Button) itemView.findViewById(R.id.showBalance);
    }

    private void onTopUpClicked(View view) {
        // Uses the holder's context, whereas the balances button starts its activity from the
        // clicked view's context.
        TopUpBalanceActivity.start(context);
    }

    private static void onShowBalanceClicked(BalanceItem timeslotDetailsModel, View view) {
         BalanceActivity.start(view.getContext(), timeslotDetailsModel.getBalances());
    }

    @Override
    public void bind(BalanceItem item) {
        labeledBalance.setValue(item.getAmount());
        labeledBalance.setLabel(item.getTitle());
        if (item.getAvailableAmount() != null) {
            // Hold line text is the hold_for_payout string, a space, then the available amount
            // formatted for the holder's country.
            holdAmountText.setText(context.getString(R.string.hold_for_payout) + " " + currencyFormatter.format(item.getAvailableAmount()));
            holdAmountText.setVisibility(View.VISIBLE);
        } else {
            holdAmountText.setVisibility(View.GONE);
        }
        if (item.isWithdrawalEnabled()) {
            topUpButton.setVisibility(View.VISIBLE);
            topUpButton.setOnClickListener(this::onTopUpClicked);
        } else {
            topUpButton.setVisibility(View.GONE);
        }
        // Set again on each bind so the lambda captures the current item and opens its balances,
        // not those of a previously bound item.
        showBalanceButton.setOnClickListener(v -> onShowBalanceClicked(item, v));
    }
}
