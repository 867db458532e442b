// Stand-in for the app's server: laws and regulations, penalty cases, knowledge centre with their filters and pages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.SearchRoutes.find;
import static stubserver.SearchRoutes.rows;
import static stubserver.SearchRoutes.str;

final class LibraryRoutes {
    private static final JsonObject B = SearchRoutes.load("library.json");
    private static final List<JsonObject> LAWS = rows(B, "laws");
    private static final List<JsonObject> CASES = rows(B, "cases");
    private static final List<JsonObject> KNOWLEDGE = rows(B, "knowledge");

    static {
        for (JsonObject l : LAWS) {
            JsonObject status = new JsonObject();
            status.addProperty("name", valueName("laws", "statusCode", str(l, "statusCode")));
            status.addProperty("value", str(l, "statusCode"));
            l.addProperty("status", status.toString());
            l.addProperty("type", valueName("laws", "levels", str(l, "levels")));
            l.addProperty("format", 1);
            l.addProperty("url", "");
            java.text.SimpleDateFormat year = new java.text.SimpleDateFormat("yyyy");
            year.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
            l.addProperty("yearNo", year.format(l.get("pubDate").getAsLong()));
            l.addProperty("creator", "system");
            l.addProperty("creationDate", l.get("pubDate").getAsLong());
            l.addProperty("modificationDate", l.get("pubDate").getAsLong());
            l.add("attachmentList", new JsonArray());
        }
        LAWS.sort(Comparator.comparingLong((JsonObject o) -> o.get("pubDate").getAsLong()).reversed());
        for (JsonObject c : CASES) {
            c.addProperty("oriCaseId", str(c, "caseId"));
            c.addProperty("status", 1);
            c.addProperty("url", "");
            c.addProperty("modificationDate", c.get("creationDate").getAsLong());
            c.add("attachmentList", new JsonArray());
        }
        CASES.sort(Comparator.comparingLong((JsonObject o) -> o.get("punishingDate").getAsLong()).reversed());
        for (JsonObject k : KNOWLEDGE) {
            k.addProperty("creator", "system");
            k.addProperty("modifier", "system");
            k.addProperty("creationDate", k.get("pubDate").getAsLong());
            k.addProperty("modificationDate", k.get("pubDate").getAsLong());
            k.add("attachmentList", new JsonArray());
        }
        KNOWLEDGE.sort(Comparator.comparingLong((JsonObject o) -> o.get("pubDate").getAsLong()).reversed());
    }

    private LibraryRoutes() {}

    static void register() {
        StubServer.route("dictionaryvalues/findByType", LibraryRoutes::filters);
        StubServer.route("bdlaws/list", LibraryRoutes::laws);
        StubServer.route("bdlaws/findById", r -> need(find(LAWS, "lawsId", r.rest), "法规不存在"));
        StubServer.route("bdcase/list", LibraryRoutes::cases);
        StubServer.route("bdcase/findById", r -> need(find(CASES, "caseId", r.rest), "案例不存在"));
        StubServer.route("bdknowledge/list", LibraryRoutes::knowledgeList);
        StubServer.route("bdknowledge/findById", LibraryRoutes::knowledgeItem);
        StubServer.route("bdknowledge/page", LibraryRoutes::knowledgePage);
    }

    static List<JsonObject> laws() {
        return LAWS;
    }

    static List<JsonObject> cases() {
        return CASES;
    }

    static List<JsonObject> knowledge() {
        return KNOWLEDGE;
    }

    private static Object need(JsonObject o, String msg) throws Fail {
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    private static String valueName(String type, String param, String value) {
        for (JsonElement g : B.getAsJsonObject("filters").getAsJsonArray(type)) {
            if (!str(g.getAsJsonObject(), "commitParamName").equals(param)) continue;
            JsonObject v = find(rows(g.getAsJsonObject(), "values"), "value", value);
            if (v != null) return str(v, "name");
        }
        return "";
    }

    // ---- filter groups of the drawers ----

    private static Object filters(Req r) throws Fail {
        JsonArray groups = B.getAsJsonObject("filters").getAsJsonArray(r.rest);
        if (groups == null) throw new Fail(404, "筛选条件不存在");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : groups) {
            JsonObject g = e.getAsJsonObject();
            JsonObject dict = new JsonObject();
            dict.addProperty("dictName", str(g, "dictName"));
            dict.addProperty("commitParamName", str(g, "commitParamName"));
            dict.addProperty("name", str(g, "dictName"));
            dict.addProperty("value", str(g, "commitParamName"));
            dict.addProperty("tableType", "1");
            List<JsonObject> values = new ArrayList<>();
            int i = 1;
            for (JsonObject v : rows(g, "values")) {
                JsonObject o = v.deepCopy();
                o.addProperty("itemId", str(g, "commitParamName") + "_" + str(v, "value"));
                o.addProperty("dictId", "dictid_" + r.rest + "_" + str(g, "commitParamName"));
                o.addProperty("parentName", str(g, "dictName"));
                o.addProperty("description", "");
                o.addProperty("superId", "");
                o.addProperty("level", 1);
                o.addProperty("ranking", i++);
                o.addProperty("status", 1);
                o.add("subValue", new JsonArray());
                values.add(o);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dictionary", dict);
            m.put("dictionaryValuesList", values);
            out.add(m);
        }
        return out;
    }

    /** Every filter group of the type whose parameter carries values keeps only records with one of them. */
    private static boolean passes(Req r, String type, JsonObject record) {
        if (r.json == null) return true;
        for (JsonElement g : B.getAsJsonObject("filters").getAsJsonArray(type)) {
            String param = str(g.getAsJsonObject(), "commitParamName");
            JsonElement sent = r.json.get(param);
            if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) continue;
            boolean ok = false;
            for (JsonElement v : sent.getAsJsonArray()) ok |= v.isJsonPrimitive() && v.getAsString().equals(str(record, param));
            if (!ok) return false;
        }
        return true;
    }

    // ---- laws ----

    /** Laws by filters and words of the name (keywordtype "2" also searches the text); tags narrows to a topic. */
    private static Object laws(Req r) {
        String q = r.param("keyword");
        boolean fullText = "2".equals(r.param("keywordtype"));
        String tags = r.param("tags");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : LAWS) {
            if (!passes(r, "laws", l)) continue;
            if (tags != null && !tags.isEmpty() && !str(l, "tags").contains(tags)) continue;
            if (!SearchRoutes.hit(q, "part", null, str(l, "name"), str(l, "pubCode"), fullText ? str(l, "contents") : "")) continue;
            JsonObject o = l.deepCopy();
            o.remove("htmlContent");
            o.remove("contents");
            out.add(o);
        }
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 10), SearchRoutes.words(q));
    }

    // ---- penalty cases ----

    private static boolean inRange(long value, String from, String to, boolean dates) throws Fail {
        try {
            double lo = dates ? SearchRoutes.ms(from) : Double.parseDouble(from);
            double hi = dates ? SearchRoutes.ms(to) + 86_399_999L : Double.parseDouble(to);
            return value >= lo && value <= hi;
        } catch (IllegalArgumentException e) {
            throw new Fail(500, dates ? "日期格式应为yyyy-MM-dd" : "处罚金额应为数字");
        }
    }

    private static Object cases(Req r) throws Fail {
        String q = r.param("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : CASES) {
            if (!passes(r, "case", c)) continue;
            if (!SearchRoutes.hit(q, "part", null, str(c, "subject"), str(c, "partiesNames"), str(c, "department"))) continue;
            if (r.param("cost") != null && r.param("endCost") != null
                    && !inRange(Math.round(c.get("cost").getAsDouble()), r.param("cost"), r.param("endCost"), false)) continue;
            if (r.param("occurDate") != null && r.param("endOccurDate") != null
                    && !inRange(c.get("occurDate").getAsLong(), r.param("occurDate"), r.param("endOccurDate"), true)) continue;
            if (r.param("creationDate") != null && r.param("endCreationDate") != null
                    && !inRange(c.get("creationDate").getAsLong(), r.param("creationDate"), r.param("endCreationDate"), true)) continue;
            JsonObject o = c.deepCopy();
            o.remove("htmlContent");
            out.add(o);
        }
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 10), SearchRoutes.words(q));
    }

    // ---- knowledge centre ----

    private static JsonObject withUrl(JsonObject k, Req r) {
        JsonObject o = k.deepCopy();
        o.addProperty("url", StubServer.baseUrl(r) + "api-itong/bdknowledge/page/" + str(k, "knowledgeId"));
        return o;
    }

    private static Object knowledgeList(Req r) {
        String q = r.param("keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject k : KNOWLEDGE) {
            if (!passes(r, "knowledge", k)) continue;
            if (!SearchRoutes.hit(q, "part", null, str(k, "title"), str(k, "digest"), str(k, "tags"))) continue;
            JsonObject o = withUrl(k, r);
            o.remove("content");
            out.add(o);
        }
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 20), SearchRoutes.words(q));
    }

    private static Object knowledgeItem(Req r) throws Fail {
        JsonObject k = find(KNOWLEDGE, "knowledgeId", r.rest);
        if (k == null) throw new Fail(404, "文章不存在");
        return withUrl(k, r);
    }

    private static Object knowledgePage(Req r) throws Fail {
        JsonObject k = find(KNOWLEDGE, "knowledgeId", r.rest);
        if (k == null) throw new Fail(404, "文章不存在");
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + str(k, "title") + "</title></head><body>" + str(k, "content") + "<p style=\"color:#999\">" + str(k, "department")
                + "</p></body></html>");
    }
}
