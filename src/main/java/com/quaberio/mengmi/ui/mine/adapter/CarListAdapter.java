/*
 * Lists car items, each with a Glide-loaded thumbnail, a validity line and the price.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.CarItem;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarItem, BaseViewHolder> {


    public CarListAdapter(List<CarItem> datas) {
        super(R.layout.car_adapte, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarItem item) {
        ImageView image = helper.getView(R.id.car_img);
        Glide.with(mContext).load(item.getThumbnail())
                .into(image);

        //有效期
        int expire_time = item.getExpire_time();
        // An expire_time of 0 shows the permanent label. Any other value, for example 30, shows
        // the validity prefix followed by 30 and the day unit.
        if (expire_time != 0) {
            helper.setText(R.id.text_data, "有效期：" + expire_time + "天");
        } else {
            helper.setText(R.id.text_data, "永久");
        }

        //钱
        helper.setText(R.id.tv_price, "" + item.getPrice());

    }

}
