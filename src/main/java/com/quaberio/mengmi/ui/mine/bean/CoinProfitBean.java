/*
 * Holds a list of remark and coin pairs, both strings; the list itself is null unless filled from
 * outside.
 */
package com.quaberio.mengmi.ui.mine.bean;

import java.util.List;

public class CoinProfitBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String remark;
        private String coin;

        public String getRemark() {
            return remark;
        }

        public String getCoin() {
            return coin;
        }
    }
}
