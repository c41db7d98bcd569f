/*
 * Shows a form for refusing an order and sends the refusal to the server. showAbandonDialog first
 * refreshes the reason list behind a progress dialog. When the refresh succeeds, it places an
 * AbandonOrderView inside a DAlertDialog. The view fills a spinner from the reasons, keeps the
 * picked one in selectedReason, and on send posts an OrderCancelRequest through the Retrofit API.
 * A success alert's OK refreshes orders, closes the view through its close listener (which
 * dismisses the host dialog) and presses back on DeliveryActivity; a failure shows a fixed error
 * alert, and cancel only closes the view.
 */
package com.zenberel.delivery.ui.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.zenberel.delivery.model.AbandonReason;
import com.zenberel.delivery.model.AbandonReasonsList;
import com.zenberel.delivery.model.AuthorizationManager;
import com.zenberel.delivery.model.CourierWrapper;
import com.zenberel.delivery.model.Updatable;
import com.zenberel.delivery.ui.DeliveryActivity;

import app.factory.OrderListState;

import app.core.AppSchedulers;

import java.util.List;
import java.util.Objects;

import app.picker.AlertHelper;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DAlertDialog;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.base.utils.ContextUtilsKt;
import ru.mibetec.base.utils.DimensionsKt;

import abandon.OrderAbandonApi;
import abandon.OrderCancelRequest;

import vn.mibetec.R;

import app.network.RetrofitApiProvider;

/**
 * View для отказа от заказа с выбором причины 
 */
public class AbandonOrderView extends LinearLayout {
    /**
     * Функция обратного вызова при закрытии вью
     */
    public interface OnCloseListener {
        /**
         * Called from closeView; showAbandonView points it at the host dialog's dismiss.
         */
        void onClose();
    }
    
    /**
     * Адаптер причин отказа 
     */
    private static class ReasonAdapter extends ArrayAdapter<AbandonReason> {
        
        /**
         * The closed spinner uses the ellipsized row layout and the open list uses the plain one,
         * so long reasons are cut short only in the closed field.
         */
        public ReasonAdapter(Context context, List<AbandonReason> reasons) {
            super(context, R.layout.simple_list_item_elipsized, reasons);
            setDropDownViewResource(R.layout.simple_list_item);
        }

        /**
         * Получить соответствующую позиции строчку  
         */
        private CharSequence getReasonText(int position) {
            // A null item yields an empty string, so binding never reads a reason from null.
            AbandonReason reason = getItem(position);
            if (reason == null)
                return "";
            return reason.getReason();
        }

        /**
         * Выпадающее view для элемента списка 
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Capping the width at the parent's width keeps long reason rows inside the drop-down.
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);
            view.setText(getReasonText(position));
            view.setMaxWidth(parent.getWidth());
            return view;
        }

        /**
         * Стандартное вью для элемента списка 
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Sets a left padding of 9 dp and keeps the layout's other paddings; text is gray at
            // 14 dip.
            int leftMargin = DimensionsKt.dpToPxInt(parent.getContext(), 9);
            view.setPadding(leftMargin, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            view.setTextColor(ContextUtilsKt.getColor(parent.getContext(), R.color.gray));
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            view.setText(getReasonText(position));
            return view;
        }
    };

    // Текущая выбранная причина отказа 
    private AbandonReason selectedReason = null;
    
    /**
     * Set in init and read when the send button is pressed.
     */
    private EditText commentEdit;

    /**
     * May stay null; closeView checks before calling it.
     */
    private OnCloseListener closeListener;

    // Id заказа 
    private final String orderId;

    // Перечень причин отказа 
    private final AbandonReasonsList reasonsList;

    /**
     * Asked for active items once a refusal succeeds, in onCancelConfirmed.
     */
    private final OrderListState ordersUpdater;

    public AbandonOrderView(Context context, String orderId, AbandonReasonsList reasonsList, OrderListState ordersUpdater) {
        super(context);
        this.orderId = orderId;
        this.reasonsList = reasonsList;
        this.ordersUpdater = ordersUpdater;
        // init builds the adapter from reasonsList, so the fields must be assigned before it runs.
        init(context);
    }

    /**
     * Сообщить слушателю о закрытии вью 
     */
    private void closeView() {
        if (closeListener != null)
            closeListener.onClose();
    }

    private ReasonAdapter reasonAdapter; 


    private void init(Context context) {

        setOrientation(VERTICAL);
        int padding = DimensionsKt.dpToPxInt(context, 8);
        setPadding(padding, padding, padding, padding);

        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.abandon_order_view, this, true);

        setBackgroundColor(ContextUtilsKt.getColor(getContext(), R.color.white));

        Button sendButton = (Button) findViewById(R.id.sendButton);
        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        Spinner reasonSpinner = (Spinner) findViewById(R.id.dalveDorView);
        commentEdit = (EditText) findViewById(R.id.commentEditText);

        // Uses the list's current contents; showAbandonDialog only reaches this constructor after
        // the list has finished updating.
        reasonAdapter = new ReasonAdapter(getContext(), reasonsList.getAbandonReasons());

        reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With a non-empty list the spinner reports position 0 once it is laid out, so
                // selectedReason normally starts as the first reason. With an empty list it stays
                // null and send shows the error.
                selectedReason = reasonAdapter.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        reasonSpinner.setAdapter(reasonAdapter);
        sendButton.setOnClickListener(sendClickListener);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * По нажатию на кнопку отмены закрыть вью 
     */
    private void onCancelClicked(View view) {
        closeView();
    }
     
    /**
     * Обработчик нажатия на кнопку отправки отказа
     */
    OnClickListener sendClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {

            // Если причина отказа не выбрана - не отправлять ничего и выдать сообщение
            if (selectedReason == null) {
                AlertHelper.showTitledMessage(R.string.error, R.string.please_select_abandon_reason);
                return;
            }
            String comment = commentEdit.getText().toString();
            // The cast assumes the current courier is a CourierWrapper. requireNonNull turns a
            // missing courier into a NullPointerException before any request is built.
            CourierWrapper courier = (CourierWrapper) AuthorizationManager.getInstance().getCurrentCourier();
            Objects.requireNonNull(courier);

            // Only the reason's id goes into the request.
            sendAbandonRequest(getContext(), orderId, selectedReason.getId(), comment, courier);
        }
    };

    /**
     * При нажатии на ОК после сообщения о том, что все прошло успешно 
     */
    private void onCancelConfirmed(DialogInterface dialog, int index) {
        ordersUpdater.getActiveItems();
        // closeView dismisses the host dialog through the listener, and the back press then acts
        // on the DeliveryActivity singleton.
        closeView();
        DeliveryActivity.getInstance().onBackPressed();
    }

    private void showCancelSuccess(Context context) throws Exception {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitleRes(R.string.cancel_order);
        // OK runs onCancelConfirmed.
        builder.setPositiveButtonRes(R.string.ok, this::onCancelConfirmed);
        builder.setMessageRes(R.string.abandon_order_success);
        DAlertDialog dialog = new DAlertDialog(context, builder.build());
        dialog.show();
    }

    /**
     * Static because it needs no view state; the message is a fixed string resource.
     */
    private static void showCancelFailure(Context context, Throwable error) throws Exception {
        AlertDialogBuilder builder = new AlertDialogBuilder();
        builder.setTitleRes(R.string.cancel_order);
        builder.setPositiveButtonRes(R.string.ok, null);
        builder.setMessageRes(R.string.abandon_order_fail);

        DAlertDialog dialog = new DAlertDialog(context, builder.build());
        dialog.show();
    }
    
    /**
     * Отправить на сервер запрос об отказе от заказа 
     */
    @SuppressLint("CheckResult")
    private void sendAbandonRequest(Context context, String orderId, int cancellationReasonId, String comment, CourierWrapper courier) {
        // A new API instance is created for every request through the provider singleton.
        OrderAbandonApi api = RetrofitApiProvider
                                .getInstance()
                                .createApi(OrderAbandonApi.class, ApiType.NEW_2_x, new GsonBuilder(), "OrderAbandonApi");
        
        OrderCancelRequest request = new OrderCancelRequest(orderId, cancellationReasonId, comment);

        DProgressDialog progressDialog = DProgressDialog.createWithMessageIds(context, R.string.please_wait,
                R.string.order_reject_title);
        // Results arrive on the main thread so the alerts can be shown there. doFinally dismisses
        // the progress dialog after success and after failure.
        api
                .abandon(request)
                .observeOn(AppSchedulers.getMainThreadScheduler())
                .doFinally(progressDialog::dismiss)
                .subscribe(
                        () -> AbandonOrderView.this.showCancelSuccess(context),
                        error -> showCancelFailure(context, error));

    }

    /**
     * Registers a listener on the reason list and then starts an update. The abandon view appears
     * only from onUpdateComplete2, and a failed update shows an error alert instead. Each call
     * adds another listener.
     */
    public static void showAbandonDialog(final Context context, final String orderId, final OrderListState orderState, final AbandonReasonsList reasonsList) {
        reasonsList.addStrongOnUpdateListener(new Updatable.UpdateListener() {
            // Set in onUpdateStarted. The other two callbacks dismiss it, so they depend on
            // onUpdateStarted having run first.
            DProgressDialog progressDialog;

            @Override
            public void onUpdateFailed(Updatable model, Consts.Errors errors) {
                progressDialog.dismiss();

                AlertDialogBuilder builder = new AlertDialogBuilder();
                builder.setTitleRes(R.string.error);
                builder.setMessageRes(R.string.abandon_reasons_list_update_fail);
                new DAlertDialog(context, builder.build()).show();
            }

            @Override
            public void onUpdateComplete2(Updatable model) {
                progressDialog.dismiss();
                showAbandonView(context, orderId, reasonsList, orderState);
            }

            @Override
            public void onUpdateStarted(Updatable model) {
                progressDialog = DProgressDialog.createWithMessageIds(context, R.string.loading, R.string.updating_abandon_reasons_list);
                progressDialog.show();
            }
        });
        reasonsList.update();
    }

    private static void showAbandonView(final Context context, final String orderId, AbandonReasonsList reasonsList, OrderListState ordersState) {
        final AbandonOrderView abandonOrderView = new AbandonOrderView(context, orderId, reasonsList, ordersState);

        AlertDialogBuilder builder = new AlertDialogBuilder();
        // The builder is empty; the dialog's content is the abandon view passed as the third
        // argument.
        final DAlertDialog dialog = new DAlertDialog(context, builder.build(), abandonOrderView);
        
        // Closing the view, whether from cancel or after success, dismisses this dialog.
        abandonOrderView.setOnViewCloseListener(dialog::dismiss);
        dialog.show();

        // Back dismisses the dialog; a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing these window flags lets the comment EditText take focus and open the soft
        // keyboard inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnViewCloseListener(OnCloseListener listener){
        closeListener = listener;
    }
}
