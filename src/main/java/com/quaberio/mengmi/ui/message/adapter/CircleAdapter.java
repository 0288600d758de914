/*
 * Renders one post per row of a circle feed: the poster's avatar and name, the title, the
 * formatted time, a three-column image grid, a nested comment list and a like button. Every bind
 * builds fresh nested adapters for the images and the comments. Tapping a grid image opens a photo
 * pager over that post's images, starting at the tapped index, and the pager is built from the
 * activity of the fragment passed to setFragment. The avatar, message icon and like button are
 * reported to the item child click listener.
 */
package com.quaberio.mengmi.ui.message.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.NewFormBean;
import com.quaberio.mengmi.ui.mine.adapter.IssueIvAdapter;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class CircleAdapter extends BaseQuickAdapter<NewFormBean.DataBean, BaseViewHolder> {
    /**
     * This fragment's activity is what the photo pager is built from, so it must be set before any
     * grid image is tapped.
     */
    private SupportFragment fragment;

    public CircleAdapter(List<NewFormBean.DataBean> data) {
        super(R.layout.circle_fragment_adapter, data);
    }

    public SupportFragment getFragment() {
        return fragment;
    }

    public void setFragment(SupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewFormBean.DataBean s) {
        SimpleDraweeView child_iv = viewHolder.getView(R.id.child_iv);
        child_iv.setImageURI(s.getHeader_img());
        viewHolder.addOnClickListener(R.id.child_iv);
        RecyclerView mNine = (RecyclerView) viewHolder.getView(R.id.rv_images);

        // A new GridLayoutManager and IssueIvAdapter are created on every bind, so no image state
        // from a recycled row carries over.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);

        mNine.setLayoutManager(gridLayoutManager);
        // The listener below captures imgs, so each grid opens the image list of the post it was
        // bound with.
        List imgs = s.getImgs();
        IssueIvAdapter issueIvAdapter = new IssueIvAdapter(new ArrayList<>());
        issueIvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tapped grid cell, so tapping the third image passes 2 and the
                // pager opens at that entry; the same list serves as both the large and small
                // URLs, and saving is turned off.
                new PhotoPagerConfig.Builder(fragment.getActivity())
                        .setBigImageUrls((ArrayList) imgs)
                        .setSmallImageUrls((ArrayList) imgs)
                        .setSavaImage(false)
                        .setPosition(position)
                        .setOpenDownAnimate(false)
                        .build();
            }
        });
        mNine.setAdapter(issueIvAdapter);
        // The data is set after the adapter is attached, replacing the empty list the adapter was
        // created with.
        issueIvAdapter.setNewData(imgs);
        //初始化一维的数据
        viewHolder.setText(R.id.child_name_tv, s.getNick_name());
        viewHolder.setText(R.id.tv_title, s.getTitle());
        viewHolder.setText(R.id.tv_time, s.getFormatTime());
        List<NewFormBean.DataBean.CommentListBean> commentList = s.getCommentList();
        //初始化二维的数据
        RecyclerView mList_comment = (RecyclerView) viewHolder.getView(R.id.mlist_comment);
        mList_comment.setLayoutManager(new LinearLayoutManager(mContext));
        CommentAdapter mCommentAdapter = new CommentAdapter(commentList);
        mList_comment.setAdapter(mCommentAdapter);
        viewHolder.addOnClickListener(R.id.cicle_msg_iv);
        viewHolder.addOnClickListener(R.id.tv_up);
        // An isUp of 0 shows the plain like background, and any other value shows the selected
        // one.
        if(s.getIsUp() == 0){
            viewHolder.setBackgroundRes(R.id.tv_up, R.mipmap.icon_up);
        } else{
            viewHolder.setBackgroundRes(R.id.tv_up, R.mipmap.icon_up_select);
        }

    }
}
