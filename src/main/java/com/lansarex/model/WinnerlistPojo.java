/*
 * Pairs a winning position with a winning price, both Strings set by the constructor and each open
 * to a getter and setter.
 */
package com.lansarex.model;

public class  WinnerlistPojo {
    /**
     * Neither value is parsed, so rank or amount arithmetic needs conversion first.
     */
    String winning_position, winning_price;

    public WinnerlistPojo(String winning_position, String winning_price) {
        this.winning_position = winning_position;
        this.winning_price = winning_price;
    }

    public String getWinning_price() {
        return winning_price;
    }

    public void setWinning_price(String winning_price) {
        this.winning_price = winning_price;
    }

    public String getWinning_position() {
        return winning_position;
    }

    public void setWinning_position(String winning_position) {
        this.winning_position = winning_position;
    }
}
