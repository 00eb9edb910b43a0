/*
 * Describes one match with thirteen strings and two team JSONObjects, all set by the constructor.
 * Getters read every field back. match_type_title is the only field with a setter, so it can be
 * overwritten after the object is built.
 */
package com.lansarex.model;

import org.json.JSONObject;

public class UpcomingMatchModel {
    /**
     * Times, dates and totalTeam are kept as raw Strings. Any comparison or countdown must parse
     * them first, and an empty or null value is passed through unchanged.
     */
    String match_id, match_tour, match_type, match_type_title, match_title, match_lid, match_starttime, match_endtime, match_date, match_venue, match_status, totalTeam;
    /**
     * Each team object is the caller's reference, not a copy. Reading keys from it reflects any
     * later edits made by whoever built it.
     */
    JSONObject match_team1, match_team2;
    /**
     * Declared apart from the other strings, but set last by the constructor to match its final
     * parameter.
     */
    String tour_type;

    /**
     * Parameters follow the field order. tour_type comes after the two JSONObjects so it cannot be
     * confused with them, but the twelve leading Strings can be swapped unnoticed.
     */
    public UpcomingMatchModel(String match_id, String match_tour, String match_type, String match_type_title, String match_title, String match_lid, String match_starttime, String match_endtime, String match_date, String match_venue, String match_status, String totalTeam, JSONObject match_team1, JSONObject match_team2, String tour_type) {
        this.match_id = match_id;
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
        this.totalTeam = totalTeam;
        this.match_team1 = match_team1;
        this.match_team2 = match_team2;
        this.tour_type = tour_type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_tour() {
        return match_tour;
    }

    public String getMatch_type() {
        return match_type;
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

    public String getTotalTeam() {
        return totalTeam;
    }

    public String getMatch_type_title() {
        return match_type_title;
    }

    public void setMatch_type_title(String match_type_title) {
        this.match_type_title = match_type_title;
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
}
