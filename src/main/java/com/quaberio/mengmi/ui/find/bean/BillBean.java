/*
 * Holds a list of entries, each pairing a date string with a total string. Totals stay text, so
 * callers must parse them, and getData returns the held list itself, or null if it was never set.
 */
package com.quaberio.mengmi.ui.find.bean;

import java.util.List;

public class BillBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private String total;

        public String getDate() {
            return date;
        }

        public String getTotal() {
            return total;
        }
    }
}
