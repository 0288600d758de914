/*
 * Renders visited-room history: the room cover through Fresco, the room name, the online count
 * with the online suffix, the formatted visit time and a lock marker.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.HistoryBean;

import java.util.List;

public class FootPrientAdapter extends BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> {


    public FootPrientAdapter(List<HistoryBean.DataBean> topics) {
        super(R.layout.footprint_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean.DataBean item) {

        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.image_v);

        sd_image.setImageURI(item.getImg());

        //名字
        helper.setText(R.id.textView2, item.getRoom_name());

        //内容
        helper.setText(R.id.eada_1tv, item.getOnlineUser()+"人在线");

        //日期
        helper.setText(R.id.text_data, item.getFormatTime());

        // Only is_lock equal to 1 shows the lock icon. Any other value hides it, and both branches
        // set visibility so recycled rows are reset.
        if (item.getIs_lock()==1){
            helper.setVisible(R.id.is_lock,true);
        }else {
            helper.setVisible(R.id.is_lock,false);
        }

    }

}
