package com.system.uilibrary.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.system.uilibrary.views.attachment.bean.AttachmentEntity;

/**
 * The picked images, one cell each, shown from their local files (the add button is the caller's
 * footer view).
 */
public class AddImagePhotoAdapter extends BaseQuickAdapter<AttachmentEntity, BaseViewHolder> {

    public AddImagePhotoAdapter() {
        super(R.layout.iv_add_iv);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttachmentEntity item) {
        Glide.with(mContext).load(item.getLocalPath()).into((ImageView) helper.itemView);
    }
}
