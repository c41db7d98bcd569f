package ru.mibetec.model.order.local;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonParser2;

/**
 * Стоимость заказа.
 */
public class OrderMonetaryData implements Serializable {

	// Поля *****************************************************************************************
	private static final long serialVersionUID = -5249531155269258199L;

	/**
	 * Filled from the list_currency key, not from a key named after the field.
	 */
	private BigDecimal totalCost = BigDecimal.ZERO;
	private BigDecimal detailCurrencyEarnings = BigDecimal.ZERO;
	private BigDecimal detailCurrencyToBalance = BigDecimal.ZERO;
	private BigDecimal detailCurrencyCourierCodPayment = BigDecimal.ZERO;
	private BigDecimal backpaymentAmount = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClient = BigDecimal.ZERO;
	// Deprecated
	@Deprecated
	private BigDecimal detailCurrencyCommission = BigDecimal.ZERO;
	@Deprecated
	private BigDecimal detailCurrencyCommissionToPay = BigDecimal.ZERO;
	private BigDecimal detailCurrencyToHold = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClientForDelivery = BigDecimal.ZERO;
	private BigDecimal detailCurrencyFromClientForService = BigDecimal.ZERO;
	private BigDecimal onDemandCurrencyEarnings = BigDecimal.ZERO;
	private BigDecimal onDemandPointsEarnings = BigDecimal.ZERO;
	private BigDecimal buyoutAmount = BigDecimal.ZERO;
	private BigDecimal takingAmount = BigDecimal.ZERO;

	// Публичные методы *****************************************************************************
	public BigDecimal getBackpaymentAmount() {
		return backpaymentAmount;
	}

	public BigDecimal getBuyoutAmount() {
		return buyoutAmount;
	}

	public BigDecimal getDetailCurrencyCourierCodPayment() {
		return detailCurrencyCourierCodPayment;
	}

	public BigDecimal getDetailCurrencyEarnings() {
		return detailCurrencyEarnings;
	}

	public BigDecimal getDetailCurrencyFromClient() {
		return detailCurrencyFromClient;
	}

	public BigDecimal getDetailCurrencyFromClientForDelivery() {
		return detailCurrencyFromClientForDelivery;
	}

	public BigDecimal getDetailCurrencyFromClientForService() {
		return detailCurrencyFromClientForService;
	}

	public BigDecimal getDetailCurrencyToBalance() {
		return detailCurrencyToBalance;
	}

	public BigDecimal getDetailCurrencyToHold() {
		return detailCurrencyToHold;
	}

	public BigDecimal getOnDemandCurrencyEarnings() {
		return onDemandCurrencyEarnings;
	}

	public BigDecimal getOnDemandPointsEarnings() {
		return onDemandPointsEarnings;
	}

	public BigDecimal getTakingAmount() {
		return takingAmount;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	/**
	 * Values pass through double, so precision is limited to a double's; BigDecimal.valueOf uses
	 * the double's shortest decimal string, so a JSON 0.1 becomes BigDecimal 0.1 rather than the
	 * long exact binary expansion that new BigDecimal(0.1) would give.
	 */
	public OrderMonetaryData(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.isNull("list_currency")) {
			totalCost = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.get("list_currency")));
		}
		if (!jsonObject.isNull("detail_currency_earnings")) {
			detailCurrencyEarnings = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.get("detail_currency_earnings")));
		}
		if (!jsonObject.isNull("detail_currency_to_balance")) {
			detailCurrencyToBalance = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.get("detail_currency_to_balance")));
		}
		// The courier_cod_payment_amount key fills detailCurrencyCourierCodPayment; key and field
		// names differ.
		if (!jsonObject.isNull("courier_cod_payment_amount")) {
			detailCurrencyCourierCodPayment = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.get("courier_cod_payment_amount")));
		}
		if (!jsonObject.isNull("backpayment_amount")) {
			backpaymentAmount = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.get("backpayment_amount")));
		}
		if (!jsonObject.isNull("detail_currency_from_client")) {
			detailCurrencyFromClient = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("detail_currency_from_client")));
		}
		if (!jsonObject.isNull("detail_currency_to_hold")) {
			detailCurrencyToHold = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("detail_currency_to_hold")));
		}
		if (!jsonObject.isNull("detail_currency_from_client_for_delivery")) {
			detailCurrencyFromClientForDelivery = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("detail_currency_from_client_for_delivery")));
		}
		if (!jsonObject.isNull("detail_currency_from_client_for_service")) {
			detailCurrencyFromClientForService = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("detail_currency_from_client_for_service")));
		}
		if (!jsonObject.isNull("on_demand_currency_earnings")) {
			onDemandCurrencyEarnings = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("on_demand_currency_earnings")));
		}
		if (!jsonObject.isNull("on_demand_points_earnings")) {
			onDemandPointsEarnings = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("on_demand_points_earnings")));
		}
		if (!jsonObject.isNull("buyout_amount")) {
			buyoutAmount = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("buyout_amount")));
		}
		if (!jsonObject.isNull("taking_amount")) {
			takingAmount = BigDecimal.valueOf(JsonParser2.toDouble(jsonObject.getString("taking_amount")));
		}
	}
}
