/*
 * Shows the user's gifts as thumbnails, with the gift count in parentheses below each one; for
 * example, num 5 shows (5).
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.model.UserInfoModel;

import java.util.List;

public class MyGiftAdapter extends BaseQuickAdapter<UserInfoModel.GiftListBean, BaseViewHolder> {

    public MyGiftAdapter(List<UserInfoModel.GiftListBean> datas) {
        super(R.layout.mygift_adapte, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.GiftListBean item) {
        ImageView image = helper.getView(R.id.car_img);
        // Glide loads the gift thumbnail URL into car_img, while the count is set as plain text.
        Glide.with(mContext).load(item.getThumbnail())
                .into(image);

        helper.setText(R.id.tv_giftnum, "(" + item.getNum() + ")");
    }

}
