/*
 * Shows purchase records as an item thumbnail, a title made from the remark plus the car name, and
 * the price. For records that are not plain purchases, it also shows the other user's avatar and
 * nickname. The user block is shown or hidden on every bind, so a recycled row always matches its
 * record.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.BuyRecordBean;

import java.util.List;

public class BuyRecordAdapter extends BaseQuickAdapter<BuyRecordBean.DataBean, BaseViewHolder> {


    public BuyRecordAdapter(List<BuyRecordBean.DataBean> datas) {
        super(R.layout.record_adapte, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyRecordBean.DataBean item) {
        ImageView image = helper.getView(R.id.car_img);
        LinearLayout llUser = helper.getView(R.id.ll_user);
        SimpleDraweeView sdPic = helper.getView(R.id.sd_header_pic);

        Glide.with(mContext).load(item.getThumbnail())
                .into(image);

        //名字
        String remark = item.getRemark();
        // The remark and car name are joined with no separator; for example, remark 购买 and car
        // name X give 购买X.
        helper.setText(R.id.tv_name, remark + item.getCar_name());
        // Any remark other than the purchase literal counts as involving another user, so
        // getUserInfo is dereferenced here and must not be null for those records.
        if (!remark.equals("购买")) {
            llUser.setVisibility(View.VISIBLE);
            sdPic.setImageURI(item.getUserInfo().getHeader_img());
            // tv_username is registered as a click target only on rows that show the user block.
            helper.addOnClickListener(R.id.tv_username);
            helper.setText(R.id.tv_username, item.getUserInfo().getNick_name());
        } else {
            llUser.setVisibility(View.GONE);
        }

        //价格
        helper.setText(R.id.tv_price, String.valueOf(item.getPrice()));

    }

}
