// Part of the web-service stand-in (see WebServiceStub): live and past matches: scores, commentary, ranks.
package com.lansarex.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LiveEndpoints {

    static void register(final WebServiceStub stub) {
        // Other customers' teams and joins in the live and past matches, so that leagues have rivals.
        JSONObject rivals = stub.data().optJSONObject("live_rivals");
        for (String name : new String[]{"customers", "teams", "joins"}) {
            JSONArray rows = rivals.optJSONArray(name);
            for (int i = 0; i < rows.length(); i++) {
                stub.table(name).add(rows.optJSONObject(i));
            }
        }

        stub.register("livematch", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return WebServiceStub.ok(new JSONObject().put("ongoingDetail", matches(stub, request, "live")));
            }
        });
        stub.register("pastmatch", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                return WebServiceStub.ok(new JSONObject().put("pastmatchDetail", matches(stub, request, "past")));
            }
        });
        stub.register("livescore", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject match = stub.find("matches", "match_lid", request.optString("match_lid"));
                JSONObject score = stub.data().getJSONObject("livescores").optJSONObject(request.optString("match_lid"));
                if (match == null || score == null) {
                    return WebServiceStub.fail("Match has not started yet, Please come back later.");
                }
                JSONArray teams = new JSONArray();
                for (String key : new String[]{"match_team1", "match_team2"}) {
                    JSONObject team = match.getJSONObject(key);
                    teams.put(new JSONObject().put("team_name", team.getString("team_name")).put("team_image", team.getString("team_flag")));
                }
                JSONObject result = new JSONObject().put("islive", "live".equals(match.getString("match_status")) ? "1" : "0")
                        .put("win_message", score.getString("win_message"));
                return WebServiceStub.ok(new JSONObject().put("teamDetail", teams).put("matchResult", result).put("score", score.getJSONArray("score")));
            }
        });
        stub.register("commentary", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONArray overs = stub.data().getJSONObject("commentary").optJSONArray(request.optString("match_lid"));
                if (overs == null) {
                    return WebServiceStub.fail("No commentary for this match yet.");
                }
                return WebServiceStub.ok(new JSONObject().put("commentaryDetail", overs));
            }
        });
        stub.register("getpointsbyteam", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String matchId = request.optString("match_id");
                JSONObject figures = stub.data().getJSONObject("figures").optJSONObject(matchId);
                if (figures == null) {
                    return WebServiceStub.fail("Points are not available for this match yet.");
                }
                List<String> teamIds = Arrays.asList(request.optString("team_id").split(","));
                JSONArray points = new JSONArray();
                JSONArray players = stub.data().getJSONArray("players");
                for (int i = 0; i < players.length(); i++) {
                    JSONObject player = players.getJSONObject(i);
                    JSONObject figure = figures.optJSONObject(player.getString("player_id"));
                    if (figure != null && teamIds.contains(player.getString("team_id"))) {
                        JSONObject row = new JSONObject(figure.toString()).put("player_teams", player.getString("team_name"));
                        for (String key : new String[]{"player_id", "player_name", "player_lid", "player_image", "player_type", "player_country"}) {
                            row.put(key, player.getString(key));
                        }
                        for (String key : new String[]{"player_battstyle", "player_bowlstyle", "player_dob"}) {
                            row.put(key, player.optString(key));
                        }
                        points.put(row);
                    }
                }
                return WebServiceStub.ok(new JSONObject().put("playerpoints", points).put("match_progress", progress(stub, matchId)));
            }
        });
        stub.register("myrank", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                String matchId = request.optString("match_id");
                JSONArray joined = new JSONArray();
                for (JSONObject join : joins(stub, request.optString("customer_id"), matchId, request.optString("type"))) {
                    JSONObject league = stub.find("leagues", "league_id", join.getString("league_id"));
                    List<JSONObject> standings = standings(stub, league.getString("league_id"));
                    for (JSONObject row : standings) {
                        if (row.getJSONObject("join") == join) {
                            joined.put(new JSONObject().put("league_id", league.getString("league_id"))
                                    .put("league_win_text", league.getString("league_win_text")).put("league_winners", league.getString("league_winners"))
                                    .put("league_pay", league.getString("league_pay")).put("league_team_id", join.getString("cteam_id"))
                                    .put("league_status", league.getString("league_status")).put("win_amount", prize(league, row.getInt("rank")))
                                    .put("team_title", row.getJSONObject("team").getString("cteam_title")).put("myrank", row.getString("rank"))
                                    .put("totalTeams", String.valueOf(standings.size())).put("TOTALPOINTS", row.getString("points")));
                        }
                    }
                }
                return WebServiceStub.ok(new JSONObject().put("joinedleaguedetail", joined).put("match_progress", progress(stub, matchId)));
            }
        });
        stub.register("leaderboard", new WebServiceStub.Endpoint() {
            @Override
            public JSONObject call(JSONObject request) throws JSONException {
                JSONObject league = stub.find("leagues", "league_id", request.optString("league_id"));
                JSONArray teams = new JSONArray();
                JSONObject myrank = null;
                for (JSONObject row : standings(stub, request.optString("league_id"))) {
                    JSONObject team = row.getJSONObject("team");
                    JSONObject customer = stub.find("customers", "customer_id", team.getString("customer_id"));
                    JSONObject line = new JSONObject().put("uleagues_id", row.getJSONObject("join").getString("join_id"))
                            .put("customer_id", team.getString("customer_id")).put("customer_team_name", customer.getString("customer_team_name"))
                            .put("cteam_title", team.getString("cteam_title")).put("cteam_id", team.getString("cteam_id"))
                            .put("TOTALPOINTS", row.getString("points")).put("uleagues_rank", row.getString("rank"));
                    teams.put(line);
                    if (team.getString("cteam_id").equals(request.optString("cteam_id"))) {
                        myrank = line;
                    }
                }
                if (league == null || myrank == null) {
                    return WebServiceStub.fail("This team has not joined this league.");
                }
                return WebServiceStub.ok(new JSONObject().put("teamsdetail", teams).put("league_winners", league.getString("league_winners"))
                        .put("myrank", myrank).put("leagueDetail", new JSONObject().put("priceDetails", league.getJSONArray("priceDetails"))));
            }
        });
    }

    /** The matches of a status, each with the customer's league and quiz flags and the match progress. */
    private static JSONArray matches(WebServiceStub stub, JSONObject request, String status) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject match : stub.findAll("matches", "match_status", status)) {
            String matchId = match.getString("match_id");
            JSONObject row = new JSONObject(match.toString());
            row.put("tour_title", match.optString("tour_title", match.getString("match_type_title")));
            if (row.getString("match_date").isEmpty()) {
                row.put("match_date", match.getString("match_starttime").split(" ")[0]);
            }
            row.put("isLeagueJoined", String.valueOf(!joins(stub, request.optString("customer_id"), matchId, request.optString("type")).isEmpty()));
            row.put("isQuizJoined", String.valueOf(quizJoined(stub, request.optString("customer_id"), matchId)));
            row.put("match_progress", progress(stub, matchId));
            list.put(row);
        }
        return list;
    }

    private static boolean quizJoined(WebServiceStub stub, String customerId, String matchId) {
        for (JSONObject answer : stub.findAll("quiz_answers", "customer_id", customerId)) {
            if (matchId.equals(answer.optString("match_id"))) {
                return true;
            }
        }
        return false;
    }

    private static String progress(WebServiceStub stub, String matchId) throws JSONException {
        return stub.data().getJSONObject("match_progress").optString(matchId);
    }

    /** The customer's joins in a match, in leagues of the contest type ("coin", or else real money). */
    private static List<JSONObject> joins(WebServiceStub stub, String customerId, String matchId, String type) {
        List<JSONObject> joins = new ArrayList<JSONObject>();
        for (JSONObject join : stub.findAll("joins", "customer_id", customerId)) {
            JSONObject league = stub.find("leagues", "league_id", join.optString("league_id"));
            if (matchId.equals(join.optString("match_id"))
                    && WebServiceStub.balanceKey(type).equals(WebServiceStub.balanceKey(league.optString("contest_type")))) {
                joins.add(join);
            }
        }
        return joins;
    }

    /**
     * A player's total points in a match's figures (0 where they do not hold the player), or the
     * given points where the match has no figures (null).
     */
    static double matchPoints(JSONObject figures, String playerId, double withoutFigures) throws JSONException {
        if (figures == null) {
            return withoutFigures;
        }
        JSONObject figure = figures.optJSONObject(playerId);
        if (figure == null) {
            return 0;
        }
        return (figure.has("kabaddi") ? figure.getJSONObject("kabaddi") : figure.getJSONObject("total")).getDouble("totalpoints");
    }

    /**
     * A league's joins, best first, as {join, team, points, rank}: a team's points are the sum of
     * its players' total points in the match's figures (captain x2, vice-captain x1.5), and equal
     * points share a rank.
     */
    private static List<JSONObject> standings(WebServiceStub stub, String leagueId) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject join : stub.findAll("joins", "league_id", leagueId)) {
            JSONObject team = stub.find("teams", "cteam_id", join.getString("cteam_id"));
            JSONObject figures = stub.data().getJSONObject("figures").optJSONObject(team.getString("match_id"));
            JSONArray players = team.getJSONArray("player_id");
            double points = 0;
            for (int i = 0; figures != null && i < players.length(); i++) {
                String id = players.getString(i);
                points += matchPoints(figures, id, 0) * (id.equals(team.optString("capt")) ? 2 : id.equals(team.optString("vccapt")) ? 1.5 : 1);
            }
            rows.add(new JSONObject().put("join", join).put("team", team).put("points", points));
        }
        Collections.sort(rows, (a, b) -> Double.compare(b.optDouble("points"), a.optDouble("points")));
        for (JSONObject row : rows) {
            int rank = 1;
            for (JSONObject other : rows) {
                rank += other.getDouble("points") > row.getDouble("points") ? 1 : 0;
            }
            double points = row.getDouble("points");
            row.put("rank", rank).put("points", points == Math.rint(points) ? String.valueOf((long) points) : String.valueOf(points));
        }
        return rows;
    }

    /** The prize of a rank from the league's priceDetails (a position "2" or a range "4-10"), or "0". */
    private static String prize(JSONObject league, int rank) throws JSONException {
        JSONArray prices = league.getJSONArray("priceDetails");
        for (int i = 0; i < prices.length(); i++) {
            String[] range = prices.getJSONObject(i).getString("winning_position").split("-");
            if (rank >= Integer.parseInt(range[0]) && rank <= Integer.parseInt(range[range.length - 1])) {
                return prices.getJSONObject(i).getString("winning_price");
            }
        }
        return "0";
    }
}
