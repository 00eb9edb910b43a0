// Part of the web-service stand-in (see WebServiceStub): the app's settings and the customers' accounts.
package com.lansarex.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountEndpoints {

    static void register(final WebServiceStub stub) {
        stub.register("splash", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject settings = stub.data().getJSONObject("settings");
                JSONObject data = new JSONObject(settings.toString());
                JSONObject customer = stub.find("customers", "customer_id", request.optString("customer_id"));
                data.put("customer_email_verified", customer == null ? "0" : customer.getString("customer_email_verified"));
                data.put("customer_phone_verified", customer == null ? "0" : customer.getString("customer_phone_verified"));
                JSONArray games = new JSONArray();
                JSONArray fixtures = stub.data().getJSONArray("games");
                for (int i = 0; i < fixtures.length(); i++) {
                    JSONObject game = fixtures.getJSONObject(i);
                    games.put(new JSONObject().put("match_type", game.getString("match_type")).put("match_image", game.getString("match_image")));
                }
                data.put("games", games);
                return WebServiceStub.ok(data);
            }
        });
    }
}
