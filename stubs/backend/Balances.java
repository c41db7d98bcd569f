// Part of the backend stand-in (see Backend): each courier's money balance (the courier's "balances"), its
// transactions, the banks a courier may withdraw to, withdrawals, which take the amount and the bank's fee from the
// balance, top-up payment pages (/pay/<id>), whose payment puts the amount (by default the debt) on the balance, and
// bank card binding pages (/bind-card/<id>), where the courier enters a card that the courier's profile then shows masked.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every courier's money as a list of transactions in memory, and the balance is computed as
 * their sum rather than stored, so a withdrawal or a paid top-up changes it only by adding a
 * transaction through add. A withdrawal needs a known bank, an account number, a positive amount,
 * and the amount plus the bank's fee within the balance: withdrawing 100.00 to bank 2 records
 * -150.00. Payment and binding pages get ids counted from 1 as their map grows; page and
 * bindingPage answer the web view's requests for them, and a top-up page adds its amount only on
 * its first confirm.
 */
final class Balances {

    static final String TYPE = "balance_total";
    static final String CURRENCY = "RUB";

    /** The banks this server pays out to: id, name and the fee a withdrawal to it costs the courier. */
    private static final String[][] BANKS = {
            {"1", "First Bank", "0.00"},
            {"2", "Second Bank", "50.00"},
    };

    private final Backend backend;
    private final Map<Integer, List<JsonObject>> transactions = new HashMap<>();
    private long lastTransactionId;
    /** Top-up payment pages by id: the courier and the amount each pays, until paid. */
    private final Map<Integer, Object[]> pages = new HashMap<>();
    /** Bank card binding pages by id: the courier who binds a card on each. */
    private final Map<Integer, Couriers.Courier> bindings = new HashMap<>();

    Balances(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("banks", request -> {
            JsonArray banks = new JsonArray();
            for (String[] bank : BANKS) {
                JsonObject dto = new JsonObject();
                dto.addProperty("bank_id", Integer.parseInt(bank[0]));
                dto.addProperty("local_name", bank[1]);
                dto.addProperty("english_name", bank[1]);
                dto.addProperty("code", "B" + bank[0]);
                dto.addProperty("courier_withdraw_money_fee", bank[2]);
                banks.add(dto);
            }
            JsonObject answer = new JsonObject();
            answer.add("banks", banks);
            return answer;
        });
        endpoints.put("withdraw", request -> {
            Couriers.Courier courier = backend.courier(request);
            String[] bank = bankOf(courier);
            if (bank == null) throw new Backend.Failure("required_courier_bank_id", null, 9);
            if (!courier.fields.has("bank_account_number")) {
                throw new Backend.Failure("required_courier_bank_account_number", null, 9);
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(request.string("amount"));
            } catch (NumberFormatException e) {
                throw Backend.Failure.parameter("amount", "invalid_value", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            if (amount.signum() <= 0) {
                throw Backend.Failure.parameter("amount", "min_value", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            BigDecimal total = amount.add(new BigDecimal(bank[2]));
            if (total.compareTo(balance(courier)) > 0) {
                throw Backend.Failure.parameter("amount", "max_value", Backend.Failure.LEGACY_REQUIRED_PARAMETER);
            }
            add(courier, total.negate(), "Withdrawal to " + bank[1]);
            return new JsonObject();
        });
        endpoints.put("top-up-balance-payment-pages", request -> {
            Couriers.Courier courier = backend.courier(request);
            BigDecimal amount = request.params.has("amount") ? new BigDecimal(request.string("amount"))
                    : balance(courier).negate();
            JsonArray list = new JsonArray();
            if (amount.signum() > 0) {
                int id = pages.size() + 1;
                pages.put(id, new Object[]{courier, amount});
                String url = backend.url() + "/pay/" + id;
                JsonObject page = new JsonObject();
                page.addProperty("type", "card");
                page.addProperty("payment_url", url);
                page.addProperty("redirect_success_url", url + "/success");
                page.addProperty("redirect_fail_url", url + "/fail");
                list.add(page);
            }
            JsonObject answer = new JsonObject();
            answer.add("payment_pages", list);
            return answer;
        });
        endpoints.put("bank-card-binding-page", request -> {
            Couriers.Courier courier = backend.courier(request);
            if (courier.fields.getAsJsonArray("masked_bank_card_numbers").size() > 0) {
                throw new Backend.Failure("card_already_bound", null, 9);
            }
            int id = bindings.size() + 1;
            bindings.put(id, courier);
            String url = backend.url() + "/bind-card/" + id;
            JsonObject page = new JsonObject();
            page.addProperty("binding_form_url", url);
            page.addProperty("binding_redirect_success_url", url + "/success");
            page.addProperty("binding_redirect_fail_url", url + "/fail");
            return page;
        });
        endpoints.put("unbind-bank-card", request -> {
            backend.courier(request).fields.add("masked_bank_card_numbers", new JsonArray());
            return new JsonObject();
        });
        endpoints.put("balance-transactions", request -> {
            Couriers.Courier courier = backend.courier(request);
            JsonArray list = new JsonArray();
            if (TYPE.equals(request.string("type"))) {
                List<JsonObject> all = transactions.getOrDefault(courier.id, new ArrayList<>());
                long limit = request.params.has("limit") ? request.number("limit") : all.size();
                // Newest first
                for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) list.add(all.get(i).deepCopy());
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            answer.add("contracts", new JsonArray());
            return answer;
        });
    }

    /** The courier's money balance now. */
    BigDecimal balance(Couriers.Courier courier) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonObject transaction : transactions.getOrDefault(courier.id, new ArrayList<>())) {
            sum = sum.add(transaction.get("amount").getAsBigDecimal());
        }
        return sum;
    }

    /** A transaction on the courier's balance: earnings (positive) or a withdrawal (negative). Returns it. */
    JsonObject add(Couriers.Courier courier, BigDecimal amount, String comment) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transaction_id", ++lastTransactionId);
        transaction.addProperty("amount", amount.setScale(2).toPlainString());
        transaction.addProperty("currency", CURRENCY);
        transaction.addProperty("comment", comment);
        transaction.addProperty("ctime", OffsetDateTime.now(ZoneOffset.UTC).toString());
        transactions.computeIfAbsent(courier.id, id -> new ArrayList<>()).add(transaction);
        return transaction;
    }

    /** The courier's balances as its profile shows them (Balance(JSONObject)): the money balance, 0 before any transaction. */
    JsonArray balances(Couriers.Courier courier) {
        JsonObject balance = new JsonObject();
        balance.addProperty("type", TYPE);
        balance.addProperty("local_name", "Balance");
        balance.addProperty("is_visible", true);
        balance.addProperty("amount", balance(courier).toPlainString());
        balance.addProperty("currency", CURRENCY);
        JsonArray balances = new JsonArray();
        balances.add(balance);
        return balances;
    }

    /** The courier's transactions, oldest first. */
    List<JsonObject> of(Couriers.Courier courier) {
        return transactions.getOrDefault(courier.id, new ArrayList<>());
    }

    /**
     * A payment page as the courier's web view loads it: /pay/<id> shows the amount and a pay link; /pay/<id>/confirm
     * pays it once and redirects to its success page.
     */
    void page(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Object[] page = null;
        try {
            page = pages.get(Integer.parseInt(parts[2]));
        } catch (NumberFormatException ignored) {
        }
        String action = parts.length > 3 ? parts[3] : "";
        String html;
        if (page == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (action.equals("confirm")) {
            if (page.length == 2) {
                add((Couriers.Courier) page[0], (BigDecimal) page[1], "Top-up by card");
                pages.put(Integer.parseInt(parts[2]), new Object[]{page[0], page[1], true});
            }
            exchange.getResponseHeaders().add("Location", "/pay/" + parts[2] + "/success");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        } else if (action.equals("success")) {
            html = "<html><body><h1>Paid</h1></body></html>";
        } else {
            html = "<html><body><h1>Pay " + page[1] + " " + CURRENCY + "</h1><a id=\"pay\" href=\"/pay/" + parts[2]
                    + "/confirm\">Pay</a></body></html>";
        }
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /**
     * A bank card binding page as the courier's web view loads it: /bind-card/<id> asks for the card number;
     * /bind-card/<id>/confirm?card_number=... binds a valid number (Luhn's check) to the courier and redirects to the
     * success page, and declines any other to the fail page.
     */
    void bindingPage(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Couriers.Courier courier = null;
        try {
            courier = bindings.get(Integer.parseInt(parts[2]));
        } catch (NumberFormatException ignored) {
        }
        String action = parts.length > 3 ? parts[3] : "";
        if (courier == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        if (action.equals("confirm")) {
            JsonObject form = new JsonObject();
            Backend.readForm(exchange.getRequestURI().getRawQuery(), form);
            String number = form.has("card_number") ? form.get("card_number").getAsString().replace(" ", "") : "";
            boolean valid = isCardNumber(number);
            if (valid) {
                JsonArray cards = new JsonArray();
                cards.add(number.substring(0, 4) + "*".repeat(number.length() - 8) + number.substring(number.length() - 4));
                courier.fields.add("masked_bank_card_numbers", cards);
            }
            exchange.getResponseHeaders().add("Location", "/bind-card/" + parts[2] + (valid ? "/success" : "/fail"));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        String html = action.equals("success") ? "<html><body><h1>Card bound</h1></body></html>"
                : action.equals("fail") ? "<html><body><h1>Card declined</h1></body></html>"
                : "<html><body><form action=\"/bind-card/" + parts[2] + "/confirm\"><input name=\"card_number\">"
                + "<button id=\"bind\">Bind</button></form></body></html>";
        byte[] bytes = html.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** A card number: 12 to 19 digits whose Luhn checksum holds. */
    private static boolean isCardNumber(String number) {
        if (!number.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String[] bankOf(Couriers.Courier courier) {
        if (!courier.fields.has("bank_id")) return null;
        String id = courier.fields.get("bank_id").getAsString();
        for (String[] bank : BANKS) {
            if (bank[0].equals(id)) return bank;
        }
        return null;
    }
}
