/*
 * Shows a numbered list of users from GiftActBean items. Each row gets the user's header image
 * through Fresco, a one-based position number, the nickname, and the total exactly as given.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.GiftActBean;

import java.util.List;

public class GiftActAdapter extends BaseQuickAdapter<GiftActBean.ListBean, BaseViewHolder> {


    public GiftActAdapter(List<GiftActBean.ListBean> data) {
        super(R.layout.gift_adapte, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftActBean.ListBean item) {
        GiftActBean.ListBean.UserInfoBean userInfo = item.getUserInfo();
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv);
        simpleDraweeView.setImageURI(userInfo.getHeader_img());
        // The number comes from the layout position, not from any field of the item, so position 0
        // shows "1".
        helper.setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_content, item.getUserInfo().getNick_name());
        // The total is set as is, with no number formatting, unlike UUidActAdapter, which rounds
        // it.
        helper.setText(R.id.tv_dou, item.getTotal());
    }
}
