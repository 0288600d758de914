/*
 * Lists MusicBean.DataBean songs and shows, per row, whether a MusicEntity with the same music_id
 * is already stored. Rows with no stored match show tv_add as the child click target; rows with a
 * match show iv_play instead, so click handlers can tell the two states apart by view id.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.MainApp;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.db.MusicEntity;
import com.quaberio.mengmi.ui.chatroom.bean.MusicBean;
import com.vslimit.kotlindemo.dao.MusicEntityDao;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicBean.DataBean, BaseViewHolder> {


    /**
     * Looked up from the application object when the adapter is constructed.
     */
    private MusicEntityDao musicEntityDao = ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao();

    public MusicListAdapter(List<MusicBean.DataBean> data) {
        super(R.layout.music_aadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getSong_name());
        helper.setText(R.id.tv_signer, item.getSinger());
        List<MusicEntity> mlist = musicEntityDao.queryBuilder()
                .where(MusicEntityDao.Properties.Music_id.eq(item.getMusic_id())).list();

        // A null result and an empty result both mean the song is not stored; one or more matches,
        // for example a duplicate row, count as stored.
        if (mlist == null || mlist.size() == 0) {
            helper.setVisible(R.id.iv_play,false);
            helper.setVisible(R.id.tv_add,true);
           helper.addOnClickListener(R.id.tv_add);
        }else {
            helper.setVisible(R.id.iv_play,true);
            helper.setVisible(R.id.tv_add,false);
            helper.addOnClickListener(R.id.iv_play);

        }
    }
}
