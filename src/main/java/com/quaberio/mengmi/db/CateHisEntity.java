/*
 * greenDAO entity for one category history row: a category id, its name and a selection flag,
 * keyed by an auto-incremented Long id.
 */
package com.quaberio.mengmi.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历史记录的entity
 */
@Entity
public class CateHisEntity {

    /**
     * Boxed Long, so a null id lets greenDAO assign the next autoincrement key on insert.
     */
    @Id(autoincrement = true)
    private Long _id;
    private int cid;
    private String cate_name;
    private boolean isSelect;


    /**
     * Parameter order differs from field order: isSelect comes before cate_name.
     */
    public CateHisEntity(Long _id, int cid, boolean isSelect, String cate_name) {
        this._id = _id;
        this.cid = cid;
        this.isSelect = isSelect;
        this.cate_name = cate_name;
    }



    public CateHisEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getCid() {
        return this.cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCate_name() {
        return this.cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }



}
