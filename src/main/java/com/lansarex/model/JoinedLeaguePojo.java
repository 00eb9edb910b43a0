/*
 * Captures eleven string values for one joined league, including pay, status, win amount, rank and
 * TOTALPOINTS. All are set once through the constructor and read through getters; there are no
 * setters.
 */
package com.lansarex.model;

public class JoinedLeaguePojo {
    /**
     * Rank, totals and points are kept as text, so any arithmetic or ordering on them must parse
     * them first; compared as strings, "10" sorts before "9".
     */
    String league_id,league_win_text,league_winners,league_pay,league_team_id,league_status,win_amount,
            team_title,myrank,totalTeams,TOTALPOINTS;

    public String getLeague_id() {
        return league_id;
    }

    public String getLeague_win_text() {
        return league_win_text;
    }

    public String getLeague_winners() {
        return league_winners;
    }

    public String getLeague_pay() {
        return league_pay;
    }

    public String getLeague_team_id() {
        return league_team_id;
    }

    public String getLeague_status() {
        return league_status;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public String getTeam_title() {
        return team_title;
    }

    public String getMyrank() {
        return myrank;
    }

    public String getTotalTeams() {
        return totalTeams;
    }

    public String getTOTALPOINTS() {
        return TOTALPOINTS;
    }

    /**
     * All eleven parameters are Strings, so the argument order must match exactly; a swap still
     * compiles.
     */
    public JoinedLeaguePojo(String league_id, String league_win_text, String league_winners, String league_pay, String league_team_id, String league_status, String win_amount, String team_title, String myrank, String totalTeams, String TOTALPOINTS) {
        this.league_id = league_id;
        this.league_win_text = league_win_text;
        this.league_winners = league_winners;
        this.league_pay = league_pay;
        this.league_team_id = league_team_id;
        this.league_status = league_status;
        this.win_amount = win_amount;
        this.team_title = team_title;
        this.myrank = myrank;
        this.totalTeams = totalTeams;
        this.TOTALPOINTS = TOTALPOINTS;
    }
}
