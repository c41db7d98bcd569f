/*
 * Serializable record of one package from order JSON: ware code, description, item count and
 * per-item payment amount, filled once by the constructor.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonParser2;

/**
 * Посылка
 */
public class Package implements Serializable {

	// Поля *****************************************************************************************
	private static final long serialVersionUID = 7800075867373261404L;

	private String wareCode;
	private String description;
	private int itemsCount;
	private double itemPaymentAmount;

	// Публичные методы *****************************************************************************
	public String getDescription() {
		return description;
	}

	public double getItemPaymentAmount() {
		return itemPaymentAmount;
	}

	public int getItemsCount() {
		return itemsCount;
	}

	public String getWareCode() {
		return wareCode;
	}

	/**
	 * Keys that are missing or JSON null are skipped, leaving wareCode and description null,
	 * itemsCount 0 and itemPaymentAmount 0.0; present values are converted by JsonParser2, and a
	 * JSONException from get propagates to the caller.
	 */
	public Package(JSONObject jsonObject) throws JSONException {
		if (!jsonObject.isNull("ware_code")) {
			wareCode = JsonParser2.toText(jsonObject.get("ware_code"));
		}
		if (!jsonObject.isNull("description")) {
			description = JsonParser2.toText(jsonObject.get("description"));
		}
		if (!jsonObject.isNull("items_count")) {
			itemsCount = JsonParser2.toInt(jsonObject.get("items_count"));
		}
		if (!jsonObject.isNull("item_payment_amount")) {
			itemPaymentAmount = JsonParser2.toDouble(jsonObject.get("item_payment_amount"));
		}
	}
}
