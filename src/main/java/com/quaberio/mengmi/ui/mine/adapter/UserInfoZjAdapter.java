/*
 * Lists the user's cars, each with its thumbnail, name and expiry time, and marks the one in use
 * with a tick.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.model.UserInfoModel;

import java.util.List;

public class UserInfoZjAdapter extends BaseQuickAdapter<UserInfoModel.CarListBean, BaseViewHolder> {
    public UserInfoZjAdapter(List<UserInfoModel.CarListBean> data) {
        super(R.layout.fragment_userinfozj_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoModel.CarListBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.head);
        ImageView iv = helper.getView(R.id.iv_check);
        simpleDraweeView.setImageURI(item.getThumbnail());
        helper.setText(R.id.tv_name_zj, item.getCar_name());
        helper.setText(R.id.tv_time, item.getExpire_time());
        // An is_use of 1 shows the tick image, and otherwise the view is set to GONE so it takes
        // no space; both branches run on every bind so a recycled row never keeps the last item's
        // tick.
        if (item.getIs_use() == 1) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.mipmap.ic_duihao);
        } else {
                iv.setVisibility(View.GONE);
        }
    }
}
