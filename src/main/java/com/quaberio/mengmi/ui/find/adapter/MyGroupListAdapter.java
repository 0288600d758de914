/*
 * Lists rooms with a name, an image and a total rounded to a whole number. Two child views are
 * made clickable, so the listener set on the adapter decides what a tap on the toggle label or the
 * image does. The toggle label's text follows the item's is_join_count value.
 */
package com.quaberio.mengmi.ui.find.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.MyGroupBean;

import java.text.DecimalFormat;
import java.util.List;

public class MyGroupListAdapter extends BaseQuickAdapter<MyGroupBean.ListBean, BaseViewHolder> {


    public MyGroupListAdapter(List<MyGroupBean.ListBean> data) {
        super(R.layout.mygrouplist_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean.ListBean item) {

        TextView tvName = helper.getView(R.id.tv_content);
        SimpleDraweeView ivHead = helper.getView(R.id.iv);
        tvName.setText(item.getRoom_name());
        String total = item.getTotal();
        // "###" prints the total with no decimals and rounds halves to even, so "99.5" becomes
        // "100". A null or non-numeric total makes Double.valueOf throw.
        DecimalFormat df = new DecimalFormat("###");
        df.setGroupingUsed(false);
        helper.setText(R.id.tv_dou, df.format(Double.valueOf(total)));
        ivHead.setImageURI(item.getImg());

        // Registering these ids lets the adapter's item-child click listener receive taps on the
        // label and the image.
        helper.addOnClickListener(R.id.cancle_tv);
        helper.addOnClickListener(R.id.iv);

        // Only a value of exactly 1 picks the first label; 0 or any other value picks the second.
        if (item.getIs_join_count() == 1) {
            helper.setText(R.id.cancle_tv, "取消流水");
        } else {
            helper.setText(R.id.cancle_tv, "加入流水");
        }
    }
}
