/*
 * Starts execution of one point of an order by posting to the server on a background thread, with
 * a progress dialog shown from onPreExecute until onPostExecute dismisses it. An empty response
 * counts as success. The order is then reloaded so the success dialog can add a check-in-code note
 * when the point's address allows code check-in. Any other response shows an error dialog whose
 * buttons either pass the first error to the callback or start a new copy of the task with the
 * same inputs. The callback may be null, in which case button presses report nothing.
 */
package com.zenberel.delivery.ui.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.AsyncTask;

import com.zenberel.delivery.model.ResultCallback;
import com.zenberel.delivery.model.server.ServerApi;
import com.zenberel.delivery.model.server.ServerResponse;

import app.core2.ExecutorProvider;
import app.location.BaseLocator;
import app.util.datetime.DateFormatKt;
import clock.ServerClock;
import logging.Logger;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.ui.alerts.AlertDialogBuilder;
import ru.mibetec.base.ui.alerts.DProgressDialog;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order.local.Address;
import ru.mibetec.model.order.local.Order;

import vn.mibetec.R;

public class OrderDepartureTask extends AsyncTask<Void, Void, ServerResponse> {
    private final Context context;
    private final ResultCallback callback;
    private final String orderId;
    private final String pointId;
    private final OrderProviderContract orderProvider;
    private final Date arrivalTime;
    /**
     * Null until onPreExecute runs; onPostExecute dismisses it, so the two must run in that order.
     */
    private Dialog progressDialog;

    public OrderDepartureTask(Context taskContext, String order, String point, Date arrival, OrderProviderContract orderDataProvider, ResultCallback resultCallback) {
        context = taskContext;
        callback = resultCallback;
        orderId = order;
        pointId = point;
        arrivalTime = arrival;
        orderProvider = orderDataProvider;
    }

    /**
     * OK on the success dialog reports onCancel to the callback; the dialog arguments are unused.
     */
    private void onDepartConfirmed(final DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void onRouteSequenceRefused(final ServerResponse result, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(result.getFirstError());
        }
    }

    private void onDepartFailed(final ServerResponse result, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(result.getFirstError());
        }
    }

    /**
     * Builds a fresh task rather than re-running this one, because an AsyncTask instance can
     * execute only once.
     */
    private void retryDeparture(DialogInterface dialog, int which) {
        OrderDepartureTask task = new OrderDepartureTask(context, orderId, pointId, arrivalTime, orderProvider, callback);
        task.executeOnExecutor(ExecutorProvider.getExecutor());
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        // Parameters form a flat list of alternating names and values. For example, with no
        // arrival time but a known location, the array is point_id, id, latitude, value,
        // longitude, value: six entries.
        ArrayList<String> parameters = new ArrayList<>();
        Location location = BaseLocator.getInstance().getLastLocation();
        parameters.add("point_id");
        parameters.add(pointId);

        // The arrival time is sent only when set. It is converted to a Joda DateTime, passed
        // through ServerClock.applyOffset and formatted as ISO date-time.
        if (arrivalTime != null) {
            parameters.add("arrival_due");
            parameters.add(DateFormatKt.formatIsoDateTime(ServerClock.INSTANCE.applyOffset(new DateTime(arrivalTime))));
        }

        // Coordinates are added only when the locator has a last location; otherwise the request
        // carries no position.
        if (location != null) {
            parameters.add("latitude");
            parameters.add(Double.toString(location.getLatitude()));
            parameters.add("longitude");
            parameters.add(Double.toString(location.getLongitude()));
        }

        // The post runs synchronously on the worker thread, and its response becomes the argument
        // of onPostExecute.
        ServerResponse result = ServerApi.post(Consts.Methods.POINT_START_EXECUTION, parameters.toArray(new String[parameters.size()]));

        return result;
    }

    @Override
    protected void onPostExecute(final ServerResponse result) {
        super.onPostExecute(result);
        progressDialog.dismiss();

        if (result.isEmpty()) {
            Address pointAddress = null;
            try {
                // blockingGet waits for the load on the calling thread. Any failure is logged and
                // leaves pointAddress null, so the message then lacks the code note.
                Order order = orderProvider.loadOrder(orderId, false).blockingGet();
                pointAddress = order.getAddress(pointId);
            } catch (Exception e) {
                Logger.error("Cannot load order after departure", e);
            }

            StringBuilder message = new StringBuilder();
            message.append(context.getResources().getString(R.string.order_depart_dispatcher_client_notified));
            if (pointAddress != null && pointAddress.getCheckInMethods().contains(Address.CheckInMethod.CODE)) {
                message.append("\n");
                message.append(context.getResources().getString(R.string.address_with_code_dialog_description));
            }
            AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setMessage(message.toString());
            builder.setCancelable(false);
            builder.setPositiveButtonRes(R.string.ok, (d, w) -> onDepartConfirmed(d,w));
            builder.build().show(context);
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder();
            // A route-sequence error gets its own message and an OK button that passes the first
            // error to the callback; any other error gets the generic failure message.
            if (result.getFirstError() == Consts.Errors.INVALID_ROUTE_SEQUENCE) {
                builder.setMessageRes(R.string.route_was_updated_you_should_go_on_another_point);
                builder.setCancelable(false);
                builder.setPositiveButtonRes(R.string.ok, (d, w) -> onRouteSequenceRefused(result, d, w));
            } else {
                builder.setMessageRes(R.string.start_depart_failed);
            }
            // These buttons are set after the branch, so both error kinds offer Cancel, which
            // reports the first error, and repeat, which retries.
            builder.setCancelable(false);
            builder.setNegativeButtonRes(R.string.cancel, (d, w) -> onDepartFailed(result, d, w));
            builder.setPositiveButtonRes(R.string.request_interval_repeat, (d, w) -> retryDeparture(d, w));
            builder.build().show(context);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = DProgressDialog.showDialog(context, null, context.getString(R.string.please_wait));
    }
}
