/*
 * Shows a numbered user list from the list nested in UUidActBean. Each row gets the user's header
 * image, a one-based position, the nickname, and the total rounded to a whole number.
 */
package com.quaberio.mengmi.ui.find.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.find.bean.UUidActBean;

import java.text.DecimalFormat;
import java.util.List;

public class UUidActAdapter extends BaseQuickAdapter<UUidActBean.ThisBean.ListBean, BaseViewHolder> {


    public UUidActAdapter(List<UUidActBean.ThisBean.ListBean> data) {
        super(R.layout.uuid_adapte, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UUidActBean.ThisBean.ListBean item) {
        UUidActBean.ThisBean.ListBean.UserInfoBean userInfo = item.getUserInfo();
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.iv);
        simpleDraweeView.setImageURI(userInfo.getHeader_img());
        // The number follows the layout position, so position 0 shows "1".
        helper.setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.tv_content, item.getUserInfo().getNick_name());
        String total = item.getTotal();
        // With grouping off, "12345.5" prints as "12346" with no separators. Halves go to the even
        // neighbour, so "2.5" gives "2". A null or non-numeric total throws.
        DecimalFormat df = new DecimalFormat("###");
        df.setGroupingUsed(false);
        helper.setText(R.id.tv_dou, df.format(Double.valueOf(total)));
    }
}
