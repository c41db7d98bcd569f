// Part of the backend stand-in (see Backend): an order's money. What its courier earns or pays for an order are
// transactions of the courier's balance (Balances) that name the order; the order's page lists them, and an order with
// any has an invoice: a one-page PDF of its points and transactions (download-invoice, its content in Base64).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Invoices {

    private final Backend backend;

    Invoices(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        // The order's transactions, newest first, at most count.
        endpoints.put("order-transactions", request -> {
            Couriers.Courier courier = backend.courier(request);
            long id = request.number("order_id");
            backend.orders.takenOrder(courier, id);
            List<JsonObject> all = transactions(courier, id);
            long count = request.params.has("count") ? request.number("count") : all.size();
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) list.add(all.get(i).deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
        // The app asks for the invoice of an order by the order's id.
        endpoints.put("download-invoice", request -> {
            Couriers.Courier courier = backend.courier(request);
            long id = request.number("invoice_id");
            JsonObject order = backend.orders.takenOrder(courier, id);
            List<JsonObject> transactions = transactions(courier, id);
            if (transactions.isEmpty()) throw Backend.Failure.parameter("invoice_id", "not_found", 0);
            List<String> lines = new ArrayList<>();
            lines.add("Invoice for order " + id + ": " + order.get("matter").getAsString());
            for (JsonElement point : order.getAsJsonArray("points")) {
                lines.add("Point: " + point.getAsJsonObject().get("address").getAsString());
            }
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (JsonObject transaction : transactions) {
                lines.add(transaction.get("comment").getAsString() + ": " + transaction.get("amount").getAsString() + " " + Balances.CURRENCY);
                total = total.add(transaction.get("amount").getAsBigDecimal());
            }
            lines.add("Total: " + total.toPlainString() + " " + Balances.CURRENCY);
            JsonObject answer = new JsonObject();
            answer.addProperty("content", Base64.getEncoder().encodeToString(pdf(lines)));
            return answer;
        });
    }

    /** The transactions of [courier]'s balance for order [id], oldest first. */
    List<JsonObject> transactions(Couriers.Courier courier, long id) {
        return backend.balances.of(courier).stream()
                .filter(transaction -> transaction.has("order_id") && transaction.get("order_id").getAsLong() == id)
                .collect(Collectors.toList());
    }

    /** The courier who took order [id] earns [amount] for it. */
    void pay(long id, BigDecimal amount, String comment) {
        backend.balances.add(backend.orders.courierOf(id), amount, comment).addProperty("order_id", id);
    }

    /** A one-page PDF showing [lines] of text (Latin-1). */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
