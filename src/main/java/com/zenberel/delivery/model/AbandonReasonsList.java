/*
 * Caches the abandon reasons for one order and refreshes them from the server through the
 * Updatable cycle. needsUpdate() asks for a refresh when the base class does or when the list is
 * still empty, and getTimeBetweenUpdates() sets the refresh period. performUpdate() fetches the
 * list with a blocking Retrofit call and swaps it in only on a usable reply.
 */
package com.zenberel.delivery.model;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import abandon.AbandonReasonsResponse;
import abandon.OrderAbandonApi;

import app.network.RetrofitApiProvider;

import ru.mibetec.base.model.network.ApiType;
import ru.mibetec.base.model.network.Consts;

public class AbandonReasonsList extends Updatable {

    /**
     * Two hours in milliseconds: 1000 × 60 × 60 × 2 = 7,200,000.
     */
    private static final long TWO_HOURS = 1000L * 60L * 60L * 2L;
    private static final long serialVersionUID = 1L;
    private final String orderId;
    private List<AbandonReason> abandonReasons = new ArrayList<>();

    public AbandonReasonsList(String orderId) {
        this.orderId = orderId;
    }

    public List<AbandonReason> getAbandonReasons() {
        return abandonReasons;
    }

    @Override
    public boolean needsUpdate() {
        // An empty list always reports a need for an update, even inside the two-hour period.
        return super.needsUpdate() || abandonReasons.isEmpty();
    }

    @Override
    protected Consts.Errors performUpdate() {
        try {
            OrderAbandonApi api = RetrofitApiProvider.getInstance().createApi(OrderAbandonApi.class, ApiType.NEW_2_x, new GsonBuilder(), "OrderAbandonApi");
            Response<AbandonReasonsResponse> response = api.getAbandonReasons(orderId).execute();
            AbandonReasonsResponse answer = response.body();
            if (response.isSuccessful() && answer != null) {
                List<AbandonReason> reasons = answer.getReasons();
                if (reasons != null && !reasons.isEmpty()) {
                    abandonReasons = reasons;
                } else {
                    return Consts.Errors.UNKNOWN_ERROR;
                }
            } else {
                return Consts.Errors.UNKNOWN_ERROR;
            }
        } catch (Throwable t) {
            return Consts.Errors.UNKNOWN_ERROR;
        }
        return null;
    }

    @Override
    protected long getTimeBetweenUpdates() {
        return TWO_HOURS;
    }
}
