/*
 * Shows an order's payment summary: a header with the payment type, an icon and one main amount,
 * and under it a table of PaymentLine rows built from the order's money fields. onFinishInflate
 * finds the child views. bindOrder fills everything and must run before setHasHistory, which reads
 * the stored order. Each bind clears the table and rebuilds it, adding most rows only for nonzero
 * amounts. For QIWI orders a hint frame is visible; tapping it logs an analytics event and opens a
 * dialog that can launch the QIWI app.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zenberel.delivery.localization.money.Points;
import com.zenberel.delivery.ui.ViewDimmer;

import ru.mibetec.base.model.country.PrefsCountryProvider;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.utils.BigDecimalKt;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;
import ru.mibetec.model.analytics.Analytics;
import ru.mibetec.model.analytics.events.OrderSelfCollectionCheckUploadedEvent;
import ru.mibetec.model.order.local.Order;

import vn.mibetec.R;

public class PaymentCell extends RelativeLayout {
    private ViewGroup container;
    private TextView valueText;
    private TextView paymentTypeText;
    private ImageView iconImage;
    private TableLayout extendedInfoTable;
    private FrameLayout hintFrame;
    /**
     * Stored by bindOrder and read by showQiwiHint and setHasHistory.
     */
    private Order order;

    public PaymentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Создать строку расчета 
     */
    private PaymentLine createLine() {
        // Inflating with the table as parent but attachToRoot false gives the row table layout
        // params and leaves adding it to the caller. The layout's root must be a PaymentLine for
        // the cast to hold.
        return (PaymentLine) LayoutInflater.from(getContext())
                .inflate(R.layout.payment_line, extendedInfoTable, false);
    }

    /**
     * Перейти к загрузке киви, если нажата соответствующая кнопка 
     */
    private void onDownloadQiwiClicked(DialogInterface dialogInterface, int i) {
        QiwiAppLauncher.INSTANCE.launch(getContext());
    }

    /**
     * Показать диалог с подсказкой работы с киви 
     */
    private void showQiwiHint(View view) {
        // The event is sent on every tap of the hint frame, before the dialog appears.
        Analytics.track(new OrderSelfCollectionCheckUploadedEvent(order.getId(), order.getType().toAnalyticsType()));
        // Показать диалоговое сообщение
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitle(getContext().getResources().getString(R.string.hint_header_qiwi_payment_type));
        builder.setMessage(getContext().getResources().getString(R.string.hint_body_qiwi_payment_type));
        builder.setCancelable(true);
        builder.setPositiveButton(getContext().getResources().getString(R.string.hint_button_download_qiwi), this::onDownloadQiwiClicked);
        builder.setNegativeButton(container.getContext().getResources().getString(R.string.accept_button_text), null);
        // The cast requires the cell to be inflated with an Activity context.
        builder.build().show((Activity) getContext());
    }

    /**
     * Добавить спейсер в заданный лейаут 
     */
    public void addSpacer(LinearLayout layout) {
        // Adds an empty, full-width view 8 dp tall. TableLayout extends LinearLayout, so the
        // payment table can be passed here.
        View spaceView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DimensionsKt.dpToPxInt(PaymentCell.this, 8));
        layout.addView(spaceView, layoutParams);
    }

    /**
     * Заполнить разбивку по платежам
     */
    public void bindOrder(Order order, boolean showClientPayments) {
        this.order = order;
        // Amounts are formatted with the fallback country's currency.
        CurrencyFormatUtils formatUtils = new CurrencyFormatUtils(PrefsCountryProvider.getProvider().getFallbackCountry());

        String total = null;
        // PAYMENT_SYSTEM shares the ON_ACCOUNT header but matches none of the table branches
        // below, so its table holds only the common trailing rows.
        switch (order.getPaymentMethod()) {
            case CASH:
                paymentTypeText.setText(R.string.payment_type_cash);
                iconImage.setImageResource(R.drawable.ic_order_list_cash);
                total = formatUtils.format(order.getDetailCurrencyEarnings());
                hintFrame.setVisibility(View.GONE);
                break;
            case BANK_CARD:
                paymentTypeText.setText(R.string.payment_type_card);
                iconImage.setImageResource(R.drawable.ic_order_list_card);
                total = formatUtils.format(order.getTotalCost());
                hintFrame.setVisibility(View.GONE);
                break;
            case PAYMENT_SYSTEM:
            case ON_ACCOUNT:
                paymentTypeText.setText(R.string.payment_type_on_account);
                iconImage.setImageResource(R.drawable.ic_order_list_card);
                total = formatUtils.format(order.getTotalCost());
                hintFrame.setVisibility(View.GONE);
                break;
            case QIWI:
                paymentTypeText.setText(R.string.payment_type_qiwi);
                iconImage.setImageResource(R.drawable.ic_order_list_qiwi);
                hintFrame.setVisibility(VISIBLE);
                container.setBackgroundResource(R.drawable.payment_cell_qiwi_background);
                total = formatUtils.format(order.getDetailCurrencyToBalance());
                break;
        }

        valueText.setText(total);

        // Clearing first lets the same cell be bound again without duplicating rows.
        extendedInfoTable.removeAllViews();

        // Если платить нужно в дроп-оффе, вычислить его индекс
        int paymentAddressIndex = -1;
        // The index is 1-based for display. If the second address is where payment happens, i is 1
        // and the row reads address 2; -1 means no address is marked.
        for (int i = 0; i < order.getAddresses().size(); i++) {
            if (order.getAddresses().get(i).isOrderPaymentHere()) {
                paymentAddressIndex = i + 1;
                break;
            }
        }
        
        // ON_ACCOUNT: a bold balance amount with an empty description, then an indented
        // bonus-points row.
        if (order.getPaymentMethod() == Order.PaymentMethod.ON_ACCOUNT) {
            if (BigDecimalKt.isNotZero(order.getDetailCurrencyToBalance())) {
                PaymentLine line = createLine();
                line.bindAmount(formatUtils.format(order.getDetailCurrencyToBalance()), "");
                line.setBold(true);
                line.setTag("detail_currency_to_balance");
                extendedInfoTable.addView(line);
            }
            if (!Points.isEmpty(order.getPointsToBalance())) {
                PaymentLine line = createLine();
                String bonus = getContext().getString(R.string.service_bonus);
                line.bindPoints(order.getPointsToBalance(), bonus);
                line.indentAmount();
                line.setTag("detail_points_to_balance");
                extendedInfoTable.addView(line);
            }
        } else if (order.getPaymentMethod() == Order.PaymentMethod.CASH || order.getPaymentMethod() == Order.PaymentMethod.QIWI) {
            // CASH and QIWI: the client rows need showClientPayments. The payment-address row
            // needs only a marked address and a nonzero client amount.
            if (showClientPayments && BigDecimalKt.isNotZero(order.getDetailCurrencyFromClient())) {
                PaymentLine line = createLine();
                line.setBold(true);
                line.bindAmount(formatUtils.format(order.getDetailCurrencyFromClient()), getContext().getString(R.string.from_client));
                line.setTag("detail_currency_from_client");
                extendedInfoTable.addView(line);
            }
            if (paymentAddressIndex != -1 && BigDecimalKt.isNotZero(order.getDetailCurrencyFromClient())) {
                PaymentLine line = createLine();
                line.setBold(true);
                // The amount cell is empty; the description carries the 1-based address number.
                line.bindAmount("", getContext().getString(R.string.payment_on_address_format, String.valueOf(paymentAddressIndex)));
                extendedInfoTable.addView(line);
            }
            if (!Points.isEmpty(order.getPointsToBalance())) {
                PaymentLine line = createLine();
                String bonus = getContext().getString(R.string.service_bonus);
                line.bindPoints(order.getPointsToBalance(), bonus);
                line.setTag("detail_points_to_balance");
                extendedInfoTable.addView(line);
            }
            // Promo compensation to balance is listed for CASH only, although QIWI shares this
            // branch.
            if (order.getPaymentMethod() == Order.PaymentMethod.CASH) {
                if (BigDecimalKt.isNotZero(order.getDetailCurrencyToBalance())) {
                    PaymentLine line = createLine();
                    line.setBold(true);
                    line.bindAmount(formatUtils.format(order.getDetailCurrencyToBalance()), getContext().getString(R.string.payment_promo_compensation));
                    line.setTag("detail_currency_to_balance");
                    extendedInfoTable.addView(line);
                }
            }

            if (showClientPayments) {
                // The delivery part is shown only when a service part exists, and both rows are
                // indented. Calling indentAmount after addView still works because it edits the
                // row's own layout params.
                if (BigDecimalKt.isNotZero(order.getDetailCurrencyFromClientForService())) {
                    if (BigDecimalKt.isNotZero(order.getDetailCurrencyFromClientForDelivery())) {
                        PaymentLine line = createLine();
                        line.bindAmount(formatUtils.format(order.getDetailCurrencyFromClientForDelivery()), getContext().getString(R.string.from_client_for_delivery));
                        line.setTag("detail_currency_from_client_for_delivery");
                        extendedInfoTable.addView(line);
                        line.indentAmount();
                    }
                    PaymentLine line = createLine();
                    line.bindAmount(formatUtils.format(order.getDetailCurrencyFromClientForService()), getContext().getString(R.string.from_client_for_service));
                    line.setTag("detail_currency_from_client_for_service");
                    extendedInfoTable.addView(line);
                    line.indentAmount();
                }
                // This spacer closes the client block whenever showClientPayments is true, even if
                // no client rows were added.
                addSpacer(extendedInfoTable);
            }
        }

        // The courier COD row gets its own spacer before it and uses bindPlainAmount.
        if (BigDecimalKt.isNotZero(order.getDetailCurrencyCourierCodPayment())) {
            addSpacer(extendedInfoTable);
            PaymentLine line = createLine();
            line.bindPlainAmount(formatUtils.format(order.getDetailCurrencyCourierCodPayment()), getContext().getString(R.string.courier_cod_payment_description));
            line.setBold(true);
            line.setTag("courier_cod_payment_amount");
            extendedInfoTable.addView(line);
        }
        // Always added, so the orange buyout, taking and backpayment rows are always preceded by a
        // spacer, and an order with none of them ends on this spacer.
        addSpacer(extendedInfoTable);
        if (BigDecimalKt.isNotZero(order.getBuyout())) {
            PaymentLine line = createLine();
            line.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));
            line.bindAmount(formatUtils.format(order.getBuyout()), getContext().getString(R.string.backpayment_buyout));
            line.setBold(true);
            line.setTag("buyout_amount");
            extendedInfoTable.addView(line);
        }
        if (BigDecimalKt.isNotZero(order.getTaking())) {
            PaymentLine line = createLine();
            line.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));  
            line.bindAmount(formatUtils.format(order.getTaking()), getContext().getString(R.string.get_for_goods_while_delivery));
            line.setBold(true);
            line.setTag("taking_amount");
            extendedInfoTable.addView(line);
        }
        if (BigDecimalKt.isNotZero(order.getBackpayment())) {
            PaymentLine line = createLine();
            line.setColor(ContextUtilsKt.getColor(getContext(), R.color.text_orange));
            line.bindAmount(formatUtils.format(order.getBackpayment()), getContext().getString(R.string.transfer_share));
            line.setBold(true);
            line.setTag("backpayment_amount");
            extendedInfoTable.addView(line);
        }

        // The container is made visible only after all rows are in place.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the fields stay null, so bindOrder cannot be used there.
        if (isInEditMode())
            return;

        container = (ViewGroup) findViewById(R.id.simpleCell);
        valueText = (TextView) findViewById(R.id.valueView);
        paymentTypeText = (TextView) findViewById(R.id.paymentTypeView);
        iconImage = (ImageView) findViewById(R.id.iconView);
        extendedInfoTable = (TableLayout) findViewById(R.id.extendedInfo);
        hintFrame = (FrameLayout) findViewById(R.id.hintFrameLayout);
        // Tapping opens the QIWI hint; bindOrder sets the frame to GONE for every other payment
        // method.
        hintFrame.setOnClickListener(this::showQiwiHint);
    }

    /**
     * Включить или выключить оформление ячейки с историей 
     */
    public void setHasHistory(boolean hasHistory) {
        // Requires bindOrder first because order is read here. Payment methods without a case keep
        // their current icon.
        if (hasHistory) {
            setBackgroundColor(ContextUtilsKt.getColor(getContext(), R.color.yellow));
            ViewDimmer.setTextBlackout(this, true);
            switch (order.getPaymentMethod()) {
                case CASH:
                    ViewDimmer.setImageResourceWithBackup(iconImage, R.drawable.ic_detail_icon_cash);
                    break;
                case ON_ACCOUNT:
                    ViewDimmer.setImageResourceWithBackup(iconImage, R.drawable.ic_detail_icon_card);
                    break;
                case QIWI:
                    ViewDimmer.setImageResourceWithBackup(iconImage, R.drawable.ic_detail_icon_wallet);
                    break;
            }
        } else {
            // Clears the yellow background set above and turns the text blackout off.
            setBackground(null);
            ViewDimmer.setTextBlackout(this, false);
            ViewDimmer.restoreImageDrawable(iconImage);
        }
    }
}
