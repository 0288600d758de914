/*
 * Lists family groups with the group cover image, group name, member count followed by the people
 * unit, and the total from the outer record.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.FamilyHisBean;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<FamilyHisBean.DataBean, BaseViewHolder> {


    public FamilyAdapter(List<FamilyHisBean.DataBean> topics) {
        super(R.layout.family_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyHisBean.DataBean item) {
        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.avter_img);
        // chatGroup is dereferenced without a check, so each record must carry one; every shown
        // field except the total comes from it.
        FamilyHisBean.DataBean.ChatGroupBean chatGroup = item.getChatGroup();
        String img = chatGroup.getImg();
        // img may hold several comma-separated URLs, and only the first is shown. For example,
        // "a.png,b.png" loads a.png, while a value with no comma is used as it is.
        if (img.contains(",")) {
            sd_image.setImageURI(img.split(",")[0]);
        } else {
            sd_image.setImageURI(chatGroup.getImg());
        }
        //名字
        helper.setText(R.id.item_name, chatGroup.getGroup_name());
        //人数
        helper.setText(R.id.item_desc, chatGroup.getUser_count() + "人");
        //总数
        helper.setText(R.id.tv_total, item.getTotal());

    }

}
