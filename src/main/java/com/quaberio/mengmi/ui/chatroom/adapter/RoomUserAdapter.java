/*
 * Binds the voice-room seat grid, where each WheatBean is drawn with the host layout or the
 * ordinary-seat layout according to its item type. For each seat it sets the avatar (or a
 * placeholder when the seat is empty), the head frame, the name, the mute icon and the speaking
 * ripple. When a seat's imgName is set, it plays a one-shot gift or game GIF. A fixed UI-thread
 * delay then calls a GifListener, which clears the GIF or swaps in the game-result drawable for
 * another 1500 ms. imgName is reset to "" once consumed, so rebinding the same bean does not
 * replay the animation.
 */
package com.quaberio.mengmi.ui.chatroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.system.mylibrary.utils.HandlerUtil;
import com.quaberio.mengmi.MainApp;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean;
import com.quaberio.mengmi.utils.FrescoUtil;

import java.lang.reflect.Field;
import java.util.List;

public class RoomUserAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These values must match what each item's getItemType returns; the constructor maps each to
     * its layout.
     */
    public static final int DATA_HOST = 0;//房主
    public static final int DATA_USER = 1;//普通用户


    public RoomUserAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(DATA_HOST, R.layout.layout_room_host);
        addItemType(DATA_USER, R.layout.layout_room_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        int itemType = item.getItemType();
        // Every item in the list must be a WheatBean, whatever its declared type, or this cast
        // throws ClassCastException.
        WheatBean wheatBean = (WheatBean) item;
        Log.e("RoomUserAdapter", "convert");
        switch (itemType) {
            case DATA_HOST: {
                RequestOptions requestOptions = new RequestOptions();
                ImageView HostrvUserIcon = helper.getView(R.id.iv_head_load);

                SVGAImageView headSvgaFrame = helper.getView(R.id.svga_head_frame);
                SimpleDraweeView headFrescoFrame = helper.getView(R.id.iv_head_frame);

                // Zero means the seat is empty; any other value is treated as occupied, though the
                // user id is checked again below.
                int st = wheatBean.getSt();

                ImageView ic_gif = helper.getView(R.id.ic_gif);
                //st == 0 当前位置空
                if (st == 0) {
                    ic_gif.setVisibility(View.GONE);
                    // These look up the same view ids as the host views fetched above.
                    ImageView userIcon = helper.getView(R.id.iv_head_load);
                    SVGAImageView userSvgaFrame = helper.getView(R.id.svga_head_frame);
                    SimpleDraweeView userFrescoFrame = helper.getView(R.id.iv_head_frame);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.ic_fm);

                    // Loads the placeholder mipmap itself, so an empty host seat never shows a
                    // previous avatar left on a recycled row.
                    Glide.with(mContext)
                            .load(R.mipmap.ic_fm)
                            .apply(options)
                            .into(userIcon);
                    // Frame priority: an animated frame in img wins over a static thumbnail, and
                    // the unused view is hidden so a recycled row keeps no old frame. The same
                    // three-way choice is repeated for every seat state below.
                    if (!TextUtils.isEmpty(wheatBean.getImg())) {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.VISIBLE);
                        FrescoUtil.loadAnimation(mContext, wheatBean.getImg(), userSvgaFrame);
                    } else if (!TextUtils.isEmpty(wheatBean.getThumbnail())) {
                        userFrescoFrame.setVisibility(View.VISIBLE);
                        userSvgaFrame.setVisibility(View.GONE);
                        userFrescoFrame.setImageURI(wheatBean.getThumbnail());
                    } else {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_user_name, wheatBean.getNick_name());

                    // Drops any gift queued for an empty seat so it does not play once the seat is
                    // filled.
                    wheatBean.setImgName("");
                } else {
                    // A user id that is empty or exactly "0" counts as no user, even when st is
                    // non-zero.
                    if (!TextUtils.isEmpty(wheatBean.getUser_id()) && !wheatBean.getUser_id().equals("0")) {
                        Glide.with(mContext)
                                .load(wheatBean.getHeader_img())
                                .apply(requestOptions)
                                .into(HostrvUserIcon);
                        helper.setText(R.id.tv_user_name, wheatBean.getNick_name());
                    } else {
                        // Loading an empty string replaces a previous avatar on the reused view,
                        // and the name is blanked to match.
                        Glide.with(mContext)
                                .load("")
                                .apply(requestOptions)
                                .into(HostrvUserIcon);
                        helper.setText(R.id.tv_user_name, "");
                    }

                    if (!TextUtils.isEmpty(wheatBean.getImg())) {
                        headFrescoFrame.setVisibility(View.GONE);
                        headSvgaFrame.setVisibility(View.VISIBLE);
                        FrescoUtil.loadAnimation(mContext, wheatBean.getImg(), headSvgaFrame);
                    } else if (!TextUtils.isEmpty(wheatBean.getThumbnail())) {
                        headFrescoFrame.setVisibility(View.VISIBLE);
                        headSvgaFrame.setVisibility(View.GONE);
                        headFrescoFrame.setImageURI(wheatBean.getThumbnail());
                    } else {
                        headFrescoFrame.setVisibility(View.GONE);
                        headSvgaFrame.setVisibility(View.GONE);
                    }
                    // A non-empty imgName means a gift or game animation is waiting to play on
                    // this seat.
                    if (!TextUtils.isEmpty(wheatBean.getImgName())) {
                        ic_gif.setVisibility(View.VISIBLE);
                        // Cancels any load still running on this view, so an older GIF cannot
                        // finish on top of the new one.
                        Glide.with(mContext).clear(ic_gif);
                        String imgName2 = wheatBean.getImgName();
                        if (imgName2.equals("石头剪刀布") || imgName2.equals("骰子") || imgName2.equals("硬币")) {
                            // Game animations play for 1800 ms, then the result image shows for
                            // 1500 ms, about 3300 ms in all.
                            loadOneTimeGifTime2(mContext, getResource(imgName2), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    // Reset first, so a rebind while the result is still showing
                                    // does not start the animation again.
                                    wheatBean.setImgName("");

                                    clearGift(ic_gif);

                                    if (!TextUtils.isEmpty(wheatBean.getGame_result())) {
                                        // game_result must be the exact name of a field in
                                        // R.drawable; getResourceItem resolves it by reflection.
                                        Drawable drawable = mContext.getResources().getDrawable(
                                                getResourceItem(wheatBean.getGame_result()));
                                        Glide.with(mContext).load(drawable)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .into(ic_gif);

                                        // The view and context are checked again because this runs
                                        // 1500 ms later, after the row may have been detached.
                                        HandlerUtil.runOnUiThreadDelay(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                                    clearGift(ic_gif);
                                                }

                                            }
                                        }, 1500);
                                    }
                                }
                            });
                        } else if (imgName2.equals("炸弹")) {
                            Log.e("cmy:", "beg imgName:" + imgName2);
                            // The bomb GIF gets only 500 ms before its listener fires; a result,
                            // if any, then stays 1500 ms, about 2000 ms in all.
                            loadOneTimeGifTime3(mContext, getResource(imgName2), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    wheatBean.setImgName("");
                                    if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                        clearGift(ic_gif);
                                    }
                                    if (!TextUtils.isEmpty(wheatBean.getGame_result())) {

                                        Log.e("cmy:", "gifPlayComplete:" + wheatBean.getGame_result());
                                        Drawable drawable = mContext.getResources().getDrawable(
                                                getResourceItem(wheatBean.getGame_result()));
                                        Glide.with(mContext).load(drawable).into(ic_gif);

                                        HandlerUtil.runOnUiThreadDelay(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("cmy:", "end imgName:" + imgName2);
                                                if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                                    clearGift(ic_gif);
                                                }

                                            }
                                        }, 1500);
                                    }
                                }
                            });
                            //停留两秒的gif图
                        } else {
                            // Every other gift name plays for 2000 ms and is then cleared, with no
                            // result image.
                            loadOneTimeGifTime(mContext, getResource(imgName2), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    wheatBean.setImgName("");
                                    if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                        clearGift(ic_gif);
                                    }
                                }
                            });
                        }
                    } else {
                        ic_gif.setVisibility(View.GONE);
                        wheatBean.setImgName("");
                    }

                    // isFy turns on the looping voice ripple, loaded from the local ic_voice.svga
                    // asset.
                    if (wheatBean.isFy()) {
                        SVGAImageView view = helper.getView(R.id.svga_ripple_cmy);
                        FrescoUtil.loadLocalAnimation(mContext, "ic_voice.svga",
                                view);
                        helper.setVisible(R.id.svga_ripple_cmy, true);
                    } else {
                        helper.setVisible(R.id.svga_ripple_cmy, false);

                    }

                    // Clicks on these ids go to the adapter's item-child click listener, with this
                    // row's position.
                    helper.addOnClickListener(R.id.iv_open_chat);
                    helper.addOnClickListener(R.id.iv_close_chat);
                }

                // Only the value 1 shows the mute icon; any other value hides it.
                if (wheatBean.getIs_close() == 1) {
                    helper.setVisible(R.id.iv_novoice, true);
                } else {
                    helper.setVisible(R.id.iv_novoice, false);
                }
                helper.addOnClickListener(R.id.iv_close_chat);
                break;
            }
            case DATA_USER: {
                // For ordinary seats, st is read once here and used again near the end of the
                // method to blank out a seat whose user id is "0".
                int rvStatus = wheatBean.getSt();
                ImageView ic_gif = helper.getView(R.id.ic_gif);
                RequestOptions requestOptions = new RequestOptions();
                //当前位置是否为空，0 当前位置空
                ImageView userIcon = helper.getView(R.id.room_ada_rv);

                SVGAImageView userSvgaFrame = helper.getView(R.id.svga_user_head_frame);
                SimpleDraweeView userFrescoFrame = helper.getView(R.id.iv_user_head_frame);


                // Occupied seat: the avatar comes from header_img, with no placeholder applied.
                if (rvStatus != 0) {
                    Glide.with(mContext)
                            .load(wheatBean.getHeader_img())
                            .apply(requestOptions)
                            .into(userIcon);
                    if (!TextUtils.isEmpty(wheatBean.getImg())) {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.VISIBLE);
                        FrescoUtil.loadAnimation(mContext, wheatBean.getImg(), userSvgaFrame);
                    } else if (!TextUtils.isEmpty(wheatBean.getThumbnail())) {
                        userFrescoFrame.setVisibility(View.VISIBLE);
                        userSvgaFrame.setVisibility(View.GONE);
                        userFrescoFrame.setImageURI(wheatBean.getThumbnail());
                    } else {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_user_name, wheatBean.getNick_name());
                    //显示礼物gif
                    if (!TextUtils.isEmpty(wheatBean.getImgName())) {
                        ic_gif.setVisibility(View.VISIBLE);
                        Glide.with(mContext).clear(ic_gif);
                        // A fresh token is stored on the view for each animation. A later bind
                        // replaces it, so a plain gift's completion callback can tell whether it
                        // still owns the view.
                        final Object gifToken = new Object();
                        ic_gif.setTag(R.id.ic_gif, gifToken);
                        String imgName = wheatBean.getImgName();
                        // Same timings as the host seat: 1800 ms for the game GIF, then 1500 ms
                        // for the result.
                        if (imgName.equals("石头剪刀布") || imgName.equals("骰子") || imgName.equals("硬币")) {
                            loadOneTimeGifTime2(mContext, getResource(imgName), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    wheatBean.setImgName("");

                                    clearGift(ic_gif);

                                    if (!TextUtils.isEmpty(wheatBean.getGame_result())) {
                                        Log.e("getGame_result", wheatBean.getGame_result());
                                        Drawable drawable = mContext.getResources().getDrawable(
                                                getResourceItem(wheatBean.getGame_result()));
                                        Glide.with(mContext).load(drawable).into(ic_gif);

                                        HandlerUtil.runOnUiThreadDelay(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                                    clearGift(ic_gif);
                                                }

                                            }
                                        }, 1500);
                                    }
                                }
                            });
                        } else if (imgName.equals("炸弹")) {
                            loadOneTimeGifTime3(mContext, getResource(imgName), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    wheatBean.setImgName("");
                                    clearGift(ic_gif);
                                    if (!TextUtils.isEmpty(wheatBean.getGame_result())) {

                                        Log.e("cmy:", "gifPlayComplete:" + wheatBean.getGame_result());
                                        Drawable drawable = mContext.getResources().getDrawable(
                                                getResourceItem(wheatBean.getGame_result()));
                                        Glide.with(mContext).load(drawable).into(ic_gif);

                                        HandlerUtil.runOnUiThreadDelay(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("cmy:", "end imgName:" + imgName);
                                                if (mContext != null && ic_gif != null && ic_gif.getContext() != null) {
                                                    clearGift(ic_gif);
                                                }

                                            }
                                        }, 1500);
                                    }

                                }
                            });
                            //停留两秒的gif图
                        } else {
                            // Plain gifts: after 2000 ms the GIF is cleared only if the token
                            // still matches. For example, if a second gift binds at 1000 ms, the
                            // first callback at 2000 ms sees the second token and leaves the view
                            // alone.
                            loadOneTimeGifTime(mContext, getResource(imgName), ic_gif, new GifListener() {
                                @Override
                                public void gifPlayComplete() {
                                    wheatBean.setImgName("");
                                    if (mContext != null && ic_gif != null && ic_gif.getContext() != null
                                            && ic_gif.getTag(R.id.ic_gif) == gifToken) {
                                        clearGift(ic_gif);
                                    }
                                }
                            });
                        }
                    } else {
                        ic_gif.setVisibility(View.GONE);
                        // Clears any GIF left from an earlier bind of this recycled row.
                        Glide.with(mContext).clear(ic_gif);
                        wheatBean.setImgName("");
                    }

                } else {
                    ic_gif.setVisibility(View.GONE);

                    // The empty-seat placeholder is both the loaded image and the placeholder, so
                    // the avatar never flashes an old image.
                    Glide.with(mContext)
                            .load(R.mipmap.ic_fm)
                            .apply(requestOptions.placeholder(R.mipmap.ic_fm))
                            .into(userIcon);
                    if (!TextUtils.isEmpty(wheatBean.getImg())) {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.VISIBLE);
                        FrescoUtil.loadAnimation(mContext, wheatBean.getImg(), userSvgaFrame);
                    } else if (!TextUtils.isEmpty(wheatBean.getThumbnail())) {
                        userFrescoFrame.setVisibility(View.VISIBLE);
                        userSvgaFrame.setVisibility(View.GONE);
                        userFrescoFrame.setImageURI(wheatBean.getThumbnail());
                    } else {
                        userFrescoFrame.setVisibility(View.GONE);
                        userSvgaFrame.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_user_name, wheatBean.getNick_name());

                    // As on the host seat, a gift queued for an empty seat is dropped.
                    wheatBean.setImgName("");

                }
                if (wheatBean.getIs_close() == 1) {
                    helper.setVisible(R.id.iv_novoice, true);
                } else {
                    helper.setVisible(R.id.iv_novoice, false);
                }
                // Runs after the avatar and name were already set above. An occupied seat (st 1)
                // whose user id is "0" is blanked again, overriding header_img and nick_name.
                if (!TextUtils.isEmpty(wheatBean.getUser_id()) && wheatBean.getUser_id().equals("0") && rvStatus == 1) {
                    ImageView userIcon2 = helper.getView(R.id.room_ada_rv);
                    RequestOptions options = new RequestOptions();
                    Glide.with(mContext)
                            .load("")
                            .apply(options)
                            .into(userIcon2);
                    helper.setText(R.id.tv_user_name, "");

                }
                if (wheatBean.isFy()) {
                    SVGAImageView view = helper.getView(R.id.svga_ripple_cmy);
                    FrescoUtil.loadLocalAnimation(mContext, "ic_voice.svga",
                            view);
                    helper.setVisible(R.id.svga_ripple_cmy, true);
                } else {
                    helper.setVisible(R.id.svga_ripple_cmy, false);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Loading an empty string before clearing leaves no frame of the last GIF on the view. Any
     * exception Glide raises here is printed and ignored, so a late timer cannot crash the
     * callback.
     */
    private void clearGift(ImageView view) {
        try {
            Glide.with(mContext).load("").into(view);
            Glide.with(mContext).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //对gif图片进行判断
    public int getResource(String imgName) {
        // 工程中的文字资源
        int r_string_id = getCompentID("string", imgName);
        // 对应的字符串
        String string = mContext.getResources().getString(r_string_id);
        // 通过geiString方法拿到的字符串是drawable
        int r_drawable_id1 = mContext.getResources().getIdentifier(string, "drawable",
                mContext.getPackageName());
        // Resolves a gift name in two steps: the name selects an R.string field by reflection, and
        // that string's text names a drawable looked up with getIdentifier. imgName must match an
        // R.string field, since getCompentID returns -1 otherwise; getIdentifier returns 0 when no
        // drawable has that name.
        return r_drawable_id1;
    }


    /**
     * Maps a game-result name straight to an R.drawable field of this package by reflection.
     */
    public int getResourceItem(String imgName) {
        try {
            Class<?> c = R.drawable.class;
            Field field = c.getDeclaredField(imgName);
            // The field is static, so the object passed to getInt is ignored.
            int i = field.getInt(c);
            return i;

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Returned only when the field cannot be found or read.
        return 0;
    }


    /**
     * 通过反射获取指定类型资源的 id，失败返回 -1
     */
    public static int getCompentID(String type, String name) {
        try {
            // The R class is built by name from the application context's package plus "$" and the
            // type, for example type "string" gives R$string. getField finds public fields only,
            // and any failure yields -1.
            Class<?> cls = Class.forName(MainApp.Companion.getContext().getPackageName() + ".R$" + type);
            Field field = cls.getField(name);
            int id = field.getInt(cls);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Invoked once, on the UI thread, after the fixed delay of the loader it was passed to.
     */
    public interface GifListener {
        void gifPlayComplete();
    }

    /**
     * The listener fires after a fixed 2000 ms, whatever the GIF's real length; a null listener
     * just skips the callback. The GIF is cached on disk with DiskCacheStrategy.ALL.
     */
    public static void loadOneTimeGifTime(Context context, int res, ImageView imageView, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(res)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (gifListener != null) {
                    gifListener.gifPlayComplete();
                }
            }
        }, 2000);
    }


    /**
     * Same as loadOneTimeGifTime, but with an 1800 ms delay and Glide's default disk caching; it
     * is used for the three game animations.
     */
    public static void loadOneTimeGifTime2(Context context, int res, ImageView imageView, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(res)
                .into(imageView);
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (gifListener != null) {
                    gifListener.gifPlayComplete();
                }
            }
        }, 1800);
    }


    /**
     * Same pattern with a 500 ms delay; it is used for the bomb animation.
     */
    public static void loadOneTimeGifTime3(Context context, int res, ImageView imageView, final GifListener gifListener) {
        Glide.with(context)
                .asGif()
                .load(res)
                .into(imageView);
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (gifListener != null) {
                    gifListener.gifPlayComplete();
                }
            }
        }, 500);
    }

}
