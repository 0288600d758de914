/*
 * Renders the shop's list of avatar frames. Each cell shows either an animated SVGA view or a
 * static Fresco view, depending on which URL the entry carries, and then fills in the name, price
 * and duration text.
 */
package com.quaberio.mengmi.ui.main.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.bean.HeadsEntity;
import com.quaberio.mengmi.utils.FrescoUtil;

import java.util.List;

public class ShopHeadAdapter extends BaseQuickAdapter<HeadsEntity, BaseViewHolder> {
    public ShopHeadAdapter(List<HeadsEntity> data) {
        super(R.layout.item_shop_head, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadsEntity item) {
        SVGAImageView svgaView = helper.getView(R.id.svga_head);
        SimpleDraweeView imageView = helper.getView(R.id.iv_frame);
        // The animated asset takes priority: when img is set, FrescoUtil plays it in the SVGA view
        // and the static view is hidden, even if a thumbnail is also present.
        if (!TextUtils.isEmpty(item.getImg())) {// 动态头像
            imageView.setVisibility(View.GONE);
            svgaView.setVisibility(View.VISIBLE);
            FrescoUtil.loadAnimation(mContext, item.getImg(), svgaView);
        } else if (!TextUtils.isEmpty(item.getThumbnail())) {// 静态头像
            svgaView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(item.getThumbnail());
        } else {
            svgaView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, item.getHead_name());
        helper.setText(R.id.tv_price, item.getPrice());
        // The expiry value is shown as a count followed by the character for days, so 30 is
        // displayed as "30天".
        helper.setText(R.id.tv_time, item.getExpire_time() + "天");
    }
}
