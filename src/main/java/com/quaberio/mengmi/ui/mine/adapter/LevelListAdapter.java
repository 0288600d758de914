/*
 * Lists user levels, each with a Glide-loaded level icon, the level name and the experience value
 * as text.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.mine.bean.UserLevelBean;

import java.util.List;

public class LevelListAdapter extends BaseQuickAdapter<UserLevelBean.LevelListBean, BaseViewHolder> {


    public LevelListAdapter(List<UserLevelBean.LevelListBean> datas) {
        super(R.layout.level_list_adapte, datas);
    }

    /**
     * The experience value goes through String.valueOf because BaseViewHolder.setText with an int
     * argument treats it as a string resource id.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserLevelBean.LevelListBean item) {
        ImageView image = helper.getView(R.id.car_img);
        Glide.with(mContext).load(item.getLevel_img())
                .into(image);

        //等级名
        helper.setText(R.id.tv_name, item.getLevel_name());

        //经验值
        helper.setText(R.id.tv_price, String.valueOf(item.getExperience()));

    }

}
