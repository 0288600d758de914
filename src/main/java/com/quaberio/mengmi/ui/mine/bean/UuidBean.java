/*
 * One uuid entry: a string id, an int uuid and an int is_use, which reads 0 when absent.
 */
package com.quaberio.mengmi.ui.mine.bean;

public class UuidBean {
    private String id;
    private int uuid;
    private int is_use;

    public String getId() {
        return id;
    }

    public int getUuid() {
        return uuid;
    }

    public int getIs_use() {
        return is_use;
    }
}
