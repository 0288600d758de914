/*
 * Fills each followed-user row with an avatar, nickname and status, shows a room icon only for
 * users in a room, and picks the sex icon. The room icon and the avatar are child click targets,
 * so taps on them reach the item child click listener with the row position.
 */
package com.quaberio.mengmi.ui.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.AttentionListBean;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionListBean.DataBean, BaseViewHolder>{

    public AttentionAdapter(List<AttentionListBean.DataBean> data) {
        super(R.layout.msg_attention_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionListBean.DataBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.item_head);
        imageView.setImageURI(item.getHeader_img());
        helper.setText(R.id.item_name, item.getNick_name());
        helper.setText(R.id.item_status, item.getStatus());

       helper.addOnClickListener(R.id.iv_room);
       helper.addOnClickListener(R.id.item_head);
        // A room_id of 0 hides the room icon while keeping its space; any other id, including a
        // negative one, shows it.
        if(item.getRoom_id() == 0){
            helper.setVisible(R.id.iv_room,false);
        } else{
            helper.setVisible(R.id.iv_room,true);
        }
        // The sex icon: sex 1 shows ic_man and any other value shows ic_woman.
        if(item.getSex() == 1){
            helper.setImageResource(R.id.iv_sex,R.mipmap.ic_man);
        }else{
            helper.setImageResource(R.id.iv_sex,R.mipmap.ic_woman);
        }
    }
}
