/*
 * greenDAO entity for one history record, storing a name and a type string under an
 * auto-incremented Long id.
 */
package com.quaberio.mengmi.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 历史记录的entity
 */
@Entity
public class HisEntity {

    /**
     * Leave null when inserting so greenDAO assigns the next autoincrement key.
     */
    @Id(autoincrement = true)
    private Long _id;
    private String hisName;
    private String type;


    /**
     * Arguments follow field order: id, name, type.
     */
    public HisEntity(Long _id, String hisName, String type) {
        this._id = _id;
        this.hisName = hisName;
        this.type = type;
    }

    public HisEntity() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getHisName() {
        return this.hisName;
    }

    public void setHisName(String hisName) {
        this.hisName = hisName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
