/*
 * Binds each nearby-user entry to a row. The row shows the head image through Fresco, the nickname
 * and the sign. It also shows the distance with two decimals and a km suffix, and an icon chosen
 * from the sex value.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.NearByBean;

import java.text.DecimalFormat;
import java.util.List;

public class NearPersionAdapter extends BaseQuickAdapter<NearByBean, BaseViewHolder> {
    public NearPersionAdapter(List<NearByBean> data) {
        super(R.layout.nearpersionadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearByBean item) {

        SimpleDraweeView ivHead = helper.getView(R.id.head_iv);
        ivHead.setImageURI(item.getHeader_img());
        helper.setText(R.id.nickname_tv, item.getNick_name());
        helper.setText(R.id.desc_tv, item.getSign());
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        // The distance is parsed as a float first, so "1.5" displays as 1.50km and "3" as 3.00km.
        // Text that is not a number makes Float.valueOf throw.
        String format = df.format(Float.valueOf(item.getDistance()));//返回的是String类型
        helper.setText(R.id.cancle_tv, format + "km");

        // Sex 1 shows man_icon; any other value, including 0, falls through to woman_icon.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.iv_sex, R.mipmap.man_icon);
        } else {
            helper.setImageResource(R.id.iv_sex, R.mipmap.woman_icon);
        }
    }
}
