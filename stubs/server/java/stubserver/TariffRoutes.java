// Stand-in for the app's server: tariff lines and rates, tariff e-book sections and chapters, code tables, countries, currencies.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.SearchRoutes.find;
import static stubserver.SearchRoutes.rows;
import static stubserver.SearchRoutes.str;

final class TariffRoutes {
    private static final JsonObject T = SearchRoutes.load("tariff.json");
    private static final JsonObject C = SearchRoutes.load("codes.json");
    private static final JsonObject CUR = SearchRoutes.load("currency.json");
    private static final JsonObject L = SearchRoutes.load("lists.json");
    private static final String YEAR = str(T, "yearNo");
    private static final List<JsonObject> SECTIONS = rows(T, "sections");
    private static final List<JsonObject> CHAPTERS = rows(T, "chapters");
    private static final List<JsonObject> COUNTRIES = rows(C, "countries");
    /** tariff lines in the row shape the app reads (expands, expandsSize), in HS-code order. */
    private static final List<JsonObject> ROWS = new ArrayList<>();

    static {
        for (JsonObject line : rows(T, "lines")) ROWS.add(row(line));
        ROWS.sort(Comparator.comparing(o -> str(o, "hsCode")));
        for (JsonObject s : SECTIONS) stamp(s);
        for (JsonObject c : CHAPTERS) stamp(c);
    }

    private TariffRoutes() {}

    static void register() {
        StubServer.route("bdtariff/findBaseLabel", r -> baseLabel());
        StubServer.route("bdtariff/list", TariffRoutes::tariffList);
        StubServer.route("bdtariff/compareHsCode", TariffRoutes::compare);
        StubServer.route("bdtariff/findXieDing", TariffRoutes::agreementRates);
        StubServer.route("bdtariff/findTeHui", r -> preferentialSchemes());
        StubServer.route("bdtariff/findTariffRateType", TariffRoutes::rateTypes);
        StubServer.route("bdclassfy/list", r -> SearchRoutes.listResult(SECTIONS, 1, 0, new ArrayList<>()));
        StubServer.route("bdclassfy/trees", TariffRoutes::noteTree);
        StubServer.route("bdclassfy/findById", r -> need(find(SECTIONS, "classfyId", r.rest), "类注不存在"));
        StubServer.route("bdclassfy/findByHsCode", r -> need(sectionOf(r.rest), "类注不存在"));
        StubServer.route("bdchapters/list", TariffRoutes::chapterList);
        StubServer.route("bdchapters/findById", r -> need(find(CHAPTERS, "chapterId", r.rest), "章注不存在"));
        StubServer.route("bdchapters/findByHsCode", r -> need(chapterOf(r.rest), "章注不存在"));
        StubServer.route("dictionaryvalues/findCountries", r -> countries());
        StubServer.route("dictionaryvalues/findNationsByValue", TariffRoutes::nations);
        StubServer.route("dictionaryvalues/findCurrencysDate", r -> rateDates());
        StubServer.route("dictionaryvalues/findCurrencys", TariffRoutes::currencies);
        StubServer.route("dictionaryvalues/findCustomsControlConditions",
                r -> codes("conditions", "dictid_customs_condition", r.param("conditionCodes")));
        StubServer.route("dictionaryvalues/findCategoriesInspection",
                r -> codes("inspections", "dictid_inspection_category", r.param("inspectionCodes")));
        StubServer.route("dictionaryvalues/findInspectionDocuments", TariffRoutes::inspectionDocument);
        StubServer.route("dictionary/findCodesByType", TariffRoutes::codeTables);
        StubServer.route("dictionaryvalues/findCodesByDictId", TariffRoutes::codeValues);
        StubServer.route("dictionaryvalues/findCodeDetailById", TariffRoutes::codeDetail);
        ClassifyRoutes.register();
    }

    // ---- data other routes read ----

    static String year() {
        return YEAR;
    }

    static List<JsonObject> sections() {
        return SECTIONS;
    }

    static List<JsonObject> chapters() {
        return CHAPTERS;
    }

    static List<JsonObject> tariffRows() {
        return ROWS;
    }

    /** the tariff line with this HS code without its rate blocks, or null. */
    static JsonObject baseRow(String hsCode) {
        JsonObject o = find(ROWS, "hsCode", hsCode);
        if (o == null) return null;
        JsonObject b = o.deepCopy();
        b.remove("expands");
        b.remove("expandsSize");
        return b;
    }

    static JsonObject sectionOf(String hsCode) {
        JsonObject ch = chapterOf(hsCode);
        return ch == null ? null : find(SECTIONS, "classfyId", str(ch, "classfyId"));
    }

    static JsonObject chapterOf(String hsCode) {
        if (hsCode == null || hsCode.length() < 2) return null;
        for (JsonObject c : CHAPTERS) {
            if (Integer.toString(c.get("chapterNo").getAsInt()).equals(hsCode.substring(0, 2).replaceFirst("^0", ""))) return c;
        }
        return null;
    }

    // ---- building a tariff row ----

    private static void stamp(JsonObject o) {
        o.addProperty("yearNo", YEAR);
        o.addProperty("lang", "zh");
        o.addProperty("creator", "system");
        o.addProperty("modificationDate", o.get("creationDate").getAsLong());
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        return o;
    }

    private static String label(String group, String key) {
        for (JsonElement e : T.getAsJsonObject("labels").getAsJsonArray(group)) {
            if (str(e.getAsJsonObject(), "key").equals(key)) return str(e.getAsJsonObject(), "name");
        }
        return key;
    }

    private static JsonObject agreement(String code) {
        return find(rows(T, "agreements"), "code", code);
    }

    private static JsonObject scheme(String code) {
        return find(rows(T, "preferential"), "code", code);
    }

    private static JsonObject row(JsonObject line) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"tariffId", "hsCode", "chapterId", "classfyId", "goodsName", "goodsNameEn", "shortName",
                "unit1", "unit2", "measureUnit", "supervisionCondition", "inspectionCategories", "declarationElements",
                "declarationOther", "declarationExample", "declarationFillSample", "memo"}) {
            o.add(k, line.get(k));
        }
        o.addProperty("yearNo", YEAR);
        o.addProperty("status", 1);
        o.addProperty("lang", "zh");
        o.addProperty("creator", "system");
        o.addProperty("modifier", "system");
        long date = SearchRoutes.ms(YEAR + "-01-01");
        o.addProperty("creationDate", date);
        o.addProperty("modifiedDate", date);
        String hs = str(line, "hsCode");

        JsonObject expands = new JsonObject();
        if (line.has("jk")) expands.add("jk", importBlock(line));
        if (line.has("ck")) expands.add("ck", exportBlock(line));
        if (line.has("bj")) expands.add("bj", inspectionBlock(line));
        expands.add("ciq", nameValue("检验检疫编码", hs + str(line, "ciq")));
        o.add("expands", expands);

        JsonObject size = new JsonObject();
        for (JsonObject x : rows(T, "extraLists")) {
            int n = 0;
            for (JsonObject en : rows(L, "entries")) {
                if (str(en, "listCode").equals(str(x, "value")) && str(en, "hsCode").equals(hs)) n++;
            }
            size.addProperty(str(x, "keyValue"), Integer.toString(n));
        }
        o.add("expandsSize", size);
        return o;
    }

    private static JsonObject importBlock(JsonObject line) {
        JsonObject jk = new JsonObject();
        for (Map.Entry<String, JsonElement> e : line.getAsJsonObject("jk").entrySet()) {
            if (e.getKey().equals("bz")) jk.add("bz", e.getValue());
            else jk.add(e.getKey(), nameValue(label("jk", e.getKey()), e.getValue().getAsString()));
        }
        JsonArray xd = new JsonArray();
        for (Map.Entry<String, JsonElement> e : line.getAsJsonObject("xd").entrySet()) {
            JsonObject a = nameValue(str(agreement(e.getKey()), "name"), e.getValue().getAsString());
            a.addProperty("nationCode", e.getKey());
            xd.add(a);
        }
        jk.add("xd", xd);
        JsonArray th = new JsonArray();
        for (Map.Entry<String, JsonElement> e : line.getAsJsonObject("th").entrySet()) {
            JsonObject a = nameValue(str(scheme(e.getKey()), "name"), e.getValue().getAsString());
            a.addProperty("nationCode", e.getKey());
            th.add(a);
        }
        jk.add("th", th);
        return jk;
    }

    private static JsonArray exportBlock(JsonObject line) {
        JsonArray ck = new JsonArray();
        for (JsonElement el : line.getAsJsonArray("ck")) {
            JsonObject c = new JsonObject();
            for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                if (e.getKey().equals("kzbm") || e.getKey().equals("kzmc") || e.getKey().equals("bz")) c.add(e.getKey(), e.getValue());
                else c.add(e.getKey(), nameValue(label("ck", e.getKey()), e.getValue().getAsString()));
            }
            ck.add(c);
        }
        return ck;
    }

    private static JsonObject inspectionBlock(JsonObject line) {
        JsonObject bj = new JsonObject();
        JsonArray docs = new JsonArray();
        for (JsonElement no : line.getAsJsonObject("bj").getAsJsonArray("bjdz")) {
            JsonObject doc = find(rows(C, "inspectionDocs"), "value", no.getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("dzbh", no.getAsString());
            d.addProperty("dzmc", str(doc, "name"));
            d.addProperty("sm", "");
            docs.add(d);
        }
        bj.add("bjdz", docs);
        bj.add("bz", line.getAsJsonObject("bj").get("bz"));
        return bj;
    }

    // ---- tariff search, e-book, look-ups ----

    private static Object baseLabel() {
        JsonObject labels = T.getAsJsonObject("labels");
        JsonArray extra = new JsonArray();
        for (JsonObject x : rows(T, "extraLists")) {
            JsonObject e = x.deepCopy();
            e.addProperty("dictId", "dictid_tariff_extra");
            e.addProperty("description", "");
            e.addProperty("superId", "");
            e.addProperty("status", 1);
            extra.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("baseLabel", labels);
        m.put("tariffExtraList", extra);
        return m;
    }

    /** One path, three callers: look-up by leading digits, a chapter of the e-book, or the tariff search. */
    private static Object tariffList(Req r) {
        String begin = r.param("hsCodeBegin");
        if (begin != null) {
            List<JsonObject> out = new ArrayList<>();
            String b = begin.trim();
            if (!b.isEmpty()) for (JsonObject o : ROWS) if (str(o, "hsCode").startsWith(b)) out.add(o);
            return SearchRoutes.listResult(out, 1, 0, new ArrayList<>());
        }
        String chapterId = r.param("chapterId");
        if (chapterId != null) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : ROWS) if (str(o, "chapterId").equals(chapterId)) out.add(o);
            return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 0), new ArrayList<>());
        }
        String q = r.param("hsCodeOrGoodsName");
        String mt = r.param("matchType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ROWS) {
            if (SearchRoutes.hit(q, mt, str(o, "hsCode"), str(o, "goodsName"), str(o, "goodsNameEn"), str(o, "shortName"))) out.add(o);
        }
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 10), SearchRoutes.split(q, mt));
    }

    private static Object compare(Req r) throws Fail {
        String codes = r.param("hsCodes");
        if (codes == null || codes.trim().isEmpty()) throw new Fail(500, "HS编码不能为空");
        List<JsonObject> out = new ArrayList<>();
        for (String c : codes.replace('，', ',').split(",")) {
            JsonObject o = find(ROWS, "hsCode", c.trim());
            if (o != null && !out.contains(o)) out.add(o);
        }
        return out;
    }

    private static Object agreementRates(Req r) throws Fail {
        JsonObject o = find(ROWS, "tariffId", r.param("tariffId"));
        if (o == null) throw new Fail(404, "税则号列不存在");
        JsonObject lbl = T.getAsJsonObject("agreementLabel");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonObject("expands").getAsJsonObject("jk").getAsJsonArray("xd")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            JsonObject a = agreement(str(x, "nationCode"));
            JsonObject label = lbl.deepCopy();
            label.addProperty("dictName", "自贸协定");
            JsonObject value = new JsonObject();
            value.addProperty("dictId", "dictid_agreement");
            value.addProperty("itemId", str(a, "code"));
            value.addProperty("value", str(a, "code"));
            value.addProperty("name", str(a, "name"));
            value.addProperty("other3Value", str(a, "since"));
            value.addProperty("other4Value", str(a, "certificate"));
            value.addProperty("status", 1);
            x.add("dictLabel", label);
            x.add("dictValue", value);
            out.add(x);
        }
        return out;
    }

    private static Object preferentialSchemes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows(T, "preferential")) out.add(nameValue(str(p, "name"), str(p, "code")));
        return out;
    }

    private static boolean inGroup(String group, String nation) {
        JsonElement g = C.getAsJsonObject("nationGroups").get(group);
        if (g == null) return group.equals(nation);
        for (JsonElement e : g.getAsJsonArray()) if (e.getAsString().equals(nation)) return true;
        return false;
    }

    /** The duty rates open to goods of this origin, lowest preferential first, then MFN and general. */
    private static Object rateTypes(Req r) throws Fail {
        String hs = r.param("hsCode") == null ? "" : r.param("hsCode").trim();
        String nation = r.param("nationCode");
        JsonObject row = find(ROWS, "hsCode", hs);
        if (row == null) for (JsonObject o : ROWS) if (!hs.isEmpty() && str(o, "hsCode").startsWith(hs)) { row = o; break; }
        if (row == null) throw new Fail(404, "未找到该HS编码");
        if (find(COUNTRIES, "value", nation) == null) throw new Fail(404, "原产国不存在");
        JsonObject jk = row.getAsJsonObject("expands").getAsJsonObject("jk");
        List<JsonObject> pref = new ArrayList<>();
        for (JsonElement e : jk.getAsJsonArray("xd")) {
            JsonObject x = e.getAsJsonObject();
            if (inGroup(str(x, "nationCode"), nation)) pref.add(nameValue("协定税率(" + str(x, "name") + ")", str(x, "value")));
        }
        for (JsonElement e : jk.getAsJsonArray("th")) {
            JsonObject x = e.getAsJsonObject();
            if (inGroup(str(x, "nationCode"), nation)) pref.add(nameValue("特惠税率(" + str(x, "name") + ")", str(x, "value")));
        }
        String zd = str(jk.getAsJsonObject("zd"), "value");
        if (!zd.isEmpty()) pref.add(nameValue(label("jk", "zd"), zd));
        pref.add(nameValue(label("jk", "zhg"), str(jk.getAsJsonObject("zhg"), "value")));
        pref.sort(Comparator.comparingDouble(o -> Double.parseDouble(str(o, "value"))));
        pref.add(nameValue(label("jk", "pt"), str(jk.getAsJsonObject("pt"), "value")));
        return pref;
    }

    private static Object chapterList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : CHAPTERS) if (str(c, "classfyId").equals(r.param("classfyId"))) out.add(c);
        return SearchRoutes.listResult(out, 1, 0, new ArrayList<>());
    }

    /** Class and chapter notes (类注章注): a class whose title or note matches keeps all its chapters. */
    private static Object noteTree(Req r) {
        String q = r.param("keyword");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject s : SECTIONS) {
            boolean all = SearchRoutes.hit(q, "part", null, str(s, "title"), SearchRoutes.text(str(s, "comment")));
            List<Map<String, Object>> chapters = new ArrayList<>();
            for (JsonObject c : CHAPTERS) {
                if (!str(c, "classfyId").equals(str(s, "classfyId"))) continue;
                if (all || SearchRoutes.hit(q, "part", null, str(c, "title"), SearchRoutes.text(str(c, "comment")))) {
                    Map<String, Object> ch = new LinkedHashMap<>();
                    ch.put("chapterId", str(c, "chapterId"));
                    ch.put("chapterTitle", str(c, "title"));
                    chapters.add(ch);
                }
            }
            if (!all && chapters.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("classTitle", str(s, "title"));
            m.put("classfyId", str(s, "classfyId"));
            m.put("chapters", chapters);
            out.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", out);
        m.put("splitKeyword", SearchRoutes.words(q));
        return m;
    }

    private static Object need(JsonObject o, String msg) throws Fail {
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    // ---- countries, currencies, condition codes, code tables ----

    private static JsonObject dictRow(JsonObject src, String dictId, int ranking) {
        JsonObject o = src.deepCopy();
        o.addProperty("dictId", dictId);
        o.addProperty("status", 1);
        o.addProperty("ranking", ranking);
        o.addProperty("superId", "");
        return o;
    }

    private static Object countries() {
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (JsonObject c : COUNTRIES) out.add(dictRow(c, "dictid_country", i++));
        return out;
    }

    /** The countries of a group (agreement or preferential scheme), or the one country with that code. */
    private static Object nations(Req r) {
        String v = r.param("value") == null ? "" : r.param("value");
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (JsonObject c : COUNTRIES) if (inGroup(v, str(c, "value"))) out.add(dictRow(c, "dictid_country", i++));
        return out;
    }

    private static Object rateDates() {
        List<String> out = new ArrayList<>(CUR.getAsJsonObject("rates").keySet());
        out.sort(Comparator.reverseOrder());
        return out;
    }

    private static Object currencies(Req r) throws Fail {
        String date = r.param("other2Value");
        if (date == null || date.isEmpty()) date = ((List<?>) rateDates()).get(0).toString();
        JsonObject rates = CUR.getAsJsonObject("rates").getAsJsonObject(date);
        if (rates == null) throw new Fail(404, "该日期没有汇率");
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (JsonObject c : rows(CUR, "currencies")) {
            JsonObject o = new JsonObject();
            o.addProperty("dictId", "dictid_currency");
            o.addProperty("itemId", str(c, "code") + "-" + date);
            o.addProperty("name", str(c, "name"));
            o.addProperty("value", rates.get(str(c, "code")).getAsDouble());
            o.addProperty("other1Value", str(c, "code"));
            o.addProperty("other2Value", date);
            o.addProperty("other3Value", str(c, "other3Value"));
            o.addProperty("status", 1);
            o.addProperty("ranking", i++);
            out.add(o);
        }
        return out;
    }

    /** Explains each code letter of a condition string such as "ABEF" or "P/Q", in the order given. */
    private static Object codes(String table, String dictId, String codes) {
        Set<String> letters = new LinkedHashSet<>();
        for (char ch : (codes == null ? "" : codes).toCharArray()) if (Character.isLetterOrDigit(ch)) letters.add(String.valueOf(ch));
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (String l : letters) {
            JsonObject c = find(rows(C, table), "value", l);
            if (c != null) out.add(dictRow(c, dictId, i++));
        }
        return out;
    }

    private static Object inspectionDocument(Req r) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : rows(C, "inspectionDocs")) {
            String year = r.param("other1Value");
            if (str(d, "value").equals(r.param("value")) && (year == null || year.isEmpty() || str(d, "other1Value").equals(year))) {
                out.add(dictRow(d, "dictid_inspection_doc", 1));
            }
        }
        if (out.isEmpty()) throw new Fail(404, "未找到该单证说明");
        return out;
    }

    private static Object codeTables(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if ("codetables".equals(r.rest)) out.addAll(rows(C, "codetables"));
        return out;
    }

    private static JsonObject table(String dictId) throws Fail {
        JsonObject t = find(rows(C, "codetables"), "dictId", dictId);
        if (t == null) throw new Fail(404, "代码表不存在");
        return t;
    }

    /** field key -> column label, in display order. */
    private static Map<String, String> columns(JsonObject t) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("value", str(t, "valueLabel"));
        m.put("name", str(t, "nameLabel"));
        m.put("other1Value", str(t, "other1Label"));
        return m;
    }

    private static List<JsonObject> values(String dictId) {
        List<JsonObject> out = new ArrayList<>();
        int i = 1;
        for (JsonElement e : C.getAsJsonObject("codevalues").getAsJsonArray(dictId)) out.add(dictRow(e.getAsJsonObject(), dictId, i++));
        return out;
    }

    /** Rows of one code table; type "all" searches every column, otherwise only the named one. */
    private static Object codeValues(Req r) throws Fail {
        String dictId = r.param("dictId");
        Map<String, String> cols = columns(table(dictId));
        String type = r.param("type");
        String q = r.param("keyword");
        if (type != null && !type.equals("all") && !cols.containsKey(type)) throw new Fail(500, "查询字段不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : values(dictId)) {
            boolean ok = type == null || type.equals("all")
                    ? SearchRoutes.hit(q, "part", null, str(o, "value"), str(o, "name"), str(o, "other1Value"))
                    : SearchRoutes.hit(q, "part", null, str(o, type));
            if (ok) out.add(o);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dictionary", cols);
        m.put("dictionaryValues", Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 15)));
        return m;
    }

    private static Object codeDetail(Req r) throws Fail {
        String dictId = r.param("dictId");
        Map<String, String> cols = columns(table(dictId));
        JsonObject o = find(values(dictId), "itemId", r.param("itemId"));
        if (o == null) throw new Fail(404, "代码不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dictionary", cols);
        m.put("dictionaryValues", o);
        return m;
    }
}
