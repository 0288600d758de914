/*
 * Holds a list of profile image entries behind a plain getter and setter, which store and return
 * the same list reference with no checks.
 */
package com.quaberio.mengmi.ui.mine.bean;

import com.quaberio.mengmi.model.UserInfoModel;

import java.util.List;

public class ImageBannerBean {
    private List<UserInfoModel.ImgsBean> imgs;

    public List<UserInfoModel.ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<UserInfoModel.ImgsBean> imgs) {
        this.imgs = imgs;
    }
}
