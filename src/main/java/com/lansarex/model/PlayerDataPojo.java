/*
 * Holds ten strings about one player, including is_captain, is_vccaptain and totalpoints. All are
 * fixed by the constructor and read through getters, with no setters and no checks.
 */
package com.lansarex.model;

public class PlayerDataPojo {
    String player_id,player_name,player_lid,player_image,player_image_url,player_type,
            player_country,is_captain,is_vccaptain,totalpoints;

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

    /**
     * player_image and player_image_url come from separate constructor arguments; neither is
     * derived from the other here.
     */
    public String getPlayer_image_url() {
        return player_image_url;
    }

    public String getPlayer_type() {
        return player_type;
    }

    public String getPlayer_country() {
        return player_country;
    }

    /**
     * is_captain and is_vccaptain are plain strings, and nothing here prevents both from holding
     * the same value.
     */
    public String getIs_captain() {
        return is_captain;
    }

    public String getIs_vccaptain() {
        return is_vccaptain;
    }

    public String getTotalpoints() {
        return totalpoints;
    }

    /**
     * Swapping is_captain and is_vccaptain, or any other pair of the ten String arguments,
     * compiles and exchanges the values.
     */
    public PlayerDataPojo(String player_id, String player_name, String player_lid, String player_image, String player_image_url, String player_type, String player_country, String is_captain, String is_vccaptain, String totalpoints) {
        this.player_id = player_id;
        this.player_name = player_name;
        this.player_lid = player_lid;
        this.player_image = player_image;
        this.player_image_url = player_image_url;
        this.player_type = player_type;
        this.player_country = player_country;
        this.is_captain = is_captain;
        this.is_vccaptain = is_vccaptain;
        this.totalpoints = totalpoints;
    }
}
