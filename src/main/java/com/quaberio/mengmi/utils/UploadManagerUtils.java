/*
 * Compresses a local image and uploads it to Qiniu cloud storage, then reports the public URL
 * through a callback. One shared instance holds the upload manager and the Qiniu token, which the
 * constructor restores from shared preferences under "qiniu" and setQnTokenBean keeps there as
 * JSON. Both upload methods build a timestamped key, compress the image with Tiny on its callback,
 * upload the result with the stored token, and call the listener only on success. Without a token
 * they only show a snackbar.
 */
package com.quaberio.mengmi.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.system.mylibrary.BaseMainApp;
import com.system.mylibrary.utils.FileUtils;
import com.system.mylibrary.utils.SPUtils;
import com.system.mylibrary.utils.ToastUtil;
import com.quaberio.mengmi.bean.QiNiuToken;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

public class UploadManagerUtils {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static UploadManagerUtils instance;
    private final UploadManager uploadManager;
    /**
     * Null until restored from preferences or set; both upload methods check it first.
     */
    private QiNiuToken qnTokenBean;

    public QiNiuToken getQnTokenBean() {
        return qnTokenBean;
    }

    public static UploadManagerUtils getInstance() {
        if (instance == null) {
            instance = new UploadManagerUtils();
        }
        return instance;
    }

    public UploadManagerUtils() {
        uploadManager = new UploadManager();
        // The empty default means nothing is stored, so the token stays null.
        String qinniu = (String) SPUtils.get(Objects.requireNonNull(BaseMainApp.Companion.getContext()), "qiniu", "");
        if (!TextUtils.isEmpty(qinniu)) {
            qnTokenBean = new Gson().fromJson(qinniu, QiNiuToken.class);
        }
    }

    public void setQnTokenBean(QiNiuToken qnTokenBean) {
        this.qnTokenBean = qnTokenBean;
        // Stored as JSON so a later constructor can restore the same token.
        SPUtils.put(Objects.requireNonNull(BaseMainApp.Companion.getContext()), "qiniu", new Gson().toJson(qnTokenBean));
    }

    public void uploadImageHead(String localPath, onStringCallBack listener) {
        if (qnTokenBean != null) {
            String token = qnTokenBean.getUpload_token();
            String extensionName = FileUtils.getExtensionName(localPath);
            // Name part, current milliseconds and extension, e.g. name "pic", time 1234 and
            // extension "jpg" give "image_pic1234.jpg"; the timestamp keeps repeat uploads of one
            // file apart.
            String key = "image_" + FileUtils.getFileNameForPath(FileUtils.getFileNameNoEx(localPath)) + new Date().getTime() + "." + extensionName;
            Tiny.FileCompressOptions zoome = new Tiny.FileCompressOptions();
            // Avatar settings: full quality with a 400 by 400 target size.
            zoome.quality = 100;
            zoome.width = 400;
            zoome.height = 400;
            Tiny.getInstance().source(localPath).asFile().withOptions(zoome).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    // When compression fails, or the extension is "gif", the original file is
                    // uploaded in place of Tiny's output.
                    if (!isSuccess || extensionName.equals("gif")) {
                        ToastUtil.showSnack("图片压缩失败！");
                        outfile = localPath;
                    }
                    // The final null passes no extra upload options.
                    uploadManager.put(outfile, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    if (info.isOK()) {
                                        // The URL is the token's domain, a slash, and the key the
                                        // callback returns.
                                        String imagePath = qnTokenBean.getDomain() + "/" + key;
                                        listener.onStringListener(imagePath);
                                    } else {//失败！
                                        ToastUtil.showSnack("图片上传服务器失败");
                                    }
                                }
                            }, null);
                }
            });
        } else {
            // No upload starts and the listener is never called.
            ToastUtil.showSnack("为获取到七牛token");
        }
    }

    public void uploadImage(String localPath, onStringCallBack listener) {
        if (qnTokenBean != null) {
            String token = qnTokenBean.getUpload_token();
            String extensionName = FileUtils.getExtensionName(localPath);
            String key = "image_" + FileUtils.getFileNameForPath(FileUtils.getFileNameNoEx(localPath)) + new Date().getTime() + "." + extensionName;
            Tiny.FileCompressOptions zoome = new Tiny.FileCompressOptions();
            // Same flow as uploadImageHead, but at quality 70 with no target size.
            zoome.quality = 70;
            Tiny.getInstance().source(localPath).asFile().withOptions(zoome).compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile) {
                    if (!isSuccess || extensionName.equals("gif")) {
                        ToastUtil.showSnack("图片压缩失败！");
                        outfile = localPath;
                    }
                    uploadManager.put(outfile, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    if (info.isOK()) {
                                        String imagePath = qnTokenBean.getDomain() + "/" + key;
                                        listener.onStringListener(imagePath);
                                    } else {//失败！
                                        ToastUtil.showSnack("图片上传服务器失败");
                                    }
                                }
                            }, null);
                }
            });
        } else {
            ToastUtil.showSnack("为获取到七牛token");
        }
    }

    /**
     * Receives the public URL of the uploaded image.
     */
    public interface onStringCallBack {
        void onStringListener(String trim);
    }
}
