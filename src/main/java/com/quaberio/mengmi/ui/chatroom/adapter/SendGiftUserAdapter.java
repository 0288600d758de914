/*
 * Binds each seat as a selectable recipient in the send-gift list. An occupied seat shows its
 * avatar, or its seat label when it has no avatar, and its checkbox mirrors isCheck. An empty seat
 * always shows the seat label and an unchecked box.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean;

import java.util.List;

public class SendGiftUserAdapter extends BaseQuickAdapter<WheatBean, BaseViewHolder> {

    public SendGiftUserAdapter(List<WheatBean> data) {
        super(R.layout.sendgift_user_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WheatBean item) {
        CheckBox clIvCheck = helper.getView(R.id.iv_check);
        //当前座位处用户是否为空，0为空
        if (!TextUtils.isEmpty(item.getUser_id()) && !item.getUser_id().equals("0")) {
            if (!TextUtils.isEmpty(item.getHeader_img())) {
                helper.setVisible(R.id.iv_wair_online, true);
                ImageView userIcon = helper.getView(R.id.iv_wair_online);
                Glide.with(mContext)
                        .load(item.getHeader_img())
                        .into(userIcon);
            } else {
                helper.setVisible(R.id.iv_wair_online, false);
                //麦位置
                int wheat_id = item.getWheat_id();
                // Seat numbering: wheat_id 1 is the host, and the rest are shifted down by one, so
                // wheat_id 3 is labelled "2麦".
                if (wheat_id == 1) {
                    helper.setText(R.id.tv_wheat_id, "房主");
                } else {
                    helper.setText(R.id.tv_wheat_id, (wheat_id - 1) + "麦");
                }
            }
            clIvCheck.setChecked(item.isCheck());
        } else {
            helper.setVisible(R.id.iv_wair_online, false);
            //麦位置
            int wheat_id = item.getWheat_id();
            if (wheat_id == 1) {
                helper.setText(R.id.tv_wheat_id, "房主");
            } else {
                helper.setText(R.id.tv_wheat_id, (wheat_id - 1) + "麦");
            }
            // Forced unchecked so a recycled row cannot show a stale selection for an empty seat.
            clIvCheck.setChecked(false);
        }

    }
}
