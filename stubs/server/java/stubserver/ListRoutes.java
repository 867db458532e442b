// Stand-in for the app's server: home menu, announcements, messages, feature requests, trade-control lists and dynamic services.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.SearchRoutes.find;
import static stubserver.SearchRoutes.rows;
import static stubserver.SearchRoutes.str;

final class ListRoutes {
    private static final JsonObject H = SearchRoutes.load("home.json");
    private static final JsonObject L = SearchRoutes.load("lists.json");
    private static final List<JsonObject> SERVICES = rows(H, "services");
    private static final List<JsonObject> NOTICES = rows(H, "notices");
    private static final List<JsonObject> MESSAGES = rows(H, "messages");
    private static final List<JsonObject> SUGGESTIONS = rows(H, "suggestions");
    private static final List<JsonObject> LISTS = rows(L, "lists");
    private static final List<JsonObject> ATTACHMENTS = rows(L, "attachments");
    /** trade-control entries, each carrying its list's name and column definitions. */
    private static final List<JsonObject> ENTRIES = rows(L, "entries");
    /** user id -> ids of the messages that user has opened. */
    private static final Map<String, Set<String>> READ = new HashMap<>();
    private static int nextSuggestion;

    static {
        for (Map.Entry<String, JsonElement> e : H.getAsJsonObject("reads").entrySet()) {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
            READ.put(e.getKey(), ids);
        }
        for (JsonObject s : SUGGESTIONS) nextSuggestion = Math.max(nextSuggestion, Integer.parseInt(str(s, "suggestionsId")));
        for (JsonObject en : ENTRIES) {
            JsonObject list = find(LISTS, "listCode", str(en, "listCode"));
            en.addProperty("listName", str(list, "listName"));
            en.add("defines", list.get("defines"));
            en.addProperty("status", 1);
        }
        NOTICES.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishDate").getAsLong()).reversed());
        MESSAGES.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishDate").getAsLong()).reversed());
    }

    private ListRoutes() {}

    static void register() {
        StubServer.route("menu/services", r -> services());
        StubServer.route("sanotice/list", r -> Data.pageResult(NOTICES, r.intParam("page", 1), r.intParam("limit", 20)));
        StubServer.route("samessages/list", ListRoutes::messages);
        StubServer.route("samessages/findById", ListRoutes::openMessage);
        StubServer.route("sausermessage/findSaUserMessages", ListRoutes::messagesByStatus);
        StubServer.route("bdsuggestions/list", ListRoutes::suggestions);
        StubServer.route("bdsuggestions/save", ListRoutes::saveSuggestion);
        StubServer.route("bdsuggestions/findDetailById", ListRoutes::suggestion);
        StubServer.route("bdtarifflist/trees", ListRoutes::listTree);
        StubServer.route("bdtarifflist/list", ListRoutes::entryList);
        StubServer.route("bdtarifflist/listOtherDatas", ListRoutes::serviceEntries);
        StubServer.route("bdtarifflist/findById", ListRoutes::entryDetail);
        StubServer.route("bdtarifflist/findBdTariffLists", ListRoutes::entriesOfCode);
        StubServer.route("bdtarifflist/attachment", ListRoutes::attachment);
        LibraryRoutes.register();
        SearchRoutes.register();
    }

    static List<JsonObject> entries() {
        return ENTRIES;
    }

    // ---- home menu and announcements ----

    private static Object services() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : SERVICES) {
            JsonObject o = s.deepCopy();
            o.remove("lists");
            o.addProperty("serviceStatus", 1);
            o.addProperty("controllable", 1);
            o.addProperty("auditStatus", 1);
            o.addProperty("auditDesc", "");
            o.addProperty("isChecked", 1);
            o.addProperty("level", 1);
            o.addProperty("hierarchy", 1);
            o.addProperty("creator", "system");
            o.addProperty("modificator", "system");
            o.addProperty("creationDate", SearchRoutes.ms("2025-12-01"));
            o.addProperty("modifyDate", SearchRoutes.ms("2025-12-01"));
            o.add("subMenus", new JsonArray());
            out.add(o);
        }
        return out;
    }

    // ---- messages ----

    private static List<JsonObject> messagesOf(String user) {
        List<JsonObject> out = new ArrayList<>();
        Set<String> read = READ.getOrDefault(user, new LinkedHashSet<>());
        for (JsonObject m : MESSAGES) {
            String target = str(m, "targetUser");
            if (!target.isEmpty() && !target.equals(user)) continue;
            JsonObject o = m.deepCopy();
            o.addProperty("readStatus", read.contains(str(m, "messageId")) ? 1 : 0);
            o.addProperty("publishStatus", 1);
            o.addProperty("creator", "system");
            o.addProperty("creationDate", m.get("publishDate").getAsLong());
            o.addProperty("modificationDate", m.get("publishDate").getAsLong());
            out.add(o);
        }
        return out;
    }

    private static Object messages(Req r) throws Fail {
        return Data.pageResult(messagesOf(r.requireUser()), r.intParam("page", 1), r.intParam("limit", 0));
    }

    private static Object messagesByStatus(Req r) throws Fail {
        String status = r.param("readStatus");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messagesOf(r.requireUser())) {
            if (status == null || status.isEmpty() || str(m, "readStatus").equals(status)) out.add(m);
        }
        return out;
    }

    /** Opening a message marks it read for this user. */
    private static Object openMessage(Req r) throws Fail {
        String user = r.requireUser();
        JsonObject m = find(messagesOf(user), "messageId", r.rest);
        if (m == null) throw new Fail(404, "消息不存在");
        Set<String> read = READ.computeIfAbsent(user, k -> new LinkedHashSet<>());
        if (read.add(r.rest)) m.addProperty("readTime", System.currentTimeMillis());
        m.addProperty("readStatus", 1);
        return m;
    }

    // ---- feature requests ----

    private static Object suggestions(Req r) throws Fail {
        String user = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : SUGGESTIONS) if (str(s, "userId").equals(user)) out.add(s);
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("creationDate").getAsLong()).reversed());
        return Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 0));
    }

    private static Object saveSuggestion(Req r) throws Fail {
        String user = r.requireUser();
        String subject = r.param("subject");
        if (subject == null || subject.trim().isEmpty()) throw new Fail(500, "请填写想要的新功能");
        long now = System.currentTimeMillis();
        JsonObject s = new JsonObject();
        s.addProperty("suggestionsId", Integer.toString(++nextSuggestion));
        s.addProperty("userId", user);
        s.addProperty("subject", subject.trim());
        s.addProperty("content", r.param("content") == null ? "" : r.param("content"));
        s.addProperty("status", "0");
        s.addProperty("feedback", "");
        s.addProperty("creationDate", now);
        s.addProperty("modificationDate", now);
        SUGGESTIONS.add(s);
        return Envelope.msg("提交成功，感谢您的建议");
    }

    private static Object suggestion(Req r) throws Fail {
        JsonObject s = find(SUGGESTIONS, "suggestionsId", r.rest);
        if (s == null || !str(s, "userId").equals(r.requireUser())) throw new Fail(404, "需求不存在");
        return s;
    }

    // ---- trade-control lists ----

    private static Object listTree(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String dictId = r.param("dictId");
        if (dictId != null && !dictId.equals("dictid_triff_list")) return out;
        for (JsonObject g : rows(L, "groups")) {
            JsonObject o = new JsonObject();
            o.addProperty("itemId", str(g, "itemId"));
            o.addProperty("dictName", str(g, "dictName"));
            o.add("listType", g.get("listType"));
            JsonArray children = new JsonArray();
            for (JsonElement code : g.getAsJsonArray("lists")) {
                JsonObject c = find(LISTS, "listCode", code.getAsString()).deepCopy();
                c.addProperty("status", 1);
                c.addProperty("creator", "system");
                children.add(c);
            }
            o.add("children", children);
            out.add(o);
        }
        return out;
    }

    private static String entryText(JsonObject en) {
        StringBuilder b = new StringBuilder(str(en, "listName"));
        for (Map.Entry<String, JsonElement> e : en.getAsJsonObject("contents").entrySet()) b.append('\n').append(e.getValue().getAsString());
        return b.toString();
    }

    /** An entry as a list row; highlightValue is its contents with the keywords marked. */
    private static JsonObject entryRow(JsonObject en, List<String> keywords) {
        JsonObject o = en.deepCopy();
        o.remove("attachments");
        StringBuilder plain = new StringBuilder();
        for (JsonElement d : en.getAsJsonObject("defines").getAsJsonArray("datas")) {
            String key = str(d.getAsJsonObject(), "key");
            if (!en.getAsJsonObject("contents").has(key)) continue;
            if (plain.length() > 0) plain.append("；");
            plain.append(str(d.getAsJsonObject(), "name")).append("：").append(str(en.getAsJsonObject("contents"), key));
        }
        o.addProperty("highlightValue", SearchRoutes.highlight(plain.toString(), keywords));
        return o;
    }

    private static Object entries(Req r, List<String> listCodes) {
        String q = r.param("keyword");
        List<String> split = SearchRoutes.words(q);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject en : ENTRIES) {
            if (listCodes != null && !listCodes.contains(str(en, "listCode"))) continue;
            if (SearchRoutes.hit(q, "part", str(en, "hsCode"), entryText(en))) out.add(entryRow(en, split));
        }
        return SearchRoutes.listResult(out, r.intParam("page", 1), r.intParam("limit", 10), split);
    }

    private static Object entryList(Req r) {
        String code = r.param("listCode");
        List<String> codes = null;
        if (code != null && !code.isEmpty()) {
            codes = new ArrayList<>();
            codes.add(code);
        }
        return entries(r, codes);
    }

    /** Rows of a menu service that has no screen of its own: the entries of the lists behind it. */
    private static Object serviceEntries(Req r) throws Fail {
        JsonObject s = find(SERVICES, "serviceId", r.param("serviceId"));
        if (s == null || !s.has("lists")) throw new Fail(404, "服务不存在");
        List<String> codes = new ArrayList<>();
        for (JsonElement e : s.getAsJsonArray("lists")) codes.add(e.getAsString());
        return entries(r, codes);
    }

    private static JsonObject listHeader(JsonObject list) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"listCode", "listName", "listClassifyId", "defines"}) t.add(k, list.get(k));
        t.addProperty("creator", "system");
        t.addProperty("creationDate", SearchRoutes.ms("2025-12-28"));
        return t;
    }

    private static Object entryDetail(Req r) throws Fail {
        JsonObject en = find(ENTRIES, "listId", r.rest);
        if (en == null) throw new Fail(404, "清单条目不存在");
        JsonObject o = en.deepCopy();
        o.remove("attachments");
        o.remove("defines");
        JsonArray files = new JsonArray();
        for (JsonElement id : en.getAsJsonArray("attachments")) {
            JsonObject a = find(ATTACHMENTS, "attachmentId", id.getAsString());
            JsonObject f = new JsonObject();
            f.addProperty("attachmentId", str(a, "attachmentId"));
            f.addProperty("moduleKey", "bdtarifflist");
            f.addProperty("moduleId", str(en, "listId"));
            f.addProperty("attachmentName", str(a, "attachmentName"));
            f.addProperty("attachmentType", str(a, "attachmentType"));
            f.addProperty("downUrl", StubServer.baseUrl(r) + "api-itong/bdtarifflist/attachment/" + str(a, "attachmentId"));
            f.addProperty("creationDate", str(a, "creationDate"));
            f.addProperty("modificationDate", str(a, "creationDate"));
            files.add(f);
        }
        o.add("attachmentList", files);
        JsonObject tariff = TariffRoutes.baseRow(str(en, "hsCode"));
        if (tariff != null) o.add("bdTariff", tariff);
        o.add("tariffListName", listHeader(find(LISTS, "listCode", str(en, "listCode"))));
        return o;
    }

    /** The entries of one list for one HS code (the extra lists of a tariff row). */
    private static Object entriesOfCode(Req r) throws Fail {
        JsonObject list = find(LISTS, "listCode", r.rest);
        if (list == null) throw new Fail(404, "清单不存在");
        JsonArray rows = new JsonArray();
        for (JsonObject en : ENTRIES) {
            if (str(en, "listCode").equals(r.rest) && str(en, "hsCode").equals(r.param("hsCode"))) {
                JsonObject o = en.deepCopy();
                o.remove("attachments");
                rows.add(o);
            }
        }
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("tariffListName", listHeader(list));
        m.put("tariffListList", rows);
        return m;
    }

    private static Object attachment(Req r) throws Fail {
        JsonObject a = find(ATTACHMENTS, "attachmentId", r.rest);
        if (a == null) throw new Fail(404, "附件不存在");
        return Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(a, "title") + "</title></head><body><h3>"
                + str(a, "title") + "</h3>" + str(a, "body") + "</body></html>");
    }
}
