/*
 * Renders chat-room messages in a RecyclerView, with one layout per message kind. The constructor
 * maps each type constant to a layout. convert casts the item to ChatMessageBean and binds fields
 * by type: sender avatar, name and text for plain messages; an image chosen by drawable name for
 * game results; HTML text for welcomes; and a fixed action label with the gift text for gifts.
 * getResource turns a name into a drawable id through reflection on R.drawable.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean;

import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type codes returned by getItemType; each one must match a type registered in the
     * constructor.
     */
    public static final int DATA_TEXTMESSAGE = 1;
    public static final int DATA_ROOMMESSAGE = 2;
    public static final int DATA_GAMEIMAGE = 3;
    public static final int DATA_WEICOME = 4;
    public static final int DATA_GIFTMESSAGE = 5;


    public MessageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(DATA_TEXTMESSAGE, R.layout.fragment_chatmessage_item);
        addItemType(DATA_ROOMMESSAGE, R.layout.layout_room_item);
        addItemType(DATA_GAMEIMAGE, R.layout.fragment_expression_item);
        addItemType(DATA_WEICOME, R.layout.fragment_weicome_item);
        addItemType(DATA_GIFTMESSAGE, R.layout.fragment_giftmsg_item);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // The cast comes before the switch, so every item of any type must be a ChatMessageBean,
        // or a ClassCastException is thrown.
        int status = item.getItemType();
        ChatMessageBean messageBean = (ChatMessageBean) item;
        switch (status) {

            case DATA_TEXTMESSAGE:
                SimpleDraweeView ivHead = helper.getView(R.id.iv_head);
                UserInfo userInfo = messageBean.getUserInfo();
                // Without user info, the avatar and the name are not set for this row.
                if (userInfo != null) {
                    Uri icon = userInfo.getPortraitUri();
                    if (icon != null) {

                        ivHead.setImageURI(icon.toString());
                    }
                    helper.setText(R.id.tv_name, userInfo.getName());
                }

                helper.setText(R.id.tv_content, messageBean.getMsg());
                // Registers iv_user_avatar as a child click target, so taps on it reach the
                // adapter's item-child click listener rather than the row's item click.
                helper.addOnClickListener(R.id.iv_user_avatar);
                break;

            // Room messages bind no data from the bean.
            case DATA_ROOMMESSAGE:
                break;

            case DATA_GAMEIMAGE:
                SimpleDraweeView ivHead35 = helper.getView(R.id.iv_head);
                ImageView ivImage5 = helper.getView(R.id.iv_image);
                UserInfo userInfo35 = messageBean.getUserInfo();
                if (userInfo35 != null) {
                    Uri icon35 = userInfo35.getPortraitUri();
                    if (icon35 != null) {
                        ivHead35.setImageURI(icon35.toString());
                    }

                    helper.setText(R.id.tv_name, userInfo35.getName());
                }
                if (!TextUtils.isEmpty(messageBean.getGame_result())) {//game_result holds the name of a drawable resource
                    RequestOptions options = new RequestOptions();
                    options = options.fitCenter();

                    // getResource returns 0 when no drawable has that name, and 0 is never a valid
                    // resource id, so the check below skips the image in that case.
                    int resId = getResource(messageBean.getGame_result());
                    if (resId != 0) {
                        Drawable drawable = mContext.getResources().getDrawable(resId);//跟据名字获取资源，详情见方法getResource
                        Glide.with(mContext).load(drawable).into(ivImage5);
                    }
                }
                break;
            case DATA_WEICOME:
                UserInfo userInfo3 = messageBean.getUserInfo();
                if (userInfo3 != null) {
                    helper.setText(R.id.tv_name, userInfo3.getName());
                }
                String msg = messageBean.getMsg();
                TextView tvContent = helper.getView(R.id.tv_content);
                // Html.fromHtml interprets markup in the message, so tags such as bold render as
                // styled text instead of literal characters.
                tvContent.setText(Html.fromHtml(msg));
                break;
            case DATA_GIFTMESSAGE:
                UserInfo userInfo5 = messageBean.getUserInfo();
                if (userInfo5 != null) {
                    helper.setText(R.id.tv_name, userInfo5.getName());
                }
                // The action label is fixed text; only the name and the gift text come from the
                // message.
                helper.setText(R.id.tv_action, "赠送");
                helper.setText(R.id.tv_value, messageBean.getMsg());
                break;
        }

    }

    //根据名字获取提供的资源
    public int getResource(String imageName) {
        // Looks up a public static int field of R.drawable named imageName. For example, a name
        // with no matching field raises NoSuchFieldException, which is logged and leaves r_id at
        // 0. The object passed to getInt is ignored because the field is static.
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id = 0;
        try {
            field = drawable.getDeclaredField(imageName);
            r_id = field.getInt(drawable);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return r_id;
    }
}
