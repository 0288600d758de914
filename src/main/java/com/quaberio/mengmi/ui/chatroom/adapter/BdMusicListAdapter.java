/*
 * Shows a list of MusicEntity rows with the song name, the singer and a play icon that reflects
 * each entity's check flag.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.db.MusicEntity;

import java.util.List;

public class BdMusicListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    public BdMusicListAdapter(List<MusicEntity> data) {
        super(R.layout.bdmusic_aadapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicEntity item) {
        helper.setText(R.id.tv_name, item.getSong_name());
        helper.setText(R.id.tv_signer, item.getSinger());
        // Both branches set the icon because rows are recycled; if only one case set it, the
        // previous row's icon would stay in place.
        if (item.isCheck()) {
            helper.setImageResource(R.id.iv_play, R.mipmap.icon_49);
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.icon_48);
        }
    }
}
