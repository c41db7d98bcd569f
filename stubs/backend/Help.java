// Part of the backend stand-in (see Backend): the help articles of each help type (help/<type>), grouped in sections,
// the article pages themselves (/help-articles/<id>), which the app opens in its web view, and the operator's
// announcements to couriers (announces).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Help {

    /** The articles this server holds: help type, section (empty: none) and title of each; an article's id is its index + 1. */
    private static final String[][] ARTICLES = {
            {"default", "Orders", "How to take an order"},
            {"default", "Orders", "What to do when the client is not there"},
            {"default", "Payments", "How to withdraw your earnings"},
            {"default", "", "Contacting support"},
            {"contracts", "Contracts", "How a contract works"},
    };

    private final Backend backend;
    /** The operator's announcements to all couriers, oldest first. */
    final java.util.List<JsonObject> announcements = new java.util.ArrayList<>();

    Help(Backend backend) {
        this.backend = backend;
    }

    void register(Map<String, Backend.Endpoint> endpoints) {
        endpoints.put("announces", request -> {
            backend.courier(request);
            JsonArray list = new JsonArray();
            for (JsonObject announcement : announcements) list.add(announcement.deepCopy());
            JsonObject answer = new JsonObject();
            answer.add("announces", list);
            return answer;
        });
        endpoints.put("help", request -> {
            String type = request.string("path");
            JsonArray blocks = new JsonArray();
            JsonObject block = null;
            String blockSection = null;
            for (int i = 0; i < ARTICLES.length; i++) {
                if (!ARTICLES[i][0].equals(type)) continue;
                String section = ARTICLES[i][1];
                if (block == null || !section.equals(blockSection)) {
                    block = new JsonObject();
                    if (!section.isEmpty()) {
                        JsonObject sectionDto = new JsonObject();
                        sectionDto.addProperty("help_instruction_section_id", section.hashCode() & 0xffff);
                        sectionDto.addProperty("local_name", section);
                        block.add("section", sectionDto);
                    }
                    block.add("instructions", new JsonArray());
                    blocks.add(block);
                    blockSection = section;
                }
                JsonObject instruction = new JsonObject();
                instruction.addProperty("help_instruction_id", i + 1);
                instruction.addProperty("local_name", ARTICLES[i][2]);
                instruction.addProperty("instruction_url", backend.url() + "/help-articles/" + (i + 1));
                block.getAsJsonArray("instructions").add(instruction);
            }
            JsonObject answer = new JsonObject();
            answer.add("help_instructions", blocks);
            return answer;
        });
    }

    /** The page of article [id], or null if there is none. */
    static byte[] page(String id) {
        int index;
        try {
            index = Integer.parseInt(id) - 1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0 || index >= ARTICLES.length) return null;
        String title = ARTICLES[index][2];
        return ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }
}
