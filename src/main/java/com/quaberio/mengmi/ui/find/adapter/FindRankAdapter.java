/*
 * Renders a ranking list in which the first three layout positions get their own rank-number image
 * and head frame. Every later row clears both and shows its one-based rank as text. Each row also
 * loads the user's header image with Glide, cropped to a circle, and shows the nickname and sign
 * from the item's user info.
 */
package com.quaberio.mengmi.ui.find.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.rank.bean.RankBean;

import java.util.List;

public class FindRankAdapter extends BaseQuickAdapter<RankBean.DataBean, BaseViewHolder> {


    public FindRankAdapter(List<RankBean.DataBean> dts) {
        super(R.layout.item_find_rank, dts);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean.DataBean item) {
        ImageView ivRankNum = helper.getView(R.id.iv_rank_num);
        ImageView ivHeadImg = helper.getView(R.id.iv_head_img);
        // Every branch sets both images because row holders are reused. Without the else branch, a
        // row scrolled in at position 5 could keep the medal and frame left over from a top-three
        // row.
        if (helper.getLayoutPosition() == 0) {
            ivRankNum.setImageResource(R.mipmap.ic_rank_num_1);
            ivHeadImg.setBackgroundResource(R.mipmap.ic_rank_head_1);
        } else if (helper.getLayoutPosition() == 1) {
            ivRankNum.setImageResource(R.mipmap.ic_rank_num_2);
            ivHeadImg.setBackgroundResource(R.mipmap.ic_rank_head_2);
        } else if (helper.getLayoutPosition() == 2) {
            ivRankNum.setImageResource(R.mipmap.ic_rank_num_3);
            ivHeadImg.setBackgroundResource(R.mipmap.ic_rank_head_3);
        } else {
            ivRankNum.setImageDrawable(null);
            ivHeadImg.setBackgroundResource(0);
            // Position 3 shows "4": the + 1 is added as an int before the join with "" turns it
            // into text.
            helper.setText(R.id.tv_number, helper.getLayoutPosition() + 1 + "");
        }

        // The head image goes into the foreground while the frame set above stays as the
        // background, so a top-three head is drawn over its frame.
        Glide.with(mContext)
                .load(item.getUserInfo().getHeader_img())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivHeadImg);
        helper.setText(R.id.tv_content, item.getUserInfo().getNick_name());
        helper.setText(R.id.tv_sign, item.getUserInfo().getSign());
    }
}
