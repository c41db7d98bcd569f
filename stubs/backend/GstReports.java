// Part of the backend stand-in (see Backend): each courier's goods and services tax report (India), by tax year: the
// GST registration, whether the year's income passed the GST threshold and how much it was, and the year's files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GstReports {

    private static final List<String> REGISTRATION = List.of("registered", "not_registered", "unknown");
    private static final List<String> THRESHOLD = List.of("exceeded", "not_exceeded", "unknown");
    private static final String[] FILES = {"income_tax_return_file", "gst_detailed_report_file"};

    private final Backend backend;
    /** The years each courier (by id) has answered, by year. */
    private final Map<Integer, Map<Integer, JsonObject>> years = new HashMap<>();

    GstReports(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("gst-tax-report", request -> report(backend.courier(request)));
        // The whole report comes back: each year's answers replace the stored ones; a file is the address of one this
        // server holds, or a new file's content in Base64.
        endpoints.put("edit-gst-tax-report", request -> {
            Couriers.Courier courier = backend.courier(request);
            JsonElement sent = request.params.get("years");
            if (sent == null || !sent.isJsonArray()) throw Backend.Failure.parameter("years", "required", 9);
            int first = firstYear(), last = first + 1;
            Map<Integer, JsonObject> kept = new HashMap<>();
            for (JsonElement element : sent.getAsJsonArray()) {
                JsonObject year = element.getAsJsonObject().deepCopy();
                int number = year.get("year").getAsInt();
                if (number < first || number > last
                        || !REGISTRATION.contains(text(year, "registration_status"))
                        || !THRESHOLD.contains(text(year, "threshold_status"))) {
                    throw Backend.Failure.parameter("years", "invalid_value", 9);
                }
                for (String file : FILES) {
                    String value = text(year, file);
                    if (value != null && !value.startsWith(backend.url())) {
                        String path = "/files/" + courier.id + "/gst_" + number + "_" + file;
                        backend.couriers.files.put(path, java.util.Base64.getDecoder().decode(value));
                        year.addProperty(file, backend.url() + path);
                    }
                }
                kept.put(number, year);
            }
            years.put(courier.id, kept);
            return new JsonObject();
        });
    }

    /** The report of [courier]: the last two tax years (1 April to 31 March), with the answers given. */
    JsonObject report(Couriers.Courier courier) {
        int first = firstYear();
        JsonObject report = new JsonObject();
        report.addProperty("start_year", first);
        report.addProperty("end_year", first + 1);
        report.addProperty("period_start_month", 4);
        report.addProperty("period_start_day", 1);
        report.addProperty("period_end_month", 3);
        report.addProperty("period_end_day", 31);
        JsonArray list = new JsonArray();
        years.getOrDefault(courier.id, Map.of()).values().forEach(list::add);
        report.add("years", list);
        return report;
    }

    /** The tax year before the current one (a tax year starts on 1 April). */
    private static int firstYear() {
        LocalDate today = LocalDate.now();
        return (today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1) - 1;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
