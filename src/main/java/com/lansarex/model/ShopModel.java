/*
 * Holds one shop entry as six strings, set together by the constructor, each readable and
 * replaceable through its own getter and setter pair.
 */
package com.lansarex.model;

public class ShopModel {
    /**
     * All six values are Strings, the coin and stock amounts included. Nothing parses or validates
     * them, so numeric use needs a parse that can fail on empty or null text.
     */
    String shop_id, shop_title, shop_image, shop_coins, shop_stock, shop_purchase;

    /**
     * Parameter order matches the field order. Because all six are Strings, a swapped argument
     * goes unnoticed by the compiler.
     */
    public ShopModel(String shop_id, String shop_title, String shop_image, String shop_coins, String shop_stock, String shop_purchase) {
        this.shop_id = shop_id;
        this.shop_title = shop_title;
        this.shop_image = shop_image;
        this.shop_coins = shop_coins;
        this.shop_stock = shop_stock;
        this.shop_purchase = shop_purchase;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_title() {
        return shop_title;
    }

    public void setShop_title(String shop_title) {
        this.shop_title = shop_title;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public String getShop_coins() {
        return shop_coins;
    }

    public void setShop_coins(String shop_coins) {
        this.shop_coins = shop_coins;
    }

    public String getShop_stock() {
        return shop_stock;
    }

    public void setShop_stock(String shop_stock) {
        this.shop_stock = shop_stock;
    }

    public String getShop_purchase() {
        return shop_purchase;
    }

    public void setShop_purchase(String shop_purchase) {
        this.shop_purchase = shop_purchase;
    }
}
