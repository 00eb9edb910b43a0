/*
 * Carries eleven string values for one team entry, set by the constructor and read back through
 * getters. There are no setters, but the package-private fields stay writable by classes in the
 * same package.
 */
package com.lansarex.model;

public class C_team_Pojo {
    String cteam_id,cteam_title,captain,vccaptain,wk,bat,ball,all,DEF,ALL,RAI;

    public String getCteam_id() {
        return cteam_id;
    }

    public String getCteam_title() {
        return cteam_title;
    }

    public String getCaptain() {
        return captain;
    }

    public String getVccaptain() {
        return vccaptain;
    }

    public String getWk() {
        return wk;
    }

    public String getBat() {
        return bat;
    }

    public String getBall() {
        return ball;
    }

    public String getAll() {
        return all;
    }

    public String getDEF() {
        return DEF;
    }

    /**
     * Java names are case-sensitive, so ALL and all are separate fields, and getALL returns a
     * different value from getAll.
     */
    public String getALL() {
        return ALL;
    }

    public String getRAI() {
        return RAI;
    }

    /**
     * With eleven String parameters in a row, the compiler cannot catch a reordered argument, so
     * each call must follow this order exactly.
     */
    public C_team_Pojo(String cteam_id, String cteam_title, String captain, String vccaptain, String wk, String bat, String ball, String all, String DEF, String ALL, String RAI) {
        this.cteam_id = cteam_id;
        this.cteam_title = cteam_title;
        this.captain = captain;
        this.vccaptain = vccaptain;
        this.wk = wk;
        this.bat = bat;
        this.ball = ball;
        this.all = all;
        this.DEF = DEF;
        this.ALL = ALL;
        this.RAI = RAI;
    }
}
