// Stand-in for the app's backend servers (traffic, ETC, road-info, portal), which can't be had
// here: one plain-JDK HTTP server that the app reaches through the JVM's HTTP proxy setting. It
// answers by path whatever host a request names, computes every answer from data.json and the
// request, and keeps card bindings, ordered positions and subscriptions in memory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    private static final String OK = "20000", BAD_TOKEN = "30001", NOT_ISSUED = "30007", NOT_FOUND = "30004";
    private final JSONObject data;
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on 127.0.0.1:" + backend.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject post = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String path = exchange.getRequestURI().getPath();
        String type = "application/json; charset=utf-8";
        String answer;
        switch (path) {
            case "/baseData/getRoadInfo.json": answer = roads(); break;
            case "/appTraffic/getRoadSegmentListV1.json": answer = eventCounts(); break;
            case "/appExpressway/getRoadSegmentDescByRoadCode.json": answer = roadDetail(q.get("roadCode")); break;
            case "/appCardInfo/getCardList": answer = cardList(post); break;
            case "/appCardInfo/bindingCardV1": answer = bindCard(post); break;
            case "/appCardInfo/untieCard": answer = untieCard(post); break;
            case "/appCardInfo/queryEtcRecord": answer = etcRecords(post); break;
            case "/roadInfo/getOrderedPosition": answer = orderedPositions(q, false); break;
            case "/roadInfo/getOrderedPositionDetail": answer = orderedPositions(q, true); break;
            case "/roadInfo/orderPosition": answer = order(q, true); break;
            case "/roadInfo/delOrderedPosition": answer = order(q, false); break;
            case "/roadInfo/getSubscriptionList": answer = subscriptions(q); break;
            case "/roadInfo/getUnsubscribe": answer = unsubscribe(q); break;
            case "/travel/roadInfo/getSubscription": answer = subscribe(q); break;
            case "/expressway/html/app/phone.html": answer = hotlines(); type = "text/html; charset=utf-8"; break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String reply(String code, Object result, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("result", result);
        return o.toJSONString();
    }

    private static String ok(Object result) {
        return reply(OK, result, "成功");
    }

    private static String badToken() {
        return reply(BAD_TOKEN, null, "token无效，请重新登录");
    }

    private List<JSONObject> list(String name) {
        return data.getJSONArray(name).toJavaList(JSONObject.class);
    }

    private JSONObject find(String name, String key, String value) {
        for (JSONObject o : list(name)) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The phone of the user holding token, or null for a missing or unknown one. */
    private String user(String token) {
        JSONObject u = token == null ? null : find("users", "token", token);
        return u == null ? null : u.getString("phone");
    }

    /** Page number (from 1) of all, rows to a page; empty past the end. */
    private static List<JSONObject> page(List<JSONObject> all, int number, int rows) {
        int start = (number - 1) * rows, from = Math.min(Math.max(start, 0), all.size());
        return all.subList(from, Math.max(from, Math.min(start + rows, all.size())));
    }

    private static String daysAgo(int days, int minutes, String pattern) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DATE, -days);
        c.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private String roads() {
        JSONArray result = new JSONArray();
        for (JSONObject r : list("roads")) {
            JSONObject o = new JSONObject(true);
            o.put("roadCode", r.getString("roadCode"));
            o.put("roadName", r.getString("roadName"));
            result.add(o);
        }
        return ok(result);
    }

    /** Each road's unrecovered events counted per type, in the order of "columns". */
    private String eventCounts() {
        List<Object> columns = data.getJSONArray("columns");
        JSONObject result = new JSONObject(true);
        for (JSONObject r : list("roads")) {
            int[] counts = new int[columns.size()];
            for (JSONObject e : list("events")) {
                if (e.getString("roadCode").equals(r.getString("roadCode")) && !e.containsKey("recoveredDaysAgo")) {
                    counts[columns.indexOf(e.getString("type"))]++;
                }
            }
            StringBuilder row = new StringBuilder();
            for (int count : counts) {
                row.append(row.length() == 0 ? "" : ",").append(count);
            }
            result.put(r.getString("roadCode"), row.toString());
        }
        return ok(result);
    }

    private String roadDetail(String roadCode) {
        JSONObject road = roadCode == null ? null : find("roads", "roadCode", roadCode);
        if (road == null) {
            return reply(NOT_FOUND, null, "未找到该高速");
        }
        JSONObject result = new JSONObject(true);
        result.put("stations", onRoad("stations", road));
        result.put("keypoints", onRoad("serviceAreas", road));
        return ok(result);
    }

    /** The entries of list name on the road, each a copy naming the road instead of its code. */
    private JSONArray onRoad(String name, JSONObject road) {
        JSONArray entries = new JSONArray();
        for (JSONObject e : list(name)) {
            if (e.getString("roadCode").equals(road.getString("roadCode"))) {
                JSONObject o = (JSONObject) e.clone();
                o.remove("roadCode");
                o.put("roadName", road.getString("roadName"));
                entries.add(o);
            }
        }
        return entries;
    }

    /** Where the entry of list name holding phone and key = value stands, or -1. */
    private int indexOf(String name, String phone, String key, String value) {
        JSONArray entries = data.getJSONArray(name);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.getJSONObject(i).getString("phone").equals(phone) && entries.getJSONObject(i).getString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private boolean bound(String phone, String cardNo) {
        return indexOf("bindings", phone, "cardNo", cardNo) >= 0;
    }

    private String cardList(JSONObject post) {
        String phone = user(post.getString("token"));
        if (phone == null) {
            return badToken();
        }
        JSONArray result = new JSONArray();
        for (JSONObject b : list("bindings")) {
            if (b.getString("phone").equals(phone)) {
                result.add(new JSONObject().fluentPut("cardNo", b.getString("cardNo")));
            }
        }
        return ok(result);
    }

    private String bindCard(JSONObject post) {
        String phone = user(post.getString("token"));
        String cardNo = post.getString("cardNo");
        if (phone == null) {
            return badToken();
        }
        if (find("cards", "cardNo", cardNo) == null) {
            return reply(NOT_ISSUED, null, "该卡号不存在，请核对后重新输入");
        }
        if (bound(phone, cardNo)) {
            return ok("-1");
        }
        data.getJSONArray("bindings").add(new JSONObject().fluentPut("phone", phone).fluentPut("cardNo", cardNo));
        return ok("1");
    }

    private String untieCard(JSONObject post) {
        String phone = user(post.getString("token"));
        String cardNo = post.getString("cardNo");
        if (phone == null) {
            return badToken();
        }
        int i = indexOf("bindings", phone, "cardNo", cardNo);
        if (i < 0) {
            return ok("0");
        }
        data.getJSONArray("bindings").remove(i);
        return ok("1");
    }

    /** A card's records whose exit day lies in [startDate, endDate], newest first, one page. */
    private String etcRecords(JSONObject post) {
        JSONObject reply = new JSONObject(true);
        String phone = user(post.getString("token"));
        String cardNo = post.getString("cardNo");
        if (phone == null || !bound(phone, cardNo)) {
            reply.put("messageCode", phone == null ? BAD_TOKEN : NOT_FOUND);
            reply.put("description", phone == null ? "账号信息异常，请重新登录" : "该卡未绑定");
            return reply.toJSONString();
        }
        String start = post.getString("startDate").substring(0, 8), end = post.getString("endDate").substring(0, 8);
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject r : find("cards", "cardNo", cardNo).getJSONArray("records").toJavaList(JSONObject.class)) {
            int days = r.getIntValue("daysAgo");
            String day = daysAgo(days, 0, "yyyyMMdd");
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                records.add(r);
            }
        }
        records.sort((a, b) -> a.getIntValue("daysAgo") - b.getIntValue("daysAgo"));
        JSONObject pageInfo = post.getJSONObject("pageInfo");
        JSONArray out = new JSONArray();
        for (JSONObject r : page(records, pageInfo.getIntValue("currentPage"), pageInfo.getIntValue("pageNum"))) {
            int days = r.getIntValue("daysAgo");
            JSONObject o = new JSONObject(true);
            o.put("cardNo", cardNo);
            for (String key : new String[]{"enStationName", "enRoadName", "stationName", "exRoadName", "lastMoney"}) {
                o.put(key, r.get(key));
            }
            if (r.containsKey("enStationName")) {
                o.put("enTimeStr", daysAgo(days, 0, "yyyy-MM-dd HH:mm:ss"));
            }
            o.put("exTimeStr", daysAgo(days, r.getIntValue("minutes"), "yyyy-MM-dd HH:mm:ss"));
            String month = daysAgo(days, 0, "yyyy-MM");
            o.put("h_year", Integer.parseInt(month.substring(0, 4)));
            o.put("h_month", Integer.parseInt(month.substring(5)));
            o.put("h_date", month.substring(0, 4) + "年" + month.substring(5) + "月");
            out.add(o);
        }
        reply.put("messageCode", OK);
        reply.put("description", "成功");
        reply.put("data", out);
        return reply.toJSONString();
    }

    private String orderedPositions(Map<String, String> q, boolean detail) {
        String phone = user(q.get("token"));
        if (phone == null) {
            return badToken();
        }
        JSONArray result = new JSONArray();
        for (JSONObject o : list("orders")) {
            if (o.getString("phone").equals(phone)) {
                String id = o.getString("positionId");
                JSONObject station = detail ? find("stations", "oricode", id) : null;
                if (!detail) {
                    result.add(id);
                } else if (station != null) {
                    result.add(new JSONObject(true).fluentPut("stationName", station.getString("stationName"))
                            .fluentPut("roadName", find("roads", "roadCode", station.getString("roadCode")).getString("roadName")));
                }
            }
        }
        return ok(result);
    }

    private String order(Map<String, String> q, boolean add) {
        String phone = user(q.get("token"));
        String id = q.get("positionId");
        if (phone == null) {
            return badToken();
        }
        int i = indexOf("orders", phone, "positionId", id);
        if (add) {
            if (i >= 0) {
                return reply("30005", null, "已订阅该位置");
            }
            data.getJSONArray("orders").add(new JSONObject().fluentPut("phone", phone).fluentPut("positionId", id));
        } else {
            if (i < 0) {
                return reply(NOT_FOUND, null, "未订阅该位置");
            }
            data.getJSONArray("orders").remove(i);
        }
        return ok("1");
    }

    /** The event's road info as the app reads it: a JSON text. */
    private String roadInfo(JSONObject event) {
        return new JSONObject(true).fluentPut("networkName", event.getString("networkName"))
                .fluentPut("networkReason", event.getString("networkReason"))
                .fluentPut("informationType", event.getString("type")).toJSONString();
    }

    private String subscriptions(Map<String, String> q) {
        String phone = user(q.get("token"));
        if (phone == null) {
            return badToken();
        }
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject s : list("subscriptions")) {
            if (s.getString("phone").equals(phone)) {
                mine.add(s);
            }
        }
        JSONArray result = new JSONArray();
        for (JSONObject s : page(mine, Integer.parseInt(q.get("pagingInfo.pageNum")), Integer.parseInt(q.get("pagingInfo.pageRows")))) {
            JSONObject event = find("events", "id", s.getString("descId"));
            JSONObject o = new JSONObject(true);
            o.put("descId", s.getString("descId"));
            o.put("roadInfo", s.containsKey("roadInfo") ? s.getString("roadInfo") : roadInfo(event));
            o.put("bookDate", daysAgo(s.getIntValue("daysAgo"), 0, "yyyy-MM-dd HH:mm"));
            o.put("recoverDate", event != null && event.containsKey("recoveredDaysAgo")
                    ? daysAgo(event.getIntValue("recoveredDaysAgo"), 0, "yyyy-MM-dd HH:mm") : null);
            result.add(o);
        }
        return ok(result);
    }

    private String unsubscribe(Map<String, String> q) {
        String phone = user(q.get("token"));
        if (phone == null) {
            return badToken();
        }
        int i = indexOf("subscriptions", phone, "descId", q.get("descId"));
        if (i < 0) {
            return reply(NOT_FOUND, null, "未订阅该路况");
        }
        data.getJSONArray("subscriptions").remove(i);
        return ok("1");
    }

    private String subscribe(Map<String, String> q) {
        String phone = user(q.get("token"));
        if (phone == null || !phone.equals(q.get("userId"))) {
            return badToken();
        }
        if (indexOf("subscriptions", phone, "descId", q.get("descId")) >= 0) {
            return reply("30005", null, "已订阅该路况");
        }
        data.getJSONArray("subscriptions").add(new JSONObject().fluentPut("phone", phone).fluentPut("descId", q.get("descId"))
                .fluentPut("roadInfo", q.get("roadInfo")).fluentPut("daysAgo", 0));
        return ok("1");
    }

    private String hotlines() {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>电话热线</title></head><body><ul>");
        for (JSONObject h : list("hotlines")) {
            html.append("<li>").append(h.getString("name")).append(" <a href=\"tel:").append(h.getString("phone"))
                    .append("\">").append(h.getString("phone")).append("</a></li>");
        }
        return html.append("</ul></body></html>").toString();
    }
}
