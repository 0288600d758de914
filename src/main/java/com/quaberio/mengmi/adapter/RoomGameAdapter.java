/*
 * Binds names to rows. Each name is resolved by reflection to a field of R.drawable, that drawable
 * is loaded into the head image with Glide, and the name is set as the row's text.
 */
package com.quaberio.mengmi.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quaberio.mengmi.R;

import java.lang.reflect.Field;
import java.util.List;

public class RoomGameAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public RoomGameAdapter(@Nullable List<String> data) {
        super(R.layout.room_game_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = (ImageView)helper.getView(R.id.img_head);
        // The item must match a drawable field name; getResource gives 0 when it does not.
        Drawable drawable = mContext.getResources().getDrawable(getResource(item));
        Glide.with(mContext).load(drawable).into(imageView);
        helper.setText(R.id.tv_name,item);
    }
    public int getResource(String imageName){
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id;
        try {
            // getDeclaredField looks only at fields declared directly in R.drawable.
            field = drawable.getDeclaredField(imageName);
            r_id = field.getInt(drawable);
            return r_id;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached after either exception is printed, so an unknown name and an inaccessible field
        // both give 0.
        return 0;
    }
}
