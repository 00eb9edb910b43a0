/*
 * Stores three strings, type, o_b and text, set only by the constructor; LiveCommPojo keeps a list
 * of these in its ball field.
 */
package com.lansarex.model;

public class CommByOverPojo {
    String type,o_b,text;

    public String getType() {
        return type;
    }

    public String getO_b() {
        return o_b;
    }

    public String getText() {
        return text;
    }

    public CommByOverPojo(String type, String o_b, String text) {
        this.type = type;
        this.o_b = o_b;
        this.text = text;
    }
}
