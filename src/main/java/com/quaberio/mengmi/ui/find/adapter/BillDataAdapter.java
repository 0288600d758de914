/*
 * Fills each row of a list of gift entries. A thumbnail is loaded by URI into a Fresco view. One
 * line joins the sender nickname, a fixed word, the recipient nickname, the gift name, "x" and the
 * count. The total is shown as a whole number after a plus sign.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.BillDataBean;

import java.text.DecimalFormat;
import java.util.List;

public class BillDataAdapter extends BaseQuickAdapter<BillDataBean.DataBean, BaseViewHolder> {
    public BillDataAdapter(List<BillDataBean.DataBean> data) {
        super(R.layout.datay_bill_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDataBean.DataBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv);
        simpleDraweeView.setImageURI(item.getThumbnail());
        helper.setText(R.id.tv_content, item.getNick_name() + "赠送" + item.getTo_user_nick_name() + item.getGift_name() + "x" + item.getNum());
        String total = item.getTotal();
        // The "###" pattern drops the fraction and rounds halves to the even neighbour: "12.5"
        // shows +12, "13.5" shows +14, "1234.6" shows +1235. A null or non-numeric total makes
        // Double.valueOf throw.
        DecimalFormat df = new DecimalFormat("###");
        df.setGroupingUsed(false);
        helper.setText(R.id.tv_dou, "+" + df.format(Double.valueOf(total)));
    }
}
