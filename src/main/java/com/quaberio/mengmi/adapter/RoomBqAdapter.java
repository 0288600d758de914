/*
 * Binds a list of names to rows through BaseQuickAdapter. Each name is looked up by reflection as
 * a string resource of the app's R class, and that string's text is then used as a drawable name.
 * The drawable is loaded into the head image with Glide and the name is set beside it.
 */
package com.quaberio.mengmi.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.MainApp;
import com.quaberio.mengmi.R;

import java.lang.reflect.Field;
import java.util.List;

public class RoomBqAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public RoomBqAdapter(@Nullable List<String> data) {
        super(R.layout.room_bq_adapter,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        SimpleDraweeView imageView = (SimpleDraweeView)helper.getView(R.id.img_head);
        int id =getCompentID("string",item);
        // getCompentID returns -1 on any failure, so this test skips names with no string
        // resource, and their image and name are not set.
        if(id>0){
            String str = mContext.getResources().getString(id);
            //获取id
            int drawable = mContext.getResources().getIdentifier(str,"drawable", mContext.getPackageName());
            Glide.with(mContext).asBitmap().load(drawable).into(imageView);
            helper.setText(R.id.tv_name,item);
        }
    }

    /**
     * Reads the static field R$<className>.<name> in the app package by reflection. For example,
     * ("string", item) reads R$string.<item>. Any exception, such as a missing class or field, is
     * printed and leaves -1.
     */
    public static int getCompentID(String className, String name) {
        // 获取资源id
        int id = -1;
        try {
            Class<?> clazz = Class.forName(MainApp.Companion.getContext().getPackageName()+".R$" + className);
            Field field = clazz.getField(name);
            // The field is static, so the object argument to getInt is ignored.
            id = field.getInt(clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
}
