/*
 * Groups five strings with an ArrayList of CommByOverPojo entries held in ball, all set by the
 * constructor and read through getters.
 */
package com.lansarex.model;

import java.util.ArrayList;

public class LiveCommPojo {
    String isOverDisplay,total_r,total_w,over,runs;
    ArrayList<CommByOverPojo> ball;


    public LiveCommPojo(String isOverDisplay, String total_r, String total_w, String over, String runs, ArrayList<CommByOverPojo> ball) {
        this.isOverDisplay = isOverDisplay;
        this.total_r = total_r;
        this.total_w = total_w;
        this.over = over;
        this.runs = runs;
        this.ball = ball;
    }

    public String getIsOverDisplay() {
        return isOverDisplay;
    }

    public String getTotal_r() {
        return total_r;
    }

    public String getTotal_w() {
        return total_w;
    }

    public String getOver() {
        return over;
    }

    public String getRuns() {
        return runs;
    }

    /**
     * Hands back the list object itself, so adding or removing entries through it changes this
     * instance too. It is null if the constructor received null.
     */
    public ArrayList<CommByOverPojo> getBall() {
        return ball;
    }
}
