/*
 * Represents one leaderboard row as seven strings, including customer and team ids, team titles,
 * TOTALPOINTS and uleagues_rank. All are set at construction and exposed through getters only.
 */
package com.lansarex.model;

public class LeaderboardPojo {
    String uleagues_id,customer_id,customer_team_name,cteam_title,cteam_id,TOTALPOINTS,uleagues_rank;

    public String getUleagues_id() {
        return uleagues_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_team_name() {
        return customer_team_name;
    }

    public String getCteam_title() {
        return cteam_title;
    }

    public String getCteam_id() {
        return cteam_id;
    }

    public String getTOTALPOINTS() {
        return TOTALPOINTS;
    }

    /**
     * Returns the raw rank string, which nothing here ties to TOTALPOINTS. Sorting rows by this
     * text would put "10" before "2".
     */
    public String getUleagues_rank() {
        return uleagues_rank;
    }

    public LeaderboardPojo(String uleagues_id, String customer_id, String customer_team_name, String cteam_title, String cteam_id, String TOTALPOINTS, String uleagues_rank) {
        this.uleagues_id = uleagues_id;
        this.customer_id = customer_id;
        this.customer_team_name = customer_team_name;
        this.cteam_title = cteam_title;
        this.cteam_id = cteam_id;
        this.TOTALPOINTS = TOTALPOINTS;
        this.uleagues_rank = uleagues_rank;
    }
}
