/*
 * Shows the photos on a user's profile, loading each image URL through Fresco at a reduced decode
 * size. A small tag icon marks the kind of image.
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

public class UserInfoIvAdapter extends BaseQuickAdapter<UserInfoModel.ImgsBean, BaseViewHolder> {
    public UserInfoIvAdapter(List<UserInfoModel.ImgsBean> data) {
        super(R.layout.fragment_userinfo_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.ImgsBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.head);
        // Decoding is capped at 117dp square, converted to device pixels, so large images are
        // scaled down before they are held in memory; at a density of 3 that is 351 by 351 pixels.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(item.getImg()))
                .setResizeOptions(new ResizeOptions(SizeUtil.dp2px(117.0F), SizeUtil.dp2px(117.0F)))
                .build();
        // Passing the view's old controller lets Fresco reuse it when the row is recycled, and
        // auto-play starts animated images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(simpleDraweeView.getController())
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
        // Type 1 hides the tag, 2 shows the room icon and 3 the user icon; any other value leaves
        // the tag as the recycled row last had it.
        switch (item.getType()) {
            case 1:
                helper.setVisible(R.id.iv_tag, false);
                break;
            case 2:
                helper.setVisible(R.id.iv_tag, true);
                helper.setImageResource(R.id.iv_tag, R.mipmap.ic_room);
                break;
            case 3:
                helper.setVisible(R.id.iv_tag, true);
                helper.setImageResource(R.id.iv_tag, R.mipmap.ic_user);
                break;
        }
    }
}
