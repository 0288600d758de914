/*
 * Lists the user's ids, marking the one in use with a default icon and offering a set button on
 * every other row. Taps on that button reach the host as child clicks on set_tv.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.UuidBean;

import java.util.List;

public class MyUuidAdapter extends BaseQuickAdapter<UuidBean, BaseViewHolder> {
    public MyUuidAdapter(List<UuidBean> data) {
        super(R.layout.myuuid_adapte, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UuidBean item) {
        helper.addOnClickListener(R.id.set_tv);
        helper.setText(R.id.uuid_tv, String.valueOf(item.getUuid()));
        // An is_use of 1 marks the active id, while any other value hides the icon and shows the
        // button.
        if (item.getIs_use() == 1) {
            helper.setVisible(R.id.iv_default, true);
            helper.setVisible(R.id.set_tv, false);
        } else {
            helper.setVisible(R.id.iv_default, false);
            helper.setVisible(R.id.set_tv, true);
            helper.addOnClickListener(R.id.set_tv);
        }
    }
}
