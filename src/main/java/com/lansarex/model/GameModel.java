/*
 * Pairs a match_type string with a match_image string, both set by the constructor and read
 * through getters with no checking.
 */
package com.lansarex.model;

public class GameModel {
    String match_type,match_image;

    public GameModel(String match_type, String match_image) {
        this.match_type = match_type;
        this.match_image = match_image;
    }

    public String getMatch_type() {
        return match_type;
    }

    public String getMatch_image() {
        return match_image;
    }
}
