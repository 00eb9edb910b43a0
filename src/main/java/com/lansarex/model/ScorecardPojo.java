/*
 * Holds one player's scorecard entry as ten strings and four JSONObject values. The single
 * constructor sets all of them, and plain getters read them back. There are no setters, so code
 * outside this package cannot replace a field after construction.
 */
package com.lansarex.model;

import org.json.JSONObject;

public class ScorecardPojo {

    /**
     * Every value, dates and styles included, is kept as an unparsed String. Nothing is checked,
     * so callers convert each one themselves and must allow for null.
     */
    String player_id, player_name,player_lid,player_image,player_battstyle,player_bowlstyle,player_type,player_country,player_dob,player_teams;
    /**
     * These fields hold the caller's JSONObject references, not copies. The getters hand back
     * those same objects, so any later change to them shows through here.
     */
    JSONObject batting, bowling, fielding, total;

    public String getPlayer_id() {
        return player_id;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getPlayer_lid() {
        return player_lid;
    }

    public String getPlayer_image() {
        return player_image;
    }

    public String getPlayer_battstyle() {
        return player_battstyle;
    }

    public String getPlayer_bowlstyle() {
        return player_bowlstyle;
    }

    public String getPlayer_type() {
        return player_type;
    }

    public String getPlayer_country() {
        return player_country;
    }

    public String getPlayer_dob() {
        return player_dob;
    }

    public String getPlayer_teams() {
        return player_teams;
    }

    public JSONObject getBatting() {
        return batting;
    }

    public JSONObject getBowling() {
        return bowling;
    }

    public JSONObject getFielding() {
        return fielding;
    }

    public JSONObject getTotal() {
        return total;
    }

    /**
     * Arguments are positional and ten of them share the String type. Passing two out of order
     * still compiles and silently stores swapped values.
     */
    public ScorecardPojo(String player_id, String player_name, String player_lid, String player_image, String player_battstyle, String player_bowlstyle, String player_type, String player_country, String player_dob, String player_teams,JSONObject batting,JSONObject bowling,JSONObject fielding,   JSONObject total) {
        this.player_id = player_id;
        this.player_name = player_name;
        this.player_lid = player_lid;
        this.player_image = player_image;
        this.player_battstyle = player_battstyle;
        this.player_bowlstyle = player_bowlstyle;
        this.player_type = player_type;
        this.player_country = player_country;
        this.player_dob = player_dob;
        this.player_teams = player_teams;

        this.batting=batting;
        this.bowling=bowling;
        this.fielding=fielding;
        this.total=total;
    }
}
