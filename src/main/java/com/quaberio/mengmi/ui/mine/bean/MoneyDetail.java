/*
 * A cash string and a list of entries, each with remark, creation time, a money string and an int
 * type. money is text, so totals need parsing; type reads 0 when missing, the same as a real 0.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class MoneyDetail {
    private List<DataBean> data;
    private String cash;

    public List<DataBean> getData() {
        return data;
    }

    public String getCash() {
        return cash;
    }

    public static class DataBean {
        private String remark;
        private String create_time;
        private String money;
        private int type;

        public String getRemark() {
            return remark;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public int getType() {
            return type;
        }
    }
}
