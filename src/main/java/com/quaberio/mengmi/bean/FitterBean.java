package com.quaberio.mengmi.bean;

public class FitterBean {
    private String word;

    public String getWord() {
        return word;
    }
}
