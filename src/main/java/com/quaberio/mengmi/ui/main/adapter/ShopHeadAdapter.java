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
        SimpleDraweeView imageView = helper.getView(2131296704);
        // The animated img takes priority when both fields are set. The static thumbnail is used
        // only when img is empty.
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
        helper.setText(2131297506, item.getHead_name());
        helper.setText(2131297521, item.getPrice());
        // Expiry is a day count, for example 30 is shown as "30天".
        helper.setText(2131297546, item.getExpire_time() + "天");
    }
}
