/*
 * Drives the family management list. Each member row shows an avatar and nickname, and set_tv is
 * set up as an action button whose label depends on the member's role.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.GroupInfoBean;

import java.util.List;

public class FamilyManagerListAdapter extends BaseQuickAdapter<GroupInfoBean.RowsBean, BaseViewHolder> {


    public FamilyManagerListAdapter(List<GroupInfoBean.RowsBean> topics) {
        super(R.layout.family_manage_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfoBean.RowsBean item) {

        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.avter_img);
        TextView setTv =  helper.getView(R.id.set_tv);


        sd_image.setImageURI(item.getHeader_img());

        //名字
        helper.setText(R.id.item_name, item.getNick_name());

        int type =item.getType();

        // Type 1 shows the set-as-manager label and type 2 the cancel-manager label, and both make
        // set_tv clickable. Type 3, the patriarch, hides the button, so that role cannot be
        // toggled from this list. The host's click handler must read the item's type to know which
        // action was tapped.
        switch (type){
            case 1:
                //成员
                setTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.set_tv,"设为管理");
                helper.addOnClickListener(R.id.set_tv);
                break;
            case 2:
                //管理
                setTv.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.set_tv);
                helper.setText(R.id.set_tv,"取消管理");
                break;
            case 3:
                //族长
                setTv.setVisibility(View.GONE);
                break;
        }

    }

}
