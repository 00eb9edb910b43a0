// Part of the web-service stand-in (see WebServiceStub): wallets, withdrawals, transactions, coins and the shop.
//
// Every figure is computed from the customer's balance of the contest type and the rows of the
// "transactions" table of that type, by their "type": "deposit", "winning", "bonus", "join",
// "withdraw", "reward" (a watched video) and "order" (a shop item). What was earned (winnings and
// rewards) less what was taken out (withdrawals and orders) is withdrawable, never above the balance.
package com.lansarex.stub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletEndpoints {

    static void register(final WebServiceStub stub) {
        stub.register("wallet", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                String type = request.optString("type");
                JSONObject customer = stub.find("customers", "customer_id", customerId);
                if (customer == null) {
                    return WebServiceStub.fail("No such customer.");
                }
                double balance = customer.optDouble(WebServiceStub.balanceKey(type), 0);
                double withdrawable = withdrawable(stub, customerId, type);
                double bonus = sum(stub, customerId, type, "bonus");
                List<JSONObject> won = rows(stub, customerId, type, "winning");
                JSONObject data = new JSONObject();
                data.put("total_balance", amount(balance));
                data.put("withdraw_amount", amount(withdrawable));
                data.put("total_cash_won", amount(sum(stub, customerId, type, "winning")));
                data.put("total_league_won", String.valueOf(won.size()));
                data.put("cash_bonus", amount(bonus));
                data.put("pending_bonus", amount(Math.max(0, Math.min(bonus, balance - withdrawable))));
                // The app counts down to lastVideo, so it is the time the next video may be watched.
                Date next = nextVideo(stub, customerId);
                data.put("isVideo", next != null && next.after(new Date()) ? "0" : "1");
                data.put("lastVideo", next == null ? "" : format(next));
                JSONArray statements = new JSONArray();
                String lastDay = null;
                for (JSONObject row : rows(stub, customerId, type, null)) {
                    String day = row.getString("date").split(" ")[0];
                    statements.put(new JSONObject().put("statement_order_id", row.getString("transaction_id"))
                            .put("statement_date", row.getString("date"))
                            .put("statement_isdate", day.equals(lastDay) ? "false" : "true")
                            .put("statement_created_date", day)
                            .put("statement_amount", amount(row.getDouble("amount")))
                            .put("statement_desc", row.getString("title")));
                    lastDay = day;
                }
                data.put("recent_transaction", statements.length() == 0 ? JSONObject.NULL : statements);
                return WebServiceStub.ok(data);
            }
        });
        stub.register("withdrawrequest", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                double requested = Double.parseDouble(request.optString("txn_amount", "0"));
                double withdrawable = withdrawable(stub, customerId, "real");
                if (requested <= 0 || requested > withdrawable) {
                    return WebServiceStub.fail("You can withdraw at most " + amount(withdrawable) + ".");
                }
                stub.record(customerId, "withdraw", "Withdrawal to " + request.optString("withdraw_type"), -requested, "real");
                return WebServiceStub.ok("Your withdrawal request of " + amount(requested) + " has been received.", "");
            }
        });
        stub.register("watchvideo", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                Date next = nextVideo(stub, customerId);
                if (next != null && next.after(new Date())) {
                    return WebServiceStub.fail("The next video can be watched at " + format(next) + ".");
                }
                double reward = stub.data().getJSONObject("video").getDouble("reward");
                stub.record(customerId, "reward", "Video reward", reward, "coin");
                return WebServiceStub.ok(amount(reward) + " coins added.", "");
            }
        });
        stub.register("shop", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONArray items = new JSONArray();
                for (JSONObject item : shop(stub)) {
                    int bought = 0;
                    for (JSONObject order : stub.findAll("orders", "shop_id", item.getString("shop_id"))) {
                        bought += order.getString("customer_id").equals(customerId) ? 1 : 0;
                    }
                    items.put(new JSONObject(item.toString()).put("shop_purchase", String.valueOf(bought)));
                }
                return WebServiceStub.ok(new JSONObject().put("withdraw_amount", amount(withdrawable(stub, customerId, "coin")))
                        .put("shopDetail", items));
            }
        });
        stub.register("order", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONObject customer = stub.find("customers", "customer_id", customerId);
                shop(stub);
                JSONObject item = stub.find("shop", "shop_id", request.optString("shop_id"));
                if (customer == null || item == null) {
                    return WebServiceStub.fail("No such customer or item.").put("error", "0");
                }
                if (!"1".equals(customer.optString("customer_email_verified")) || !"1".equals(customer.optString("customer_phone_verified"))) {
                    return WebServiceStub.fail("Please verify your account to claim items.").put("error", "1");
                }
                int stock = item.getInt("shop_stock");
                double price = item.getDouble("shop_coins");
                if (stock <= 0) {
                    return WebServiceStub.fail(item.getString("shop_title") + " is out of stock.").put("error", "0");
                }
                if (price > withdrawable(stub, customerId, "coin")) {
                    return WebServiceStub.fail("You need " + amount(price) + " withdrawable coins for " + item.getString("shop_title") + ".").put("error", "0");
                }
                item.put("shop_stock", String.valueOf(stock - 1));
                stub.table("orders").add(new JSONObject().put("order_id", stub.newId()).put("customer_id", customerId).put("shop_id", item.getString("shop_id")));
                stub.record(customerId, "order", "Order: " + item.getString("shop_title"), -price, "coin");
                return WebServiceStub.ok("Your order for " + item.getString("shop_title") + " has been placed.", "");
            }
        });
        stub.register("coinpack", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return WebServiceStub.ok(new JSONObject().put("coinDetail", stub.data().getJSONArray("coin_packs")));
            }
        });
        stub.register("addbalance", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                double added = Double.parseDouble(request.optString("amount", "0"));
                if (added <= 0 || request.optString("payment_id").isEmpty()) {
                    return WebServiceStub.fail("A paid amount is needed.");
                }
                stub.record(customerId, "deposit", "Added to wallet (" + request.getString("payment_id") + ")", added, "real");
                return WebServiceStub.ok(amount(added) + " added to your wallet.", balance(stub, customerId, "real"));
            }
        });
        stub.register("addcoin", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONObject pack = null;
                JSONArray packs = stub.data().getJSONArray("coin_packs");
                for (int i = 0; pack == null && i < packs.length(); i++) {
                    if (packs.getJSONObject(i).getString("coins_id").equals(request.optString("coins_id"))) {
                        pack = packs.getJSONObject(i);
                    }
                }
                if (pack == null || request.optString("payment_id").isEmpty()) {
                    return WebServiceStub.fail("A paid coin pack is needed.");
                }
                stub.record(customerId, "deposit", "Bought " + pack.getString("coins_title") + " (" + request.getString("payment_id") + ")", pack.getDouble("coins_coin"), "coin");
                return WebServiceStub.ok(pack.getString("coins_coin") + " coins added.", balance(stub, customerId, "coin"));
            }
        });
    }

    private static JSONObject balance(WebServiceStub stub, String customerId, String type) throws JSONException {
        JSONObject customer = stub.find("customers", "customer_id", customerId);
        return new JSONObject().put("total_balance", amount(customer.optDouble(WebServiceStub.balanceKey(type), 0)));
    }

    /** The customer's transactions of the contest type (and of the kind, unless null), newest first. */
    private static List<JSONObject> rows(WebServiceStub stub, String customerId, String type, String kind) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        String contestType = "coin".equalsIgnoreCase(type) ? "coin" : "real";
        for (JSONObject row : stub.findAll("transactions", "customer_id", customerId)) {
            if (row.getString("contest_type").equals(contestType) && (kind == null || kind.equals(row.getString("type")))) {
                rows.add(0, row);
            }
        }
        Collections.sort(rows, (a, b) -> parse(b.optString("date")).compareTo(parse(a.optString("date"))));
        return rows;
    }

    private static double sum(WebServiceStub stub, String customerId, String type, String kind) throws JSONException {
        double total = 0;
        for (JSONObject row : rows(stub, customerId, type, kind)) {
            total += row.getDouble("amount");
        }
        return total;
    }

    private static double withdrawable(WebServiceStub stub, String customerId, String type) throws JSONException {
        JSONObject customer = stub.find("customers", "customer_id", customerId);
        double balance = customer == null ? 0 : customer.optDouble(WebServiceStub.balanceKey(type), 0);
        double earned = sum(stub, customerId, type, "winning") + sum(stub, customerId, type, "reward");
        double takenOut = sum(stub, customerId, type, "withdraw") + sum(stub, customerId, type, "order");
        return Math.max(0, Math.min(balance, earned + takenOut));
    }

    /** When the customer may watch the next video: the last one's time plus the wait, or null. */
    private static Date nextVideo(WebServiceStub stub, String customerId) throws JSONException {
        List<JSONObject> rewards = rows(stub, customerId, "coin", "reward");
        if (rewards.isEmpty()) {
            return null;
        }
        long wait = stub.data().getJSONObject("video").getLong("wait_minutes") * 60000L;
        return new Date(parse(rewards.get(0).getString("date")).getTime() + wait);
    }

    /** The shop's items, copied from the fixtures on first use so that orders can lower the stock. */
    private static List<JSONObject> shop(WebServiceStub stub) throws JSONException {
        List<JSONObject> items = stub.table("shop");
        JSONArray fixtures = stub.data().getJSONArray("shop_items");
        for (int i = 0; items.size() < fixtures.length(); i++) {
            items.add(new JSONObject(fixtures.getJSONObject(i).toString()));
        }
        return items;
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(WebServiceStub.DATE_FORMAT, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static String format(Date date) {
        return new SimpleDateFormat(WebServiceStub.DATE_FORMAT, Locale.ENGLISH).format(date);
    }

    /** An amount as the app shows it: whole numbers without a decimal point. */
    static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
