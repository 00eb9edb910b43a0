/*
 * Holds one match as thirteen strings, two JSONObject values for match_team1 and match_team2, and
 * a trailing tour_type string, all set together by the constructor. There are only getters, and
 * none converts anything: start time, end time and date stay as the given strings. The team
 * objects are held as references, not copies. PastMatchesPojo carries the same fields plus
 * isQuizJoined and match_progress.
 */
package com.lansarex.model;

import org.json.JSONObject;

public class LiveMatchesPojo {
    String match_id,tour_title,match_tour,match_type,match_type_title,match_title,match_lid,
            match_starttime,match_endtime,match_date,match_venue,match_status,isLeagueJoined;

    public String getMatch_id() {
        return match_id;
    }

    public String getTour_title() {
        return tour_title;
    }

    public String getMatch_tour() {
        return match_tour;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMatch_type_title() {
        return match_type_title;
    }

    public String getMatch_title() {
        return match_title;
    }

    public String getMatch_lid() {
        return match_lid;
    }

    public String getMatch_starttime() {
        return match_starttime;
    }

    public String getMatch_endtime() {
        return match_endtime;
    }

    public String getMatch_date() {
        return match_date;
    }

    public String getMatch_venue() {
        return match_venue;
    }

    public String getMatch_status() {
        return match_status;
    }

    public String getIsLeagueJoined() {
        return isLeagueJoined;
    }

    /**
     * Returns the stored JSONObject itself, so a caller writing keys into it changes the team data
     * seen through this instance; the same holds for getMatch_team2.
     */
    public JSONObject getMatch_team1() {
        return match_team1;
    }

    public JSONObject getMatch_team2() {
        return match_team2;
    }

    public String getTour_type() {
        return tour_type;
    }

    JSONObject match_team1,match_team2;
    String tour_type;

    /**
     * tour_type comes after the two JSONObject parameters rather than with the other strings, so
     * it must be passed last. The first thirteen parameters are all Strings, so swapping, for
     * example, match_starttime and match_endtime still compiles.
     */
    public LiveMatchesPojo(String match_id, String tour_title, String match_tour, String match_type, String match_type_title, String match_title, String match_lid, String match_starttime, String match_endtime, String match_date, String match_venue, String match_status, String isLeagueJoined, JSONObject match_team1, JSONObject match_team2, String tour_type) {
        this.match_id = match_id;
        this.tour_title = tour_title;
        this.match_tour = match_tour;
        this.match_type = match_type;
        this.match_type_title = match_type_title;
        this.match_title = match_title;
        this.match_lid = match_lid;
        this.match_starttime = match_starttime;
        this.match_endtime = match_endtime;
        this.match_date = match_date;
        this.match_venue = match_venue;
        this.match_status = match_status;
        this.isLeagueJoined = isLeagueJoined;
        this.match_team1 = match_team1;
        this.match_team2 = match_team2;
        this.tour_type = tour_type;
    }
}
