// Stand-in for the Qiniu storage client's reply status (com.qiniu.android.http.ResponseInfo).
package com.qiniu.android.http;

public class ResponseInfo {
    private final int statusCode;
    private final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200;
    }
}
