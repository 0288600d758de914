/*
 * Holds a wallet's total, coin and cash amounts as strings, readable only through getters.
 */
package com.quaberio.mengmi.model;

public class UserWalletBean {
    private String total;
    private String coin;
    private String cash;

    public String getTotal() {
        return total;
    }

    public String getCoin() {
        return coin;
    }

    public String getCash() {
        return cash;
    }
}
