/*
 * Shows the dress items the user owns. Each row has an animated SVGA asset or a static thumbnail,
 * the item name, an in-use marker and an end date formatted by DateUtil.
 */
package com.quaberio.mengmi.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.bean.ShopMyDressEntity;
import com.quaberio.mengmi.utils.DateUtil;
import com.quaberio.mengmi.utils.FrescoUtil;

import java.util.List;

public class ShopMyDressAdapter extends BaseQuickAdapter<ShopMyDressEntity, BaseViewHolder> {
    public ShopMyDressAdapter(List<ShopMyDressEntity> data) {
        super(R.layout.item_shop_my_dress, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopMyDressEntity item) {
        ImageView imageView = helper.getView(R.id.iv_img);
        SVGAImageView svgaView = helper.getView(R.id.svga_head);
        // Same priority as the shop list: img is played as an animation, otherwise the thumbnail
        // is loaded through Glide into the plain ImageView.
        if (!TextUtils.isEmpty(item.getImg())) {
            svgaView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            FrescoUtil.loadAnimation(mContext, item.getImg(), svgaView);
        } else if (!TextUtils.isEmpty(item.getThumbnail())) {
            svgaView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getThumbnail()).into(imageView);
        }
        helper.setText(R.id.tv_name, item.getName());
        // setGone takes a visible flag, so is_use 0 hides the tv_statue marker and is_use 1 shows
        // it.
        if (item.getIs_use() == 0) {
            helper.setGone(R.id.tv_statue, false);
        } else if (item.getIs_use() == 1) {
            helper.setGone(R.id.tv_statue, true);
        }
        // The label "到期日期：" (expiry date) is followed by end_time as converted by
        // DateUtil.stampToDate3.
        helper.setText(R.id.tv_time, "到期日期：" + DateUtil.stampToDate3(item.getEnd_time()));
    }
}
