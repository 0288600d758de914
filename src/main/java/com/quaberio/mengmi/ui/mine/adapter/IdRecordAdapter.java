/*
 * Binds ID-change records: the uuid after an ID: prefix, the tips text, the creation time and,
 * when an info object is present, the related user's nickname in tv_name.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.IdRecordBean;

import java.util.List;

public class IdRecordAdapter extends BaseQuickAdapter<IdRecordBean.DataBean, BaseViewHolder> {


    public IdRecordAdapter(List<IdRecordBean.DataBean> datas) {
        super(R.layout.idrecord_adapte, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdRecordBean.DataBean item) {

        //ID
        helper.setText(R.id.item_name, "ID:" + item.getUuid());

        //内容
        helper.setText(R.id.tv_remark, item.getTips());

        //日期
        helper.setText(R.id.text_data, item.getCreate_time());
        // tv_name is a child click target even when its text is blank.
        helper.addOnClickListener(R.id.tv_name);
        IdRecordBean.DataBean.InfoBean info = item.getInfo();
        // info is optional; without it the nickname text is cleared.
        if (info!=null){
            helper.setText(R.id.tv_name, info.getNick_name());
        } else {
            helper.setText(R.id.tv_name, "");
        }
    }

}
