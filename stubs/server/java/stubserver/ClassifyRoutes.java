// Stand-in for the app's server: classification precedents and diagnosis, decisions, rulings, pre-rulings, heading and subheading notes, tariff-structure tree.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.SearchRoutes.find;
import static stubserver.SearchRoutes.related;
import static stubserver.SearchRoutes.rows;
import static stubserver.SearchRoutes.str;

final class ClassifyRoutes {
    private static final JsonObject D = SearchRoutes.load("classify.json");
    private static final List<JsonObject> PRECEDENTS = rows(D, "precedents");
    private static final List<JsonObject> DECISIONS = rows(D, "decisions");
    private static final List<JsonObject> PRE = rows(D, "preRulings");
    private static final List<JsonObject> HEADING_NOTES = rows(D, "tariffComments");
    private static final List<JsonObject> SUBHEADING_NOTES = rows(D, "subitemComments");
    /** tree nodes: the seed nodes plus one leaf per tariff line. */
    private static final List<JsonObject> TOOLS = rows(D, "tools");

    static {
        for (JsonObject o : PRECEDENTS) {
            o.addProperty("creator", "system");
            o.addProperty("modificationDate", o.get("creationDate").getAsLong());
        }
        for (List<JsonObject> notes : List.of(HEADING_NOTES, SUBHEADING_NOTES)) {
            for (JsonObject o : notes) {
                o.addProperty("clearComments", SearchRoutes.text(str(o, "comments")));
                o.addProperty("oriCode", str(o, "hsCode"));
                o.addProperty("modificationDate", o.get("creationDate").getAsLong());
                o.addProperty("expiredDate", SearchRoutes.ms("2099-12-31"));
                o.addProperty("yearNo", TariffRoutes.year());
            }
        }
        for (JsonObject o : DECISIONS) {
            o.addProperty("oriCode", str(o, "decisionNo"));
            o.addProperty("modificationDate", o.get("creationDate").getAsLong());
        }
        for (JsonObject o : PRE) {
            o.addProperty("creationDate", o.get("signDate").getAsLong());
            o.addProperty("modificationDate", o.get("signDate").getAsLong());
        }
        for (JsonObject line : TariffRoutes.tariffRows()) {
            String hs = str(line, "hsCode");
            String sup = find(TOOLS, "classification", hs.substring(0, 6)) != null ? hs.substring(0, 6) : hs.substring(0, 4);
            JsonObject leaf = new JsonObject();
            leaf.addProperty("toolsId", "t" + hs);
            leaf.add("classfy", find(TOOLS, "classification", hs.substring(0, 2)).get("classfy"));
            leaf.addProperty("superCode", sup);
            leaf.addProperty("classification", hs);
            leaf.addProperty("hsCode", hs);
            leaf.addProperty("goodsNameCn", str(line, "goodsName"));
            leaf.addProperty("goodsNameEn", str(line, "goodsNameEn"));
            leaf.addProperty("memo", str(line, "memo"));
            TOOLS.add(leaf);
        }
    }

    private ClassifyRoutes() {}

    static void register() {
        StubServer.route("bdclassification/list", ClassifyRoutes::precedentGroups);
        StubServer.route("bdclassification/findDetail", ClassifyRoutes::precedentDetail);
        StubServer.route("bdclassification/classifyCheck", ClassifyRoutes::diagnose);
        StubServer.route("bdclassification/findCheckResult", ClassifyRoutes::diagnosisDetail);
        StubServer.route("bdclassification/single/findById", r -> need(find(PRECEDENTS, "classificationId", r.rest), "归类先例不存在"));
        StubServer.route("bdclassificationdecision/list", ClassifyRoutes::decisionList);
        StubServer.route("bdclassificationdecision/findById", r -> need(find(decisions("1"), "decisionId", r.rest), "归类决定不存在"));
        StubServer.route("bdclassificationdecision2/findById", r -> need(find(decisions("2"), "decisionId", r.rest), "归类裁定不存在"));
        StubServer.route("bdclassificationdecision/findByHsCode", ClassifyRoutes::decisionsOfCode);
        StubServer.route("bdclassificationdecisionpre/list", r -> search(r, PRE, ClassifyRoutes::decisionText, 20));
        StubServer.route("bdclassificationdecisionpre/findById", r -> need(find(PRE, "decisionId", r.rest), "预归类裁定不存在"));
        StubServer.route("bdclassificationdecisionpre/findByHsCode", r -> ofCode(PRE, r.rest));
        StubServer.route("bdtariffcomment/list", r -> search(r, HEADING_NOTES, ClassifyRoutes::commentText, 20));
        StubServer.route("bdtariffcomment/findById", r -> need(find(HEADING_NOTES, "commentId", r.rest), "品目注释不存在"));
        StubServer.route("bdtariffcomment/findByHsCode", r -> ofCode(HEADING_NOTES, r.rest));
        StubServer.route("bdtariffcomment/findBdTariffComments", r -> ofCode(HEADING_NOTES, r.param("hsCode")));
        StubServer.route("bdsubitemcomment/list", r -> search(r, SUBHEADING_NOTES, ClassifyRoutes::commentText, 20));
        StubServer.route("bdsubitemcomment/findById", r -> need(find(SUBHEADING_NOTES, "commentId", r.rest), "子目注释不存在"));
        StubServer.route("bdsubitemcomment/findByHsCode", r -> ofCode(SUBHEADING_NOTES, r.rest));
        StubServer.route("bdclassificationtools/getClsToolsSearch", ClassifyRoutes::treeSections);
        StubServer.route("bdclassificationtools/getClsChapData", ClassifyRoutes::treeChapters);
        StubServer.route("bdclassificationtools/getClsData", ClassifyRoutes::treeChildren);
        StubServer.route("bdclassificationtools/findById", ClassifyRoutes::treeNode);
    }

    // ---- data other routes read ----

    static List<JsonObject> precedents() {
        return PRECEDENTS;
    }

    static List<JsonObject> tariffComments() {
        return HEADING_NOTES;
    }

    static List<JsonObject> subitemComments() {
        return SUBHEADING_NOTES;
    }

    static List<JsonObject> preRulings() {
        return PRE;
    }

    /** decisions of one category ("1" decisions, "2" rulings), or all when null. */
    static List<JsonObject> decisions(String category) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : DECISIONS) if (category == null || category.isEmpty() || str(o, "category").equals(category)) out.add(o);
        return out;
    }

    static String commentText(JsonObject o) {
        return str(o, "goodsNameCn") + "\n" + str(o, "goodsNameEn") + "\n" + str(o, "clearComments");
    }

    static String decisionText(JsonObject o) {
        return str(o, "decisionNo") + "\n" + str(o, "goodsNameCn") + "\n" + str(o, "goodsNameEn") + "\n"
                + str(o, "goodsNameOther") + "\n" + str(o, "goodsDesc");
    }

    // ---- shared shapes ----

    private static Object need(JsonObject o, String msg) throws Fail {
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    private static List<JsonObject> ofCode(List<JsonObject> rows, String hs) {
        List<JsonObject> out = new ArrayList<>();
        if (hs != null) for (JsonObject o : rows) if (related(hs.trim(), str(o, "hsCode"))) out.add(o);
        return out;
    }

    private static Object search(Req r, List<JsonObject> rows, java.util.function.Function<JsonObject, String> text, int limit) {
        String q = r.param("keyword");
        String mt = r.param("matchType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) if (SearchRoutes.hit(q, mt, str(o, "hsCode"), text.apply(o))) out.add(o);
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", limit), SearchRoutes.split(q, mt));
    }

    // ---- precedents and diagnosis ----

    private static boolean precedentHit(JsonObject p, String q, String mt, String brand) {
        return SearchRoutes.hit(q, mt, str(p, "hsCode"), str(p, "goodsName"), str(p, "elements"))
                && (brand == null || brand.trim().isEmpty() || Data.matches(str(p, "brand"), brand));
    }

    /** Precedents matching the goods name (and brand), one row per HS code with the number of products. */
    private static Object precedentGroups(Req r) {
        String q = r.param("keyword");
        String mt = r.param("matchType");
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>(PRECEDENTS);
        sorted.sort(Comparator.comparing(o -> str(o, "hsCode")));
        for (JsonObject p : sorted) {
            if (!precedentHit(p, q, mt, r.param("brand"))) continue;
            String hs = str(p, "hsCode");
            JsonObject g = groups.get(hs);
            if (g == null) {
                JsonObject line = TariffRoutes.baseRow(hs);
                g = new JsonObject();
                g.addProperty("hsCode", hs);
                g.addProperty("goodsNameCn", str(line, "goodsName"));
                g.addProperty("goodsNameEn", str(line, "goodsNameEn"));
                g.addProperty("productCount", 0);
                g.addProperty("productName", str(p, "goodsName"));
                g.addProperty("elements", str(p, "elements"));
                g.add("modificationDate", p.get("modificationDate"));
                groups.put(hs, g);
            }
            g.addProperty("productCount", g.get("productCount").getAsInt() + 1);
        }
        return SearchRoutes.listResult(new ArrayList<>(groups.values()), r.intParam("page", 1), r.intParam("limit", 20),
                SearchRoutes.split(q, mt));
    }

    private static Object precedentDetail(Req r) {
        String hs = r.param("hsCode");
        String q = r.param("goodsName");
        String mt = r.param("matchType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : PRECEDENTS) if (str(p, "hsCode").equals(hs) && precedentHit(p, q, mt, r.param("brand"))) out.add(p);
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 20), SearchRoutes.split(q, mt));
    }

    private static boolean diagnosisHit(JsonObject p, String goodsName) {
        return Data.matches(str(p, "goodsName") + "\n" + str(p, "elements"), goodsName);
    }

    /** How the precedents naming these goods are spread over HS codes; the entered code comes first. */
    private static Object diagnose(Req r) throws Fail {
        String hs = r.param("hsCode") == null ? "" : r.param("hsCode").trim();
        String name = r.param("goodsName");
        if (hs.length() != 10) throw new Fail(500, "请输入10位HS编码");
        if (name == null || name.trim().isEmpty()) throw new Fail(500, "商品名称关键字不能为空");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : PRECEDENTS) if (diagnosisHit(p, name)) counts.merge(str(p, "hsCode"), 1, Integer::sum);
        List<String> others = new ArrayList<>(counts.keySet());
        others.remove(hs);
        others.sort(Comparator.comparing((String k) -> -counts.get(k)).thenComparing(k -> k));
        others.add(0, hs);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String k : others) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hsCode", k);
            m.put("goodsCount", counts.getOrDefault(k, 0));
            out.add(m);
        }
        return out;
    }

    private static Object diagnosisDetail(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : PRECEDENTS) {
            if (str(p, "hsCode").equals(r.param("hsCode")) && diagnosisHit(p, r.param("goodsName"))) out.add(p);
        }
        return Data.page(out, r.intParam("page", 1), r.intParam("limit", 20));
    }

    // ---- decisions and rulings ----

    /** Keyword search of decisions (category 1) or rulings (category 2); with only an HS code, that code's decisions. */
    private static Object decisionList(Req r) {
        if (r.param("keyword") == null && r.param("hsCode") != null) {
            return Data.pageResult(ofCode(decisions(r.param("category")), r.param("hsCode")), r.intParam("page", 1), r.intParam("limit", 0));
        }
        return search(r, decisions(r.param("category")), ClassifyRoutes::decisionText, 20);
    }

    private static Object decisionsOfCode(Req r) {
        String[] p = r.rest.split("/");
        return ofCode(decisions(p.length > 1 ? p[1] : null), p[0]);
    }

    // ---- tariff-structure tree (归类工具) ----

    private static List<JsonObject> children(String superCode) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : TOOLS) if (str(n, "superCode").equals(superCode)) out.add(n);
        out.sort(Comparator.comparing(n -> str(n, "classification")));
        return out;
    }

    private static boolean selfHit(JsonObject n, String q) {
        return SearchRoutes.hit(q, "part", str(n, "classification"), str(n, "goodsNameCn"), str(n, "goodsNameEn"));
    }

    private static boolean subtreeHit(JsonObject n, String q) {
        if (selfHit(n, q)) return true;
        for (JsonObject c : children(str(n, "classification"))) if (subtreeHit(c, q)) return true;
        return false;
    }

    /** status "1" tells the app to unfold the node at once: something below it matches the keyword. */
    private static JsonObject node(JsonObject n, String q, int rank) {
        List<JsonObject> kids = children(str(n, "classification"));
        boolean below = false;
        if (!SearchRoutes.words(q).isEmpty()) for (JsonObject c : kids) below |= subtreeHit(c, q);
        JsonObject o = new JsonObject();
        o.addProperty("toolsId", str(n, "toolsId"));
        o.addProperty("classification", str(n, "classification"));
        o.addProperty("hsCode", str(n, "hsCode"));
        o.addProperty("goodsNameCn", str(n, "goodsNameCn"));
        o.addProperty("goodsNameEn", str(n, "goodsNameEn"));
        o.addProperty("hasNext", kids.isEmpty() ? 0 : 1);
        o.addProperty("status", below ? "1" : "0");
        o.addProperty("detailStatus", 1);
        o.addProperty("memoStatus", 1);
        o.addProperty("rankings", rank);
        o.addProperty("root", str(n, "classification").substring(0, 2));
        return o;
    }

    /** Children shown under a parent: all of them when the parent itself matches, else those leading to a match. */
    private static List<JsonObject> shown(List<JsonObject> kids, boolean parentHit, String q) {
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (JsonObject c : kids) if (parentHit || subtreeHit(c, q)) out.add(node(c, q, i++));
        return out;
    }

    private static List<JsonObject> chapterNodes(int classfy) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : children("")) if (n.get("classfy").getAsInt() == classfy) out.add(n);
        return out;
    }

    private static Object treeSections(Req r) {
        String q = r.param("keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : TariffRoutes.sections()) {
            int no = s.get("classfyNo").getAsInt();
            boolean ok = SearchRoutes.hit(q, "part", null, str(s, "title"));
            for (JsonObject c : chapterNodes(no)) ok |= subtreeHit(c, q);
            if (!ok) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("classfy", no);
            m.put("classfyId", str(s, "classfyId"));
            m.put("goodsNameCn", str(s, "title"));
            out.add(m);
        }
        return out;
    }

    private static Object treeChapters(Req r) throws Fail {
        String q = r.param("keyword");
        JsonObject s;
        try {
            s = find(TariffRoutes.sections(), "classfyNo", Integer.toString(Integer.parseInt(r.param("classfy"))));
        } catch (RuntimeException e) {
            s = null;
        }
        if (s == null) throw new Fail(404, "类不存在");
        boolean all = SearchRoutes.words(q).isEmpty() || SearchRoutes.hit(q, "part", null, str(s, "title"));
        return shown(chapterNodes(s.get("classfyNo").getAsInt()), all, q);
    }

    private static Object treeChildren(Req r) throws Fail {
        String q = r.param("keyword");
        JsonObject parent = find(TOOLS, "classification", r.param("superCode"));
        if (parent == null) throw new Fail(404, "税目不存在");
        return shown(children(str(parent, "classification")), SearchRoutes.words(q).isEmpty() || selfHit(parent, q), q);
    }

    private static Object treeNode(Req r) throws Fail {
        JsonObject n = find(TOOLS, "toolsId", r.rest);
        if (n == null) throw new Fail(404, "税目不存在");
        JsonObject o = n.deepCopy();
        String c = str(n, "classification");
        o.addProperty("hasNext", children(c).isEmpty() ? 0 : 1);
        o.addProperty("layer", c.length() <= 2 ? 1 : c.length() <= 4 ? 2 : c.length() <= 6 ? 3 : 4);
        o.addProperty("root", c.substring(0, 2));
        o.addProperty("rankings", 1);
        List<String> decided = new ArrayList<>();
        for (JsonObject d : ofCode(DECISIONS, c)) decided.add(str(d, "decisionNo"));
        o.addProperty("classifiedDecided", String.join(",", decided));
        o.addProperty("creator", "system");
        o.addProperty("creationDate", SearchRoutes.ms(TariffRoutes.year() + "-01-01"));
        o.addProperty("yearNo", TariffRoutes.year());
        return o;
    }
}
