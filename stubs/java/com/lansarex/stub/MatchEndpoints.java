// Part of the web-service stand-in (see WebServiceStub): the match lists and the contact form.
package com.lansarex.stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchEndpoints {

    static void register(final WebServiceStub stub) {
        // The upcoming matches of the game sent in match_type, each with the number of teams the
        // customer has made for it, and the customer's balances beside the envelope's type.
        stub.register("matchlist", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                String tourType = null;
                JSONArray games = stub.data().getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    if (games.getJSONObject(i).getString("match_type").equalsIgnoreCase(request.optString("match_type"))) {
                        tourType = games.getJSONObject(i).getString("tour_type");
                    }
                }
                JSONArray upcoming = new JSONArray();
                for (JSONObject match : stub.findAll("matches", "match_status", "upcoming")) {
                    if (match.getString("tour_type").equals(tourType)) {
                        int teams = 0;
                        for (JSONObject team : stub.findAll("teams", "customer_id", customerId)) {
                            teams += team.getString("match_id").equals(match.getString("match_id")) ? 1 : 0;
                        }
                        upcoming.put(new JSONObject(match.toString()).put("totalTeam", String.valueOf(teams)));
                    }
                }
                JSONObject response = upcoming.length() == 0 ? WebServiceStub.fail("No upcoming matches")
                        : WebServiceStub.ok(new JSONObject().put("upcommingDetail", upcoming));
                JSONObject customer = stub.find("customers", "customer_id", customerId);
                response.put("coin_balance", customer == null ? "0" : customer.get("coin_balance").toString());
                response.put("real_balance", customer == null ? "0" : customer.get("real_balance").toString());
                return response;
            }
        });

        stub.register("inquiry", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                stub.table("inquiries").add(new JSONObject().put("inquiry_id", stub.newId())
                        .put("name", request.optString("name")).put("email", request.optString("email"))
                        .put("subject", request.optString("subject")).put("message", request.optString("message"))
                        .put("date", WebServiceStub.inMinutes(0)));
                return WebServiceStub.ok("Thank you for writing to us. We will get back to you soon.", "");
            }
        });
    }
}
