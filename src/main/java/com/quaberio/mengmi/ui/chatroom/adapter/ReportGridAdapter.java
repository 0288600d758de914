/*
 * Binds ReportBean items into a grid of labelled checkboxes, showing each reason's text and its
 * selected flag.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.bean.ReportBean;

import java.util.List;

public class ReportGridAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {


    public ReportGridAdapter(List<ReportBean> data) {
        super(R.layout.fragment_report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        helper.setText(R.id.tv_check, item.getReport());
        CheckBox icCheck = helper.getView(R.id.ic_check);
        // The checkbox is reset from isSelect on every bind, so a tap must also update the bean,
        // or the state is lost when the row is rebound.
        icCheck.setChecked(item.isSelect());

    }
}
