/*
 * Renders blacklist entries as a circle-cropped avatar loaded by Glide, the nickname and the
 * status text. Two child views are registered so the host can react to taps on them.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.BlackNameBean;
import com.quaberio.mengmi.view.widget.RoundImageView;

import java.util.List;

public class BlackNameAdapter extends BaseQuickAdapter<BlackNameBean.DataBean, BaseViewHolder> {


    public BlackNameAdapter(List<BlackNameBean.DataBean> topics) {
        super(R.layout.blackname_adapter, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackNameBean.DataBean item) {

        RoundImageView image = helper.getView(R.id.image_v);
        // Glide is tied to the adapter's mContext, and the CircleCrop transform crops the bitmap
        // to a circle before it reaches the RoundImageView.
        Glide.with(mContext).load(item.getHeader_img())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(image);

        //名字
        helper.setText(R.id.textView2, item.getNick_name());
        //内容
        helper.setText(R.id.text_data, item.getStatus());

        // Both imageView and item_text1 report taps through the same child-click listener, so the
        // host must tell them apart by view id.
        helper.addOnClickListener(R.id.imageView);
        helper.addOnClickListener(R.id.item_text1);

    }

}
