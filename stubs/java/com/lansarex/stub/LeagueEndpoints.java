// Part of the web-service stand-in (see WebServiceStub): the leagues, joins and leaderboards.
package com.lansarex.stub;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LeagueEndpoints {

    static void register(final WebServiceStub stub) {
        // The match's leagues of the contest type: all under "public", the customer's entries under "joined".
        stub.register("upcommingmatchleaguellist", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONArray open = new JSONArray();
                JSONArray joined = new JSONArray();
                List<JSONObject> mine = stub.findAll("joins", "customer_id", customerId);
                for (JSONObject league : stub.findAll("leagues", "league_match", request.optString("match_id"))) {
                    if (!league.getString("contest_type").equalsIgnoreCase(request.optString("type", "real"))) {
                        continue;
                    }
                    JSONObject item = item(stub, league, customerId);
                    open.put(item);
                    for (JSONObject join : mine) {
                        if (join.getString("league_id").equals(league.getString("league_id"))) {
                            JSONObject team = stub.find("teams", "cteam_id", join.getString("cteam_id"));
                            joined.put(new JSONObject(item.toString()).put("league_cteam_id", team.getString("cteam_id"))
                                    .put("league_cteam_name", team.getString("cteam_title")));
                        }
                    }
                }
                JSONObject data = teams(stub, request).put("public", open).put("joined", joined);
                return WebServiceStub.ok(new JSONArray().put(data));
            }
        });

        // A league of the match by its invite code, with the customer's teams.
        stub.register("invitedleague", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                for (JSONObject league : stub.findAll("leagues", "league_refcode", request.optString("league_ref_code"))) {
                    if (league.getString("league_match").equals(request.optString("match_id"))) {
                        JSONObject data = teams(stub, request).put("league", item(stub, league, request.optString("customer_id")));
                        return WebServiceStub.ok(new JSONArray().put(data));
                    }
                }
                return WebServiceStub.fail("No league of this match has that invite code.");
            }
        });

        stub.register("joinleague", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONObject league = stub.find("leagues", "league_id", request.optString("league_id"));
                JSONObject team = stub.find("teams", "cteam_id", request.optString("team_id", null));
                if (league == null || team == null || !team.getString("customer_id").equals(customerId)) {
                    return WebServiceStub.fail("Choose one of your teams and a league.");
                }
                List<JSONObject> joins = stub.findAll("joins", "league_id", league.getString("league_id"));
                if (joins.size() >= league.getInt("league_teamsize")) {
                    return WebServiceStub.fail("This league is full.");
                }
                for (JSONObject join : joins) {
                    if (join.getString("cteam_id").equals(team.getString("cteam_id"))) {
                        return WebServiceStub.fail("You have already joined this league with this team.");
                    }
                }
                String contestType = league.getString("contest_type");
                JSONObject customer = stub.find("customers", "customer_id", customerId);
                if (customer.optDouble(WebServiceStub.balanceKey(contestType), 0) < league.getDouble("league_pay")) {
                    return WebServiceStub.fail("Your balance is too low to join this league.");
                }
                stub.record(customerId, "join", "Joined league " + league.getString("league_id"), -league.getDouble("league_pay"), contestType);
                stub.table("joins").add(new JSONObject().put("join_id", stub.newId()).put("league_id", league.getString("league_id"))
                        .put("match_id", league.getString("league_match")).put("customer_id", customerId).put("cteam_id", team.getString("cteam_id")));
                double balance = customer.getDouble(WebServiceStub.balanceKey(contestType));
                return WebServiceStub.ok("You have joined the league.", "")
                        .put("customer_credit", balance == Math.rint(balance) ? String.valueOf((long) balance) : String.valueOf(balance));
            }
        });

        // The teams that joined a league; the match has not started, so every team has 0 points.
        stub.register("upcommingmatchleagueleaderboard", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONArray rows = new JSONArray();
                for (JSONObject join : stub.findAll("joins", "league_id", request.optString("league_id"))) {
                    JSONObject customer = stub.find("customers", "customer_id", join.getString("customer_id"));
                    rows.put(new JSONObject().put("customer_id", join.getString("customer_id"))
                            .put("customer_team_name", customer.getString("customer_team_name"))
                            .put("cteam_title", stub.find("teams", "cteam_id", join.getString("cteam_id")).getString("cteam_title"))
                            .put("points", "0"));
                }
                return WebServiceStub.ok(new JSONObject().put("cteamDetail", rows));
            }
        });

        // Moves the customer's entry in a league from the old team to another of their teams.
        stub.register("switchteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                JSONObject entry = null;
                for (JSONObject join : stub.findAll("joins", "league_id", request.optString("league_id"))) {
                    if (join.getString("customer_id").equals(customerId)) {
                        if (join.getString("cteam_id").equals(request.optString("oldteam_id"))) {
                            entry = join;
                        } else if (join.getString("cteam_id").equals(request.optString("newteam_id"))) {
                            return WebServiceStub.fail("This team is already in the league.");
                        }
                    }
                }
                JSONObject team = stub.find("teams", "cteam_id", request.optString("newteam_id", null));
                if (entry == null || team == null || !team.getString("customer_id").equals(customerId)) {
                    return WebServiceStub.fail("Choose one of your teams.");
                }
                entry.put("cteam_id", team.getString("cteam_id"));
                return WebServiceStub.ok("Your team is switched.", "");
            }
        });
    }

    /** A league as the lists show it, with its joined count and whether the customer is in it. */
    private static JSONObject item(WebServiceStub stub, JSONObject league, String customerId) throws JSONException {
        JSONObject item = new JSONObject(league.toString());
        item.remove("contest_type");
        boolean isJoined = false;
        List<JSONObject> joins = stub.findAll("joins", "league_id", league.getString("league_id"));
        for (JSONObject join : joins) {
            isJoined |= join.getString("customer_id").equals(customerId);
        }
        return item.put("league_totaljoined", String.valueOf(joins.size())).put("league_isjoined", isJoined ? "1" : "0");
    }

    /** The customer's teams for the match, as getteambymatch gives them, under the names the league replies use. */
    private static JSONObject teams(WebServiceStub stub, JSONObject request) throws JSONException {
        JSONObject teams = TeamEndpoints.teamList(stub, request.optString("customer_id"), request.optString("match_id")).getJSONObject("responseData");
        return new JSONObject().put("cteamDetail", teams.getJSONArray("teamDetail")).put("totalCteam", teams.getString("totalTeam"));
    }
}
