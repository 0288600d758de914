/*
 * Pairs a balance string with an alipay object holding account id, account and real name; alipay
 * stays null when nothing is filled, so check it before reading its fields.
 */
package com.quaberio.mengmi.ui.mine.bean;

public class MoneyCashViewBean {
    private AlipayBean alipay;
    private String balance;

    public AlipayBean getAlipay() {
        return alipay;
    }

    public String getBalance() {
        return balance;
    }

    public static class AlipayBean {
        private String account_id;
        private String account;
        private String real_name;

        public String getAccount_id() {
            return account_id;
        }

        public String getAccount() {
            return account;
        }

        public String getReal_name() {
            return real_name;
        }
    }
}
