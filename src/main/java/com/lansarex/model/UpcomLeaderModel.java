/*
 * Holds four strings, each with its own getter and setter, all filled together by the constructor.
 */
package com.lansarex.model;

public class UpcomLeaderModel {
    /**
     * points is a String, so sorting rows needs parsing first. Comparing the raw text puts "10"
     * before "9".
     */
    String customer_id, customer_team_name, cteam_title, points;

    public String getCustomer_team_name() {
        return customer_team_name;
    }

    public void setCustomer_team_name(String customer_team_name) {
        this.customer_team_name = customer_team_name;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCteam_title() {
        return cteam_title;
    }

    public void setCteam_title(String cteam_title) {
        this.cteam_title = cteam_title;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Arguments follow the field declaration order. Because all four are Strings, a swapped pair
     * still compiles.
     */
    public UpcomLeaderModel(String customer_id, String customer_team_name, String cteam_title, String points) {
        this.customer_id = customer_id;
        this.customer_team_name = customer_team_name;
        this.cteam_title = cteam_title;
        this.points = points;
    }
}
