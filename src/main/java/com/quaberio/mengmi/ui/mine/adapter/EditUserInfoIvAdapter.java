/*
 * Shows the user's profile photos in the edit grid, each decoded by Fresco at a fixed size, with a
 * delete icon registered as a child click target.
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
import com.quaberio.mengmi.model.UserInfoModel;

import java.util.List;

public class EditUserInfoIvAdapter extends BaseQuickAdapter<UserInfoModel.ImgsBean, BaseViewHolder> {
    public EditUserInfoIvAdapter(List<UserInfoModel.ImgsBean> data) {
        super(R.layout.fragment_edituserinfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.ImgsBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.head);

        // The image string is parsed as a URI. ResizeOptions makes Fresco downsample the decode to
        // 117dp square, converted to pixels by SizeUtil, so large photos are not decoded at full
        // resolution.
        Uri uri = Uri.parse(item.getImg());
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(SizeUtil.dp2px(117.0F), SizeUtil.dp2px(117.0F)))
                .build();
        // Passing the view's current controller lets Fresco reuse it when a recycled row is
        // rebound. Auto-play starts animated images once they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);

        // Taps on the delete icon go to the host's child-click listener, which decides what to
        // remove.
        helper.addOnClickListener(R.id.attachment_file_delete_iv);
    }
}
