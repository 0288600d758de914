/*
 * Renders each comment of a post as the commenter's nickname with a colon, followed by the comment
 * text; CircleAdapter creates one of these for each post's nested list.
 */
package com.quaberio.mengmi.ui.message.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.bean.NewFormBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<NewFormBean.DataBean.CommentListBean, BaseViewHolder> {

    public CommentAdapter(List<NewFormBean.DataBean.CommentListBean> data) {
        super(R.layout.msg_comment_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, NewFormBean.DataBean.CommentListBean s) {
        // A nickname "cat" with content "hi" shows "cat:" in tv_name and "hi" in tv_content.
        viewHolder.setText(R.id.tv_name, s.getUserInfo().getNick_name() + ":");
        viewHolder.setText(R.id.tv_content, s.getContent());
    }
}
