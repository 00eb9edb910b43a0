/*
 * Describes one league as thirteen strings plus a JSONArray, priceDetails, all passed to the
 * constructor and exposed only through getters. Values whose names begin with "is", such as
 * league_isconfirm, league_ismultiple, league_isjoined and league_ismegacontest, are stored as
 * plain strings. This class applies no interpretation, so callers decide how to compare them.
 */
package com.lansarex.model;

import org.json.JSONArray;

public class LeagueDetailPojo {
    String league_id,league_match,league_win_text,league_pay,league_teamsize,league_totaljoined,league_winners,
            league_isconfirm,league_ismultiple,league_isjoined,league_refcode,league_status,league_ismegacontest;

    public String getLeague_id() {
        return league_id;
    }

    public String getLeague_match() {
        return league_match;
    }

    public String getLeague_win_text() {
        return league_win_text;
    }

    public String getLeague_pay() {
        return league_pay;
    }

    public String getLeague_teamsize() {
        return league_teamsize;
    }

    public String getLeague_totaljoined() {
        return league_totaljoined;
    }

    public String getLeague_winners() {
        return league_winners;
    }

    public String getLeague_isconfirm() {
        return league_isconfirm;
    }

    public String getLeague_ismultiple() {
        return league_ismultiple;
    }

    public String getLeague_isjoined() {
        return league_isjoined;
    }

    public String getLeague_refcode() {
        return league_refcode;
    }

    public String getLeague_status() {
        return league_status;
    }

    public String getLeague_ismegacontest() {
        return league_ismegacontest;
    }

    /**
     * Returns the JSONArray given to the constructor itself, so any element a caller adds or
     * removes shows up for every other user of this object. It is null when null was passed in.
     */
    public JSONArray getPriceDetails() {
        return priceDetails;
    }

    JSONArray priceDetails;

    /**
     * Thirteen of the fourteen parameters are Strings in a fixed order. A swap among them, for
     * example league_pay and league_teamsize, compiles without error and stores the values under
     * the wrong getters.
     */
    public LeagueDetailPojo(String league_id, String league_match, String league_win_text, String league_pay, String league_teamsize, String league_totaljoined, String league_winners, String league_isconfirm, String league_ismultiple, String league_isjoined, String league_refcode, String league_status, String league_ismegacontest, JSONArray priceDetails) {
        this.league_id = league_id;
        this.league_match = league_match;
        this.league_win_text = league_win_text;
        this.league_pay = league_pay;
        this.league_teamsize = league_teamsize;
        this.league_totaljoined = league_totaljoined;
        this.league_winners = league_winners;
        this.league_isconfirm = league_isconfirm;
        this.league_ismultiple = league_ismultiple;
        this.league_isjoined = league_isjoined;
        this.league_refcode = league_refcode;
        this.league_status = league_status;
        this.league_ismegacontest = league_ismegacontest;
        this.priceDetails = priceDetails;
    }
}
