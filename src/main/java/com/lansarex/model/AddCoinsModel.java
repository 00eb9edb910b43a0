/*
 * Holds four string values for one coins entry. The constructor sets all four together, and each
 * can be replaced afterwards through its setter. Nothing is parsed or checked, so empty or null
 * strings pass through unchanged.
 */
package com.lansarex.model;

public class AddCoinsModel {
    String coins_id,coins_title,coins_coin,coins_price;

    /**
     * All four parameters are Strings, so callers must keep this exact order; a swapped pair still
     * compiles.
     */
    public AddCoinsModel(String coins_id, String coins_title, String coins_coin, String coins_price) {
        this.coins_id = coins_id;
        this.coins_title = coins_title;
        this.coins_coin = coins_coin;
        this.coins_price = coins_price;
    }

    public String getCoins_coin() {
        return coins_coin;
    }

    public void setCoins_coin(String coins_coin) {
        this.coins_coin = coins_coin;
    }

    public String getCoins_id() {
        return coins_id;
    }

    public void setCoins_id(String coins_id) {
        this.coins_id = coins_id;
    }

    public String getCoins_title() {
        return coins_title;
    }

    public void setCoins_title(String coins_title) {
        this.coins_title = coins_title;
    }

    public String getCoins_price() {
        return coins_price;
    }

    public void setCoins_price(String coins_price) {
        this.coins_price = coins_price;
    }
}
