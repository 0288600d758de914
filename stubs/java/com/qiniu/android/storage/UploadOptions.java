// Stand-in for the Qiniu storage client's upload options (com.qiniu.android.storage.UploadOptions); the app
// passes none.
package com.qiniu.android.storage;

public class UploadOptions {
}
