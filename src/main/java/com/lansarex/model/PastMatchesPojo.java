/*
 * Holds one match record with the same fields as LiveMatchesPojo, plus isQuizJoined and
 * match_progress strings. Values are stored exactly as passed and read back through getters.
 * match_progress is the only field with a setter, so it is the one value callers outside the
 * package can replace after construction. The two team JSONObjects are kept by reference, so edits
 * made through either getter reach this instance.
 */
package com.lansarex.model;

import org.json.JSONObject;

public class PastMatchesPojo {
    String match_id,tour_title,match_tour,match_type,match_type_title,match_title,match_lid,
            match_starttime,match_endtime,match_date,match_venue,match_status,isLeagueJoined,isQuizJoined,match_progress;

    /**
     * There is no format check here; the method returns whatever string the constructor or
     * setMatch_progress last received, null included.
     */
    public String getMatch_progress() {
        return match_progress;
    }

    /**
     * Changes only match_progress; match_status and every other field keep their constructed
     * values.
     */
    public void setMatch_progress(String match_progress) {
        this.match_progress = match_progress;
    }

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

    public String getIsQuizJoined() {
        return isQuizJoined;
    }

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
     * Parameter order differs from LiveMatchesPojo: isQuizJoined and match_progress sit between
     * isLeagueJoined and match_team1, and tour_type again comes last. Both added parameters are
     * Strings, so swapping them still compiles and stores each under the other's getter.
     */
    public PastMatchesPojo(String match_id, String tour_title, String match_tour, String match_type, String match_type_title, String match_title, String match_lid, String match_starttime, String match_endtime, String match_date, String match_venue, String match_status, String isLeagueJoined, String isQuizJoined,String match_progress, JSONObject match_team1, JSONObject match_team2, String tour_type) {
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
        this.isQuizJoined = isQuizJoined;
        this.match_progress = match_progress;
        this.match_team1 = match_team1;
        this.match_team2 = match_team2;
        this.tour_type = tour_type;
    }
}
