/*
 * Groups four strings with a list of TranHistoryChildPojo entries, all set once by the constructor
 * and read back through getters.
 */
package com.lansarex.model;

import java.util.ArrayList;

public class TranHistoryMainPojo {
    String isDate, value, title, date;
    /**
     * The list is stored by reference, so items the caller later adds or removes appear through
     * getArrayList_child. A null list is accepted as is.
     */
    ArrayList<TranHistoryChildPojo> arrayList_child;

    public String getIsDate() {
        return isDate;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<TranHistoryChildPojo> getArrayList_child() {
        return arrayList_child;
    }

    public TranHistoryMainPojo(String isDate, String value, String title, String date, ArrayList<TranHistoryChildPojo> arrayList_child) {
        this.isDate = isDate;
        this.value = value;
        this.title = title;
        this.date = date;
        this.arrayList_child = arrayList_child;
    }
}
