// Stand-in for the app's PHP JSON web service (a game's server, not rebuilt here): a small HTTP
// server on 127.0.0.1 that answers each "<name>.php" the app posts its JSON to with the envelope
// {"response":{"type":..,"responseMsg":..,"responseData":..}}. Its fixtures come from
// stub-data.json; what the app sends is kept in memory, in tables, and later answers read them.
package com.lansarex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceStub {

    /** One endpoint: takes the posted JSON, gives the "response" object. */
    public interface Endpoint {
        JSONObject call(JSONObject request) throws JSONException;
    }

    public static final String DATE_FORMAT = "dd/M/yyyy HH:mm:ss";

    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
    private final JSONObject data;
    private int nextId = 1000;

    private WebServiceStub(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    /** Loads the fixtures, registers every endpoint and starts serving on a free port. */
    public static WebServiceStub start() throws IOException {
        WebServiceStub stub;
        try {
            stub = new WebServiceStub(new JSONObject(read(WebServiceStub.class.getResourceAsStream("/stub-data.json"))));
            stub.seed();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        AccountEndpoints.register(stub);
        MatchEndpoints.register(stub);
        TeamEndpoints.register(stub);
        LeagueEndpoints.register(stub);
        LiveEndpoints.register(stub);
        QuizEndpoints.register(stub);
        WalletEndpoints.register(stub);
        stub.server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Sets the endpoint of a name and gives back the one it replaces, so a test can put it back. */
    public Endpoint register(String name, Endpoint endpoint) {
        return endpoints.put(name, endpoint);
    }

    /** The fixtures as loaded from stub-data.json. */
    public JSONObject data() {
        return data;
    }

    /** A table of what the app has sent (or of fixtures copied in at start), made on first use. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<JSONObject>();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row of a table whose key holds the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, String value) {
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.optString(key, null))) {
                return row;
            }
        }
        return null;
    }

    /** Every row of a table whose key holds the value. */
    public synchronized List<JSONObject> findAll(String table, String key, String value) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : table(table)) {
            if (value != null && value.equals(row.optString(key, null))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** The balance key of a contest type: "coin" or, for anything else, real money. */
    public static String balanceKey(String contestType) {
        return "coin".equalsIgnoreCase(contestType) ? "coin_balance" : "real_balance";
    }

    /**
     * Adds an amount (negative for a charge) to a customer's balance of the contest type and
     * records it in the "transactions" table.
     */
    public synchronized void record(String customerId, String type, String title, double amount, String contestType) throws JSONException {
        JSONObject customer = find("customers", "customer_id", customerId);
        String key = balanceKey(contestType);
        customer.put(key, customer.optDouble(key, 0) + amount);
        table("transactions").add(new JSONObject().put("transaction_id", newId()).put("customer_id", customerId)
                .put("type", type).put("title", title).put("amount", amount)
                .put("contest_type", "coin".equalsIgnoreCase(contestType) ? "coin" : "real").put("date", inMinutes(0)));
    }

    public static JSONObject ok(String message, Object responseData) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("type", "true");
        response.put("responseMsg", message);
        response.put("responseData", responseData);
        return response;
    }

    public static JSONObject ok(Object responseData) throws JSONException {
        return ok("Success", responseData);
    }

    public static JSONObject fail(String message) throws JSONException {
        JSONObject response = new JSONObject();
        response.put("type", "false");
        response.put("responseMsg", message);
        response.put("responseData", "");
        return response;
    }

    /** A time the given minutes from now, in the app's date format. */
    public static String inMinutes(int minutes) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Copies the fixture lists that the app also adds to into tables. */
    private void seed() throws JSONException {
        for (String name : new String[]{"customers", "matches", "leagues"}) {
            JSONArray rows = data.optJSONArray(name);
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
                if (row.has("start_in_minutes")) {
                    row.put("match_starttime", inMinutes(row.getInt("start_in_minutes")));
                }
                table(name).add(row);
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        String reply;
        if (endpoint == null) {
            status = 404;
            reply = "no such page: " + path;
        } else {
            try {
                String body = read(exchange.getRequestBody());
                JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
                JSONObject response;
                synchronized (this) {
                    response = endpoint.call(request);
                }
                reply = new JSONObject().put("response", response).toString();
            } catch (JSONException | RuntimeException e) {
                status = 500;
                reply = String.valueOf(e);
            }
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
