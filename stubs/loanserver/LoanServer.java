package loanserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's loan server, which can't be had here. It serves the calls of
 * HttpManager.Api on this machine, computing each answer from stubs/loan-data.json.
 * Start it alone from the project root with: java -cp GSON_JAR stubs/loanserver/LoanServer.java
 */
public class LoanServer {
    /**
     * Statuses of closed orders; the others are open.
     */
    private static final List<Integer> CLOSED = Arrays.asList(4, 5, 8, 11, 13, 14);
    public static JsonObject data;
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        start();
    }

    /**
     * (Re)loads the data file, and listens on the port of the app's base_url once.
     */
    public static synchronized void start() throws IOException {
        data = new JsonParser().parse(new FileReader("stubs/loan-data.json", StandardCharsets.UTF_8)).getAsJsonObject();
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String rawQuery = exchange.getRequestURI().getRawQuery();
                for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                    String[] keyValue = pair.split("=", 2);
                    query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                }
                String self = "http://" + exchange.getRequestHeaders().getFirst("Host");
                byte[] body = answer(exchange.getRequestURI().getPath(), query, self).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    private static synchronized JsonObject answer(String path, Map<String, String> query, String self) {
        switch (path) {
            case "/user/perfectInfo":
                return ok(data.getAsJsonObject("user").deepCopy());
            case "/news/list":
                return withMap(data.get("news"));
            case "/order/list": {
                boolean closed = "1".equals(query.get("type"));
                JsonArray orders = new JsonArray();
                for (JsonElement order : data.getAsJsonArray("orders")) {
                    if (CLOSED.contains(order.getAsJsonObject().get("status").getAsInt()) == closed) {
                        orders.add(order);
                    }
                }
                return withMap(orders);
            }
        }
        JsonObject order = findOrder(query.get("orderId"));
        if (order == null) {
            return error("订单不存在");
        }
        switch (path) {
            case "/order/detail":
                return ok(order.deepCopy());
            case "/order/cancelInfo": {
                JsonObject amounts = new JsonObject();
                for (String key : new String[]{"perPayMoney", "penaltyAmount", "lateMoney"}) {
                    amounts.add(key, order.get(key));
                }
                return withMap(amounts);
            }
            case "/pay/huichao": {
                JsonObject payUrl = new JsonObject();
                payUrl.addProperty("url", self + "/pay/page?orderId=" + query.get("orderId")
                        + "&orderType=" + query.get("orderType") + "&payWay=" + query.get("payWay"));
                return withMap(payUrl);
            }
            case "/pay/page": {
                JsonObject page = ok(new JsonObject());
                page.addProperty("msg", "订单" + query.get("orderId") + "待支付");
                return page;
            }
        }
        return error("未知接口" + path);
    }

    private static JsonObject findOrder(String orderId) {
        for (JsonElement order : data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonObject answer) {
        answer.addProperty("code", 0);
        return answer;
    }

    private static JsonObject withMap(JsonElement map) {
        JsonObject answer = ok(new JsonObject());
        answer.add("map", map);
        return answer;
    }

    private static JsonObject error(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", msg);
        return answer;
    }
}
