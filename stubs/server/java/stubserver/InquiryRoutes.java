// Stand-in for the app's server: inquiries, their form dictionaries and free quota, uploads, membership packages, payments and orders.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.AccountRoutes.str;

public final class InquiryRoutes {
    private static final String SAVE_GW = "/api-itong/coconsultant/savegw";
    private static final String SAVE_GL = "/api-itong/coconsultant/savegl";

    private static final JsonObject FORMS = Data.load("inquiry-forms.json").getAsJsonObject();
    private static final JsonObject INQ = Data.load("inquiries.json").getAsJsonObject();
    private static final JsonObject PAY = Data.load("payments.json").getAsJsonObject();
    private static final List<JsonObject> INQUIRIES = rows(INQ, "inquiries");
    private static final List<JsonObject> ANSWERS = rows(INQ, "answers");
    private static final List<JsonObject> PACKAGES = rows(PAY, "packages");
    private static final List<JsonObject> ORDERS = rows(PAY, "orders");
    /** uploaded file id -> {contentType, bytes}. */
    private static final Map<String, Object[]> FILES = new HashMap<>();
    private static int counter = 1;

    private InquiryRoutes() {}

    static void register() {
        StubServer.route("dictionaryvalues/list", InquiryRoutes::dictionary);
        StubServer.route("coconsultant/questionList", InquiryRoutes::questionList);
        StubServer.route("coconsultant/alllist", InquiryRoutes::detail);
        StubServer.route("coconsultant/savegw", r -> save(r, SAVE_GW));
        StubServer.route("coconsultant/savegl", r -> save(r, SAVE_GL));
        StubServer.route("coconsultant/update", InquiryRoutes::supplement);
        StubServer.route("etuserinfo/checkRemain", InquiryRoutes::checkRemain);
        StubServer.route("file/upload", InquiryRoutes::upload);
        StubServer.route("file/get", InquiryRoutes::file);
        StubServer.route("svservicepackage/list", InquiryRoutes::packages);
        StubServer.route("pay/prepayment", InquiryRoutes::prepayment);
        StubServer.route("seorder/list", InquiryRoutes::orders);
        StubServer.route("seorder/update", InquiryRoutes::invoice);
    }

    // ---- dictionaries of the inquiry forms ----

    private static Object dictionary(Req r) throws Fail {
        String dictId = r.param("dictId");
        if (dictId == null || !FORMS.has(dictId) || dictId.startsWith("_")) throw new Fail(500, "字典不存在");
        String value = r.param("value");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(FORMS, dictId)) {
            if (value == null || value.isEmpty() || value.equals(str(row, "value"))) out.add(row);
        }
        out.sort(Comparator.comparingInt(o -> o.get("ranking").getAsInt()));
        return Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 0));
    }

    // ---- inquiries ----

    private static Object questionList(Req r) throws Fail {
        String owner = r.param("userId");
        if (owner != null && !owner.isEmpty()) {
            String me = r.requireUser();
            if (!owner.equals(me)) throw new Fail(403, "无权查看其他用户的咨询");
        }
        String category = r.param("category");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : INQUIRIES) {
            boolean mine = owner != null && !owner.isEmpty();
            if (mine ? !str(q, "userId").equals(owner) : q.get("isPublic").getAsInt() != 1) continue;
            if (category != null && !category.isEmpty() && !category.equals(str(q, "category"))) continue;
            if (!Data.matches(str(q, "subject"), r.param("subject"))) continue;
            out.add(q);
        }
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("creationDate").getAsLong()).reversed());
        return Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 10));
    }

    private static Object detail(Req r) throws Fail {
        JsonObject q = find(INQUIRIES, "consultantId", r.param("parentId"));
        if (q == null) throw new Fail(404, "咨询不存在");
        if (q.get("isPublic").getAsInt() != 1 && !str(q, "userId").equals(r.requireUser())) {
            throw new Fail(403, "该咨询未公开");
        }
        List<JsonObject> answers = new ArrayList<>();
        if (q.get("payStatus").getAsInt() == 2) {
            for (JsonObject a : ANSWERS) if (str(a, "parentId").equals(str(q, "consultantId"))) answers.add(a);
            answers.sort(Comparator.comparingLong(o -> o.get("creationDate").getAsLong()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", q);
        m.put("list", answers);
        return m;
    }

    private static Object save(Req r, String url) throws Fail {
        String me = r.requireUser();
        boolean customs = url.equals(SAVE_GW);
        String subject = r.param("subject");
        if (subject == null || subject.trim().isEmpty()) throw new Fail(500, "标题不能为空");
        JsonObject qt = find(rows(FORMS, customs ? "dictid_customs_category" : "dictid_classify_category"),
                "itemId", r.param("consultTypeId"));
        if (qt == null) throw new Fail(500, "问题类型不存在");
        JsonObject goods = find(rows(FORMS, customs ? "dictid_customs" : "dictid_class"), "itemId", r.param("goodsTypeId"));
        if (goods == null || (!customs && !str(goods, "keyValue").equals(str(qt, "other3Value")))) {
            throw new Fail(500, "商品类型不能为空");
        }
        String content = r.param("content");
        if (content == null || content.trim().isEmpty() || content.equals(str(goods, "description"))) {
            throw new Fail(500, "咨询内容不能为空");
        }
        JsonObject open = find(rows(FORMS, "dictid_open"), "value", r.param("isPublic"));
        if (open == null) throw new Fail(500, "请选择公开方式");
        JsonObject partner = null;
        if ("YES".equals(str(qt, "other2Value"))) {
            partner = find(rows(FORMS, "dictid_classify_partner"), "itemId", r.param("partnerId"));
            if (partner == null) throw new Fail(500, "请选择合作机构");
        }
        boolean free = "YES".equals(str(qt, "keyValue"));
        if (free && remain(me, url) <= 0) throw new Fail(500, "免费咨询次数已用完");
        long now = System.currentTimeMillis();
        JsonObject q = new JsonObject();
        q.addProperty("consultantId", "C" + now + (counter++));
        q.addProperty("userId", me);
        q.addProperty("category", customs ? "2" : "1");
        q.addProperty("consultTypeId", str(qt, "itemId"));
        q.addProperty("goodsTypeId", str(goods, "itemId"));
        if (partner != null) q.addProperty("partnerId", str(partner, "itemId"));
        q.addProperty("isPublic", Integer.parseInt(str(open, "value")));
        q.addProperty("subject", subject.trim());
        q.addProperty("content", content);
        q.addProperty("creationDate", now);
        q.addProperty("modificationDate", now);
        q.addProperty("status", 1);
        q.addProperty("payStatus", free ? 2 : 1);
        q.addProperty("free", free ? 1 : 0);
        q.addProperty("type", 1);
        INQUIRIES.add(q);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("consultantId", str(q, "consultantId"));
        return m;
    }

    private static Object supplement(Req r) throws Fail {
        String me = r.requireUser();
        JsonObject q = find(INQUIRIES, "consultantId", r.param("consultantId"));
        if (q == null || !str(q, "userId").equals(me)) throw new Fail(404, "咨询不存在");
        if (q.get("status").getAsInt() != 3) throw new Fail(500, "该咨询无需补充");
        String content = r.param("content");
        if (content == null || content.trim().isEmpty()) throw new Fail(500, "咨询内容不能为空");
        q.addProperty("content", content);
        q.addProperty("status", 1);
        q.addProperty("modificationDate", System.currentTimeMillis());
        return Envelope.msg("补充成功");
    }

    private static Object checkRemain(Req r) throws Fail {
        String me = r.requireUser();
        String url = r.param("url");
        if (url == null || !INQ.getAsJsonObject("freeQuota").has(url)) throw new Fail(500, "不支持的咨询类型");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("remain", String.valueOf(remain(me, url)));
        m.put("usable", String.valueOf(INQ.getAsJsonObject("freeQuota").get(url).getAsInt()));
        return m;
    }

    /** Free questions left: the quota per save URL, for members only, less the free ones already asked. */
    private static int remain(String userId, String url) {
        if (!AccountRoutes.isMember(AccountRoutes.user(userId))) return 0;
        String category = url.equals(SAVE_GW) ? "2" : "1";
        int used = 0;
        for (JsonObject q : INQUIRIES) {
            if (str(q, "userId").equals(userId) && category.equals(str(q, "category")) && q.get("free").getAsInt() == 1) used++;
        }
        return Math.max(0, INQ.getAsJsonObject("freeQuota").get(url).getAsInt() - used);
    }

    // ---- upload (rich-text images) ----

    private static Object upload(Req r) throws Fail {
        r.requireUser();
        if (r.files.isEmpty()) throw new Fail(500, "请选择要上传的文件");
        String part = r.files.keySet().iterator().next();
        byte[] bytes = r.files.get(part);
        String name = r.fileNames.getOrDefault(part, part);
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String id = UUID.randomUUID().toString().replace("-", "") + ext;
        String type = URLConnection.guessContentTypeFromName(name);
        if (type == null) type = "application/octet-stream";
        FILES.put(id, new Object[] {type, bytes});
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", name);
        m.put("contentType", type);
        m.put("size", bytes.length);
        m.put("isImg", type.startsWith("image/"));
        m.put("source", "local");
        m.put("createTime", System.currentTimeMillis());
        m.put("url", StubServer.baseUrl(r) + "api-itong/file/get/" + URLEncoder.encode(id, StandardCharsets.UTF_8));
        return m;
    }

    private static Object file(Req r) throws Fail {
        Object[] f = FILES.get(r.rest);
        if (f == null) throw new Fail(404, "文件不存在");
        return new Raw((String) f[0], (byte[]) f[1]);
    }

    // ---- membership packages, payment, orders ----

    private static Object packages(Req r) throws Fail {
        r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : PACKAGES) if (p.get("packageStatus").getAsInt() == 1) out.add(p);
        return Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 0));
    }

    private static Object prepayment(Req r) throws Fail {
        JsonObject u = AccountRoutes.user(r.requireUser());
        String mode = r.param("payMode");
        if (!"1".equals(mode) && !"2".equals(mode) && !"3".equals(mode)) throw new Fail(500, "支付方式不正确");
        String type = r.param("orderType");
        JsonObject order = null;
        double cost;
        String title;
        if ("buy_account".equals(type)) {
            JsonObject p = find(PACKAGES, "packageId", r.param("packageId"));
            if (p == null || p.get("packageStatus").getAsInt() != 1) throw new Fail(500, "套餐不存在");
            cost = Math.round(p.get("cost").getAsDouble() * p.get("discount").getAsDouble() * 100) / 100.0;
            title = str(p, "packageName");
            order = newOrder(u, type, cost);
            order.addProperty("packageId", str(p, "packageId"));
        } else if ("consulting".equals(type)) {
            JsonObject q = find(INQUIRIES, "consultantId", r.param("consultantId"));
            if (q == null || !str(q, "userId").equals(str(u, "userId"))) throw new Fail(500, "咨询不存在");
            if (q.get("free").getAsInt() == 1) throw new Fail(500, "该咨询为免费咨询，无需支付");
            if (q.get("payStatus").getAsInt() == 2) throw new Fail(500, "该咨询已支付");
            title = str(q, "subject");
            for (JsonObject o : ORDERS) {
                if (str(o, "consultantId").equals(str(q, "consultantId")) && "1".equals(str(o, "payStatus"))) order = o;
            }
            if (order == null) {
                String qtDict = "1".equals(str(q, "category")) ? "dictid_classify_category" : "dictid_customs_category";
                order = newOrder(u, type, Double.parseDouble(str(find(rows(FORMS, qtDict), "itemId", str(q, "consultTypeId")), "value")));
                order.addProperty("consultantId", str(q, "consultantId"));
            }
            cost = order.get("cost").getAsDouble();
        } else {
            throw new Fail(500, "订单类型不正确");
        }
        order.addProperty("payMode", Integer.parseInt(mode));
        String orderId = str(order, "orderId");
        String amount = String.format("%.2f", cost);
        Map<String, Object> m = new LinkedHashMap<>();
        if ("1".equals(mode)) {
            String biz = "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                    + title.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            // The order string carries a fixed app_id text and a fixed sign value rather than an
            // RSA2 signature computed with a merchant key over the other fields. A working Alipay
            // integration signs these parameters on the server before returning them. Because
            // Alipay checks that signature, the app's SDK cannot complete a real payment with this
            // string.
            m.put("body", "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(AccountRoutes.time(System.currentTimeMillis()), StandardCharsets.UTF_8)
                    + "&version=1.0&sign=stand-in");
            m.put("success", true);
            m.put("outTradeNo", orderId);
            m.put("totalAmount", amount);
        } else if ("2".equals(mode)) {
            JsonObject wx = AccountRoutes.ACCOUNTS.getAsJsonObject("wechat");
            m.put("appid", str(wx, "payAppId"));
            m.put("partnerid", str(wx, "partnerId"));
            // The prepayid is built here from the order id, and the sign is fixed text. With
            // WeChat Pay, the prepay id comes from its unified-order call, and the sign must be
            // computed over appid, partnerid, prepayid, noncestr, timestamp and package. The
            // WeChat SDK therefore cannot complete a real payment from this answer.
            m.put("prepayid", "wx" + orderId);
            m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("package", "Sign=WXPay");
            m.put("sign", "stand-in");
            m.put("orderId", orderId);
            m.put("return_code", "SUCCESS");
            m.put("return_msg", "OK");
        } else {
            m.put("orderId", orderId);
            m.put("cost", cost);
        }
        return m;
    }

    private static JsonObject newOrder(JsonObject u, String type, double cost) {
        long now = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "O" + now + (counter++));
        o.addProperty("orderType", type);
        o.addProperty("cost", cost);
        o.addProperty("payStatus", "1");
        o.addProperty("creationDate", now);
        o.addProperty("applyDate", "");
        o.addProperty("sendStatus", "0");
        o.addProperty("invoiced", 0);
        o.addProperty("userId", str(u, "userId"));
        o.addProperty("userName", str(u, "userName"));
        ORDERS.add(o);
        return o;
    }

    private static Object orders(Req r) throws Fail {
        String me = r.requireUser();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : ORDERS) if (str(o, "userId").equals(me)) out.add(o);
        out.sort(Comparator.comparingLong((JsonObject o) -> o.get("creationDate").getAsLong()).reversed());
        return Data.pageResult(out, r.intParam("page", 1), r.intParam("limit", 0));
    }

    private static Object invoice(Req r) throws Fail {
        String me = r.requireUser();
        JsonObject o = find(ORDERS, "orderId", r.param("orderId"));
        if (o == null || !str(o, "userId").equals(me)) throw new Fail(500, "订单不存在");
        if (!"2".equals(str(o, "payStatus"))) throw new Fail(500, "订单未支付，不能申领发票");
        if (!str(o, "applyDate").isEmpty()) throw new Fail(500, "该订单已申领发票");
        for (String k : new String[] {"invoiceTitle", "invoiceNo", "sendAddress"}) {
            if (r.param(k) == null || r.param(k).trim().isEmpty()) throw new Fail(500, "必填项不能为空");
        }
        if (!r.param("invoiceNo").trim().matches("^[0-9A-Z]{15,20}$")) throw new Fail(500, "公司税号格式不正确");
        for (String k : new String[] {"invoiceTitle", "invoiceNo", "invoiceContent", "sendAddress"}) {
            if (r.param(k) != null) o.addProperty(k, r.param(k).trim());
        }
        o.addProperty("applyDate", AccountRoutes.time(System.currentTimeMillis()));
        o.addProperty("invoiced", 1);
        return Envelope.msg("申领成功");
    }

    // ---- helpers ----

    private static List<JsonObject> rows(JsonObject from, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : from.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : rows) if (value.equals(str(o, key))) return o;
        return null;
    }
}
