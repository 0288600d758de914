/*
 * Fills each applicant row with the avatar, loaded through Fresco from the header image URL, and
 * the nickname, and marks set_tv as a clickable child view.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.ApplyBean;

import java.util.List;

public class ApplyListAdapter extends BaseQuickAdapter<ApplyBean.DataBean, BaseViewHolder> {


    public ApplyListAdapter(List<ApplyBean.DataBean> topics) {
        super(R.layout.family_apply_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyBean.DataBean item) {

        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.avter_img);
        sd_image.setImageURI(item.getHeader_img());

        //名字
        helper.setText(R.id.item_name, item.getNick_name());

        // Taps on set_tv go to the OnItemChildClickListener the host registers on this adapter and
        // are not handled here.
        helper.addOnClickListener(R.id.set_tv);

    }

}
