/*
 * Shows the picked image URIs for a post being composed, one thumbnail per string, each decoded by
 * Fresco at a fixed size.
 */
package com.quaberio.mengmi.ui.mine.adapter;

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

import java.util.List;

public class IssueIvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public IssueIvAdapter(List<String> data) {
        super(R.layout.fragment_issue_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView imageView = helper.getView(R.id.car_img);
        // Each item string is parsed as a URI. The decode is downsampled to 117dp square,
        // converted to pixels by SizeUtil, so large picked photos are not decoded at full size.
        Uri uri = Uri.parse(item);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(SizeUtil.dp2px(117.0F), SizeUtil.dp2px(117.0F)))
                .build();
        // Reusing the view's old controller lets Fresco recycle it when the row is rebound, and
        // animated images start playing once they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);

    }
}
