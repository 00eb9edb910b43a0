/*
 * Holds ten string attributes of one player plus a JSONObject named kabaddi, all set by the
 * constructor and read through getters.
 */
package com.lansarex.model;

import org.json.JSONObject;

public class KabaddiScorecardPojo {
    String player_id,player_name,player_lid,player_image,player_battstyle,player_bowlstyle,player_type,
            player_country,player_dob,player_teams;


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

    /**
     * Returns the same JSONObject reference the constructor received, not a copy, so a caller's
     * changes to it are seen by every other user of this instance.
     */
    public org.json.JSONObject getKabaddi() {
        return kabaddi;
    }

    /**
     * Nothing here checks this field, so it is null whenever the constructor was given null.
     */
    JSONObject kabaddi;

    /**
     * The ten String parameters come before the JSONObject. The compiler catches a misplaced
     * kabaddi argument, but not a swap among the strings such as player_battstyle and
     * player_bowlstyle.
     */
    public KabaddiScorecardPojo(String player_id, String player_name, String player_lid, String player_image, String player_battstyle, String player_bowlstyle, String player_type, String player_country, String player_dob, String player_teams, JSONObject kabaddi) {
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
        this.kabaddi = kabaddi;
    }
}
