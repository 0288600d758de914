/*
 * Binds family member rows: avatar, nickname, signature, a role badge chosen from the member type,
 * and a sex icon in iv_room. That icon is visible only when the member has a room. The avatar and
 * iv_room are registered as child click targets for the host.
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

public class FamilyDetailAdapter extends BaseQuickAdapter<GroupInfoBean.RowsBean, BaseViewHolder> {


    public FamilyDetailAdapter(List<GroupInfoBean.RowsBean> topics) {
        super(R.layout.family_item_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfoBean.RowsBean item) {
        SimpleDraweeView sd_image = (SimpleDraweeView) helper.getView(R.id.avter_img);
        helper.addOnClickListener(R.id.avter_img);

        TextView roomTv = (TextView) helper.getView(R.id.tv_statue);

        sd_image.setImageURI(item.getHeader_img());

        //名字
        helper.setText(R.id.item_name, item.getNick_name());

        //内容
        helper.setText(R.id.item_desc, item.getSign());
        // Type 1 is a plain member, and the badge is hidden. Type 2 shows the manager label on
        // btn_gl, and type 3 shows the patriarch label on btn_zz. Other type values change nothing
        // on the badge.
        int type = item.getType();

        switch (type) {
            case 1:
                //成员
                roomTv.setVisibility(View.GONE);
                break;
            case 2:
                //管理
                roomTv.setText("管理");
                roomTv.setVisibility(View.VISIBLE);
                roomTv.setBackgroundResource(R.drawable.btn_gl);
                break;
            case 3:
                //族长
                roomTv.setText("族长");
                roomTv.setVisibility(View.VISIBLE);
                roomTv.setBackgroundResource(R.drawable.btn_zz);
                break;
        }

        // Sex 1 selects the male icon; every other value, including 0, selects the female icon.
        if (item.getSex() == 1) {
            //男
            helper.setImageResource(R.id.iv_room, R.mipmap.ic_man);
        } else {
            //女
            helper.setImageResource(R.id.iv_room, R.mipmap.ic_woman);
        }

        // iv_room serves as both the sex icon and the room indicator. Its image is set first and
        // then hidden when room_id is 0, so the icon appears only for members who are in a room.
        if (item.getRoom_id() == 0) {
            //没房间
            helper.setVisible(R.id.iv_room, false);
        } else {
            helper.setVisible(R.id.iv_room, true);
        }

        // This is registered on every bind; while iv_room is hidden, it receives no taps.
        helper.addOnClickListener(R.id.iv_room);
    }

}
