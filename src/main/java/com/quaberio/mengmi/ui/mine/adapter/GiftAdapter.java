/*
 * Lists gift records with the thumbnail, nickname, gift name, date and count. It also shows a
 * caption in eada_1tv chosen by a list mode that the host sets through setType. One mode applies
 * to every row, so it must be set before rows are bound or the list must be refreshed afterwards.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.GiftListBean;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftListBean.DataBean, BaseViewHolder> {


    /**
     * The list mode is 0 for all, 1 for received and 2 for sent, and it starts at 0.
     */
    private int type = 0;

    public GiftAdapter(List<GiftListBean.DataBean> topics) {
        super(R.layout.earnings_adapte, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.DataBean item) {

        helper.addOnClickListener(R.id.image_v);

        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.gift_img);
        TextView textView = (TextView) helper.getView(R.id.eada_1tv);

        sd_image.setImageURI(item.getThumbnail());

        //名字
        helper.setText(R.id.textView2, item.getNick_name());

        //内容
        helper.setText(R.id.gift_name_tv, item.getGift_name());

        //日期
        helper.setText(R.id.text_data, item.getCreate_time());

        helper.setText(R.id.gift_number_tv, "x" + item.getNum());

        // Mode 0 leaves the caption text untouched, mode 1 writes the received caption and mode 2
        // writes the sent caption.
        switch (type) {
            case 0:
                //全部

                break;
            case 1:
                //收到的
                textView.setText("送给您");
                break;
            case 2:
                //赠送的
                textView.setText("赠送出的礼物");
            default:
                break;

        }

    }

    /**
     * Changing the mode does not redraw anything; rows pick up the new value on their next convert
     * call.
     */
    public void setType(int type) {
        this.type = type;
    }
}
