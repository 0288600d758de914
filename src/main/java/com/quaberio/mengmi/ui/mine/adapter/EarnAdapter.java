/*
 * Binds gift-earning records: the gift thumbnail through Glide, the sender's nickname, the
 * creation time, the gift name and the gift count.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.UserProfitBean;

import java.util.List;

public class EarnAdapter extends BaseQuickAdapter<UserProfitBean.DataBean, BaseViewHolder> {

    public EarnAdapter(List<UserProfitBean.DataBean> datas) {
        super(R.layout.earnings_adapte2, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProfitBean.DataBean item) {

        ImageView imageView = helper.getView(R.id.gift_img);
        // image_v is registered as a child click target, and the host's listener handles the tap.
        helper.addOnClickListener(R.id.image_v);
        Glide.with(mContext).load(item.getThumbnail())
                .into(imageView);

        //名字
        helper.setText(R.id.textView2, item.getNick_name());

        //日期
        helper.setText(R.id.text_data, item.getCreate_time());

        //礼物名
        helper.setText(R.id.gift_name_tv, item.getGift_name());

        // The count is appended to a literal x; for example, num 3 shows x3.
        helper.setText(R.id.gift_number_tv, "x" + item.getNum());

    }

}
