/*
 * Immutable, serializable holder for an order instruction's HTML text and an importance flag,
 * built either directly through the constructor or from JSON through fromJson.
 */
package ru.mibetec.model.order.local;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import ru.mibetec.base.utils.JsonParser2;

/**
 * Инструкция к заказу
 */
public class OrderInstruction implements Serializable {

	// Поля *****************************************************************************************
	private static final long serialVersionUID = -8137544615950734709L;

	private final String contentHtml;
	private final boolean isImportant;

	// Публичные методы *****************************************************************************
	public String getContentHtml() {
		return contentHtml;
	}

	public boolean isImportant() {
		return isImportant;
	}

	public OrderInstruction(String contentHtml, boolean isImportant) {
		this.isImportant = isImportant;
		this.contentHtml = contentHtml;
	}

	/**
	 * isNull is true both for a missing key and for JSON null, so either case leaves contentHtml
	 * null and isImportant false; present values go through JsonParser2 converters, and a
	 * JSONException from get propagates to the caller.
	 */
	public static OrderInstruction fromJson(JSONObject jsonObject) throws JSONException {

		String contentHtml = null;
		if (!jsonObject.isNull("content_html")) {
			contentHtml = JsonParser2.toText(jsonObject.get("content_html"));
		}

		boolean isImportant = false;
		if (!jsonObject.isNull("is_important")) {
			isImportant = JsonParser2.toBoolean(jsonObject.get("is_important"));
		}

		return new OrderInstruction(contentHtml, isImportant);
	}
}
