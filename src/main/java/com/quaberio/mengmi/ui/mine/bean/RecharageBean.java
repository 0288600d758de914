/*
 * A balance wrapper with one total string, and rows of options, each with r_id, money, price and
 * coin as strings. Reading the total takes getBalance then getTotal, and balance may be null.
 * Every row value is text, so numeric use needs parsing.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class RecharageBean {
    private BalanceBean balance;
    private List<RowsBean> rows;

    public BalanceBean getBalance() {
        return balance;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class BalanceBean {
        private String total;

        public String getTotal() {
            return total;
        }
    }

    public static class RowsBean {
        private String r_id;
        private String money;
        private String price;
        private String coin;

        public String getR_id() {
            return r_id;
        }

        public String getMoney() {
            return money;
        }

        public String getPrice() {
            return price;
        }

        public String getCoin() {
            return coin;
        }
    }
}
