// Stand-in for the app's server: word search, keyword split, seed dates and list shapes shared by the catalogue routes, and the related-content search.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.regex.Pattern;

final class SearchRoutes {
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}( \\d{2}:\\d{2}(:\\d{2})?)?");
    /** characters the app would read as regex syntax when it highlights the split keywords. */
    private static final Pattern META = Pattern.compile("[\\\\^$.|?*+()\\[\\]{}]");

    private SearchRoutes() {}

    static void register() {
        StubServer.route("common/fullSearch", SearchRoutes::fullSearch);
    }

    // ---- seed data ----

    static JsonObject load(String file) {
        return dated(Data.load(file)).getAsJsonObject();
    }

    /** Seed dates written as "yyyy-MM-dd[ HH:mm[:ss]]" under keys ending in "Date" become epoch milliseconds. */
    private static JsonElement dated(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (en.getKey().endsWith("Date") && v.isJsonPrimitive() && DATE.matcher(v.getAsString()).matches()) {
                    en.setValue(new JsonPrimitive(ms(v.getAsString())));
                } else {
                    dated(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) dated(x);
        }
        return e;
    }

    static long ms(String date) {
        String pattern = date.length() == 10 ? "yyyy-MM-dd" : date.length() == 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        f.setLenient(false);
        try {
            return f.parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date);
        }
    }

    static List<JsonObject> rows(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) if (str(o, key).equals(value)) return o;
        return null;
    }

    static String text(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "");
    }

    // ---- search ----

    /** The words of a query: whitespace-separated, without regex syntax, dots dropped from HS codes. */
    static List<String> words(String q) {
        List<String> out = new ArrayList<>();
        if (q == null) return out;
        for (String w : q.trim().split("\\s+")) {
            if (w.matches("[0-9.]+")) w = w.replace(".", "");
            w = META.matcher(w).replaceAll("");
            if (!w.isEmpty()) out.add(w);
        }
        return out;
    }

    /** What the app highlights: the whole query for an exact ("full") search, else its words. */
    static List<String> split(String q, String matchType) {
        List<String> w = words(q);
        if (!"part".equals(matchType) && w.size() > 1) {
            List<String> one = new ArrayList<>();
            one.add(String.join(" ", w));
            return one;
        }
        return w;
    }

    /**
     * Whether a record answers the query. "full" (the app's 精确查询, also the default) needs the
     * query as one phrase, "part" (模糊查询) needs every word somewhere. A numeric word matches
     * the start of the record's HS code.
     */
    static boolean hit(String q, String matchType, String hsCode, String... texts) {
        List<String> terms = "part".equals(matchType) ? words(q) : split(q, "full");
        StringBuilder all = new StringBuilder();
        for (String t : texts) all.append(t == null ? "" : t.toLowerCase(Locale.ROOT)).append('\n');
        for (String term : terms) {
            String t = term.toLowerCase(Locale.ROOT);
            boolean digits = t.matches("[0-9]+");
            boolean ok = digits && hsCode != null && hsCode.startsWith(t) || !digits && all.indexOf(t) >= 0
                    || digits && hsCode == null && all.indexOf(t) >= 0;
            if (!ok) return false;
        }
        return true;
    }

    /** Two HS codes at different levels belong together when one starts with the other. */
    static boolean related(String a, String b) {
        return !a.isEmpty() && !b.isEmpty() && (a.startsWith(b) || b.startsWith(a));
    }

    /** {list:{code,count,data}, splitKeyword:[...]} */
    static Map<String, Object> listResult(List<?> rows, int page, int limit, List<String> splitKeyword) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", Data.pageResult(rows, page, limit));
        m.put("splitKeyword", splitKeyword);
        return m;
    }

    /** text with every keyword occurrence (case-insensitive) wrapped in a red font tag. */
    static String highlight(String plain, List<String> keywords) {
        String lower = plain.toLowerCase(Locale.ROOT);
        boolean[] mark = new boolean[plain.length()];
        for (String k : keywords) {
            String kk = k.toLowerCase(Locale.ROOT);
            for (int i = lower.indexOf(kk); kk.length() > 0 && i >= 0; i = lower.indexOf(kk, i + 1)) {
                for (int j = i; j < i + kk.length(); j++) mark[j] = true;
            }
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (mark[i] && (i == 0 || !mark[i - 1])) b.append("<font color=\"#FF0000\">");
            b.append(plain.charAt(i));
            if (mark[i] && (i == plain.length() - 1 || !mark[i + 1])) b.append("</font>");
        }
        return b.toString();
    }

    // ---- related content of the tariff search (相关) ----

    private static Object fullSearch(Req r) throws Fail {
        String q = r.param("keyword");
        String mt = r.param("matchType");
        String only = r.param("typeParam");
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!words(q).isEmpty()) {
            boolean more = only != null && !only.isEmpty();
            int page = more ? r.intParam("page", 2) : 1;
            int limit = more ? r.intParam("limit", 10) : 10;
            group(groups, only, "bdtarifflist", "贸管清单", ListRoutes.entries(), "listId",
                    o -> str(o, "listName") + "：" + str(o, "hsCode") + " " + first(o.getAsJsonObject("contents"), str(o, "hsCode")),
                    o -> str(o, "listName") + "\n" + o.getAsJsonObject("contents").toString(), q, mt, page, limit);
            group(groups, only, "bdlaws", "法律法规", LibraryRoutes.laws(), "lawsId",
                    o -> str(o, "name"), o -> str(o, "name") + "\n" + str(o, "contents"), q, mt, page, limit);
            group(groups, only, "bdcase", "处罚案例", LibraryRoutes.cases(), "caseId",
                    o -> str(o, "subject"), o -> str(o, "subject") + "\n" + text(str(o, "htmlContent")), q, mt, page, limit);
            group(groups, only, "bdknowledge", "知识中心", LibraryRoutes.knowledge(), "knowledgeId",
                    o -> str(o, "title"), o -> str(o, "title") + "\n" + str(o, "digest") + "\n" + str(o, "tags"), q, mt, page, limit);
            group(groups, only, "bdtariffcomment", "品目注释", ClassifyRoutes.tariffComments(), "commentId",
                    o -> str(o, "hsCode") + " " + str(o, "goodsNameCn"), ClassifyRoutes::commentText, q, mt, page, limit);
            group(groups, only, "bdchapters", "章注", TariffRoutes.chapters(), "chapterId",
                    o -> str(o, "title"), o -> str(o, "title") + "\n" + text(str(o, "comment")), q, mt, page, limit);
            group(groups, only, "bdclassfy", "类注", TariffRoutes.sections(), "classfyId",
                    o -> str(o, "title"), o -> str(o, "title") + "\n" + text(str(o, "comment")), q, mt, page, limit);
            group(groups, only, "bdclassification/single", "归类先例", ClassifyRoutes.precedents(), "classificationId",
                    o -> str(o, "hsCode") + " " + str(o, "goodsName"), o -> str(o, "goodsName") + "\n" + str(o, "elements"), q, mt, page, limit);
            group(groups, only, "bdsubitemcomment", "本国子目注释", ClassifyRoutes.subitemComments(), "commentId",
                    o -> str(o, "hsCode") + " " + str(o, "goodsNameCn"), ClassifyRoutes::commentText, q, mt, page, limit);
            group(groups, only, "bdclassificationdecision", "归类决定", ClassifyRoutes.decisions("1"), "decisionId",
                    o -> str(o, "decisionNo") + " " + str(o, "goodsNameCn"), ClassifyRoutes::decisionText, q, mt, page, limit);
            group(groups, only, "bdclassificationdecision2", "归类裁定", ClassifyRoutes.decisions("2"), "decisionId",
                    o -> str(o, "decisionNo") + " " + str(o, "goodsNameCn"), ClassifyRoutes::decisionText, q, mt, page, limit);
            group(groups, only, "bdclassificationdecisionpre", "预归类裁定", ClassifyRoutes.preRulings(), "decisionId",
                    o -> str(o, "decisionNo") + " " + str(o, "goodsNameCn"), ClassifyRoutes::decisionText, q, mt, page, limit);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", groups);
        m.put("splitKeyword", split(q, mt));
        return m;
    }

    /** the first column of an entry that says more than its HS code. */
    private static String first(JsonObject contents, String hsCode) {
        for (Map.Entry<String, JsonElement> e : contents.entrySet()) {
            if (!e.getValue().getAsString().equals(hsCode)) return e.getValue().getAsString();
        }
        return "";
    }

    /** Adds one group of hits; with a typeParam only that group is answered, even when empty. */
    private static void group(List<Map<String, Object>> out, String only, String type, String name, List<JsonObject> items,
                              String idKey, Function<JsonObject, String> title, Function<JsonObject, String> text,
                              String q, String mt, int page, int limit) {
        boolean more = only != null && !only.isEmpty();
        if (more && !only.equals(type)) return;
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : items) {
            String hs = o.has("hsCode") ? str(o, "hsCode") : null;
            if (hit(q, mt, hs, text.apply(o), hs == null ? "" : hs)) {
                JsonObject v = new JsonObject();
                v.addProperty("id", str(o, idKey));
                v.addProperty("title", title.apply(o));
                v.addProperty("type", type);
                hits.add(v);
            }
        }
        if (hits.isEmpty() && !more) return;
        JsonArray value = new JsonArray();
        for (JsonObject v : Data.page(hits, page, limit)) value.add(v);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("name", name);
        g.put("value", value);
        out.add(g);
    }
}
