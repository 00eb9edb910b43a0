// Part of the web-service stand-in (see WebServiceStub): the customers' cricket and kabaddi teams.
package com.lansarex.stub;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TeamEndpoints {

    /** Preview slots per player type; the preview hides one slot per entry with an empty player_id. */
    private static final String[] SLOT_TYPES = {"bat", "bowl", "ar", "DEF", "ALL", "RAI"};
    private static final int[] SLOTS = {5, 5, 3, 4, 2, 3};

    static void register(final WebServiceStub stub) {
        // The players of both teams of a match (team_id is "t1,t2").
        stub.register("getplayer", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                List<String> teamIds = java.util.Arrays.asList(request.optString("team_id").split(","));
                JSONArray players = new JSONArray();
                JSONArray fixtures = stub.data().getJSONArray("players");
                for (int i = 0; i < fixtures.length(); i++) {
                    JSONObject player = fixtures.getJSONObject(i);
                    if (teamIds.contains(player.getString("team_id"))) {
                        players.put(new JSONObject(player.toString()));
                    }
                }
                if (players.length() == 0) {
                    return WebServiceStub.fail("No players found for this match.");
                }
                return WebServiceStub.ok(new JSONObject().put("player", players));
            }
        });

        stub.register("createteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String customerId = request.optString("customer_id");
                String matchId = request.optString("match_id");
                JSONObject match = stub.find("matches", "match_id", matchId);
                if (match == null || stub.find("customers", "customer_id", customerId) == null) {
                    return WebServiceStub.fail("Unknown match or customer.");
                }
                int count = teamsOf(stub, customerId, matchId).size();
                if (count >= 4) {
                    return WebServiceStub.fail("You can create maximum 4 teams.");
                }
                JSONObject team = new JSONObject();
                team.put("cteam_id", stub.newId());
                team.put("cteam_title", "Team " + (count + 1));
                team.put("customer_id", customerId);
                team.put("match_id", matchId);
                team.put("type", request.optString("type", match.getString("tour_type")));
                fill(team, request);
                stub.table("teams").add(team);
                return teamList(stub, customerId, matchId);
            }
        });

        stub.register("updateteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject team = team(stub, request);
                if (team == null) {
                    return WebServiceStub.fail("Team not found.");
                }
                fill(team, request);
                return teamList(stub, team.getString("customer_id"), team.getString("match_id"));
            }
        });

        stub.register("getteambymatch", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return teamList(stub, request.optString("customer_id"), request.optString("match_id"));
            }
        });

        // A saved team's players, for editing it.
        stub.register("getplayerbycustomerteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject team = team(stub, request);
                if (team == null) {
                    return WebServiceStub.fail("Team not found.");
                }
                JSONArray players = new JSONArray();
                JSONArray ids = team.getJSONArray("player_id");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject player = player(stub, ids.getString(i));
                    players.put(new JSONObject().put("player_type", player.getString("player_type"))
                            .put("player_id", player.getString("player_id")).put("player_tid", player.getString("team_id")));
                }
                return WebServiceStub.ok(new JSONObject().put("playerpoints", players));
            }
        });

        // A saved team's players with their points in the match, from its figures once it has
        // them (captain 2x, vice-captain 1.5x), plus an entry
        // with an empty player_id for each preview slot of a type that the team leaves empty.
        stub.register("getpointsbycustomerteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject team = team(stub, request);
                if (team == null) {
                    return WebServiceStub.fail("Team not found.");
                }
                JSONArray players = new JSONArray();
                JSONArray ids = team.getJSONArray("player_id");
                double total = 0;
                int[] used = new int[SLOT_TYPES.length];
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject player = player(stub, ids.getString(i));
                    String id = player.getString("player_id");
                    boolean captain = id.equals(team.optString("capt"));
                    boolean vice = id.equals(team.optString("vccapt"));
                    double points = LiveEndpoints.matchPoints(stub.data().getJSONObject("figures").optJSONObject(team.getString("match_id")), id,
                            player.getDouble("player_points")) * (captain ? 2 : vice ? 1.5 : 1);
                    total += points;
                    for (int s = 0; s < SLOT_TYPES.length; s++) {
                        used[s] += SLOT_TYPES[s].equals(player.getString("player_type")) ? 1 : 0;
                    }
                    players.put(new JSONObject().put("player_id", id).put("player_name", player.getString("player_name"))
                            .put("player_lid", player.getString("player_lid")).put("player_image", player.getString("player_image"))
                            .put("player_image_url", "img/player_" + id + ".png").put("player_type", player.getString("player_type"))
                            .put("player_country", player.getString("player_country")).put("is_captain", captain ? "1" : "0")
                            .put("is_vccaptain", vice ? "1" : "0").put("totalpoints", number(points)));
                }
                boolean kabaddi = "kabaddi".equalsIgnoreCase(team.optString("type"));
                for (int s = kabaddi ? 3 : 0; s < (kabaddi ? SLOT_TYPES.length : 3); s++) {
                    for (int n = used[s]; n < SLOTS[s]; n++) {
                        players.put(new JSONObject().put("player_id", "").put("player_name", "").put("player_lid", "")
                                .put("player_image", "").put("player_image_url", "").put("player_type", SLOT_TYPES[s])
                                .put("player_country", "").put("is_captain", "0").put("is_vccaptain", "0").put("totalpoints", "0"));
                    }
                }
                return WebServiceStub.ok(new JSONObject().put("playerpoints", players).put("teamtotalpoints", number(total)));
            }
        });
    }

    /** The customer's teams for the match with captain, vice-captain and role counts, and their number. */
    static JSONObject teamList(WebServiceStub stub, String customerId, String matchId) throws JSONException {
        JSONArray rows = new JSONArray();
        List<JSONObject> teams = teamsOf(stub, customerId, matchId);
        for (JSONObject team : teams) {
            JSONObject row = new JSONObject().put("cteam_id", team.getString("cteam_id")).put("cteam_title", team.getString("cteam_title"))
                    .put("captain", name(stub, team.optString("capt"))).put("vccaptain", name(stub, team.optString("vccapt")));
            String[] keys = {"wk", "bat", "ball", "all", "DEF", "ALL", "RAI"};
            String[] types = {"WK", "bat", "bowl", "ar", "DEF", "ALL", "RAI"};
            JSONArray ids = team.getJSONArray("player_id");
            for (int k = 0; k < keys.length; k++) {
                int count = 0;
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject player = player(stub, ids.getString(i));
                    count += player != null && types[k].equals(player.getString("player_type")) ? 1 : 0;
                }
                row.put(keys[k], String.valueOf(count));
            }
            rows.put(row);
        }
        return WebServiceStub.ok(new JSONObject().put("teamDetail", rows).put("totalTeam", String.valueOf(teams.size())));
    }

    private static List<JSONObject> teamsOf(WebServiceStub stub, String customerId, String matchId) {
        List<JSONObject> teams = stub.findAll("teams", "customer_id", customerId);
        for (int i = teams.size() - 1; i >= 0; i--) {
            if (!teams.get(i).optString("match_id").equals(matchId)) {
                teams.remove(i);
            }
        }
        return teams;
    }

    /** The team named by cteam_id, if it belongs to the request's customer. */
    private static JSONObject team(WebServiceStub stub, JSONObject request) {
        JSONObject team = stub.find("teams", "cteam_id", request.optString("cteam_id"));
        return team != null && team.optString("customer_id").equals(request.optString("customer_id")) ? team : null;
    }

    /**
     * Stores the request's players, captain and vice-captain in the team. The app puts an
     * ArrayList into its JSONObject, which is sent as the text "[P1, P2, ...]", not as an array.
     */
    private static void fill(JSONObject team, JSONObject request) throws JSONException {
        JSONArray ids = request.optJSONArray("player_id");
        if (ids == null) {
            ids = new JSONArray();
            for (String id : request.optString("player_id").replace("[", "").replace("]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.put(id.trim());
                }
            }
        }
        team.put("player_id", ids).put("capt", request.optString("capt")).put("vccapt", request.optString("vccapt"));
    }

    private static JSONObject player(WebServiceStub stub, String id) throws JSONException {
        JSONArray fixtures = stub.data().getJSONArray("players");
        for (int i = 0; i < fixtures.length(); i++) {
            if (fixtures.getJSONObject(i).getString("player_id").equals(id)) {
                return fixtures.getJSONObject(i);
            }
        }
        return null;
    }

    private static String name(WebServiceStub stub, String id) throws JSONException {
        JSONObject player = player(stub, id);
        return player == null ? "" : player.getString("player_name");
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
