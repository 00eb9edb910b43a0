/*
 * Pairs an id string with a date string, both fixed by the constructor and exposed only through
 * getters.
 */
package com.lansarex.model;

public class TranHistoryChildPojo {
    String Id, date;

    public String getId() {
        return Id;
    }

    public String getDate() {
        return date;
    }

    public TranHistoryChildPojo(String id, String date) {
        Id = id;
        this.date = date;
    }
}
