/*
 * Binds each of the user's forum posts into one row, showing the time, title, up count and comment
 * count, a three-column grid of the post's images and a vertical list of its comments. Each bind
 * builds fresh nested adapters for the images and comments. Taps on the up area, the comment count
 * and the delete icon are registered as child clicks, so the hosting screen handles them through
 * the adapter's child-click listener.
 */
package com.quaberio.mengmi.ui.mine.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.message.adapter.CommentAdapter;
import com.quaberio.mengmi.ui.message.bean.NewFormBean;

import java.util.List;

public class MyIssueAdapter extends BaseQuickAdapter<MyForumBean.DataBean, BaseViewHolder> {
    public MyIssueAdapter(List<MyForumBean.DataBean> data) {
        super(R.layout.my_issue_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyForumBean.DataBean item) {
        helper.setText(R.id.time_tv, item.getFormatTime());
        helper.setText(R.id.child_name_tv, item.getTitle());
        helper.setText(R.id.tv_zan, item.getUp() + "");
        helper.setText(R.id.tv_see, item.getComment() + "");
        RecyclerView recyclerView = helper.getView(R.id.ry_issueimg);
        // A new layout manager and adapter are set on every bind so a recycled row shows this
        // post's images rather than the last one's; for example, 5 images fill two grid rows, 3
        // then 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<String> imgs = item.getImgs();
        IssueIvAdapter adapter = new IssueIvAdapter(imgs);
        recyclerView.setAdapter(adapter);
        helper.addOnClickListener(R.id.ll_up);
        helper.addOnClickListener(R.id.tv_see);
        helper.addOnClickListener(R.id.iv_delete);
        List<NewFormBean.DataBean.CommentListBean> comments = item.getCommentList();
        RecyclerView ryComment = helper.getView(R.id.mlist_comment);
        ryComment.setLayoutManager(new LinearLayoutManager(mContext));
        CommentAdapter msgAdapter = new CommentAdapter(comments);
        ryComment.setAdapter(msgAdapter);
        if (item.getUp() == 0) {
            helper.setBackgroundRes(R.id.tv_up, R.mipmap.icon_up);
        } else {
            helper.setBackgroundRes(R.id.tv_up, R.mipmap.icon_up_select);
        }
    }

}
