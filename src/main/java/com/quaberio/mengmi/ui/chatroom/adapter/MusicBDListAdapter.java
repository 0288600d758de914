/*
 * Lists MusicEntity songs and marks which ones already have a stored entity with the same song
 * name. For each bound row it queries the MusicEntity table through greenDAO. With no match it
 * shows tv_add and makes it a child click target; otherwise it shows iv_play and targets that
 * instead.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.MainApp;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.db.MusicEntity;
import com.vslimit.kotlindemo.dao.MusicEntityDao;

import java.util.List;

public class MusicBDListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {


    /**
     * Fetched from the application object when the adapter is built, so MainApp's context must
     * already be set at that point.
     */
    private MusicEntityDao musicEntityDao = ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao();

    public MusicBDListAdapter(List<MusicEntity> data) {
        super(R.layout.music_aadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        helper.setText(R.id.tv_name, item.getSong_name());
        helper.setText(R.id.tv_signer, item.getSinger());
        // Runs on every bind. Matching is by song name only, so any stored song with the same name
        // counts as a match.
        List<MusicEntity> mlist = musicEntityDao.queryBuilder()
                .where(MusicEntityDao.Properties.Song_name.eq(item.getSong_name())).list();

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
