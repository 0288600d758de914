/*
 * Binds each image entry of a list to one cell that holds a single SimpleDraweeView, and loads the
 * entry's URL through Fresco as a resized request. The view with id head is registered as a child
 * click target, so taps on it reach the adapter's item child click listener along with the cell
 * position.
 */
package com.quaberio.mengmi.ui.main.adapter;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.system.mylibrary.utils.SizeUtil;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.main.bean.OtherBean;

import java.util.List;

public class OtherInfoIvAdapter extends BaseQuickAdapter<OtherBean.ImgsBean, BaseViewHolder> {
    public OtherInfoIvAdapter(List<OtherBean.ImgsBean> data) {
        super(R.layout.fragment_userinfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherBean.ImgsBean item) {
        SimpleDraweeView child_iv = helper.getView(R.id.head);
        Uri uri = Uri.parse(item.getImg());
        helper.addOnClickListener(R.id.head);
        // Fresco decodes the bitmap to about the size that SizeUtil.dp2px returns for 117 on both
        // sides, not at full resolution, which keeps each cell's memory use bounded.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(SizeUtil.dp2px(117.0F), SizeUtil.dp2px(117.0F)))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled cell is
        // rebound, and autoplay starts animated images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(child_iv.getController())
                .setAutoPlayAnimations(true)
                .build();

        // 设置DraweeController
        child_iv.setController(controller);

    }
}
