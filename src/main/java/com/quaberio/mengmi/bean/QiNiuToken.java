/*
 * Holds an upload token and a domain string; the domain accessors use the field named url, and the
 * upload_token accessors use the field named token.
 */
package com.quaberio.mengmi.bean;

public class QiNiuToken{
    private String token;
    private String url;
    public String getDomain() {
        return url;
    }

    public void setDomain(String domain) {
        this.url = domain;
    }

    public String getUpload_token() {
        return token;
    }

    public void setUpload_token(String upload_token) {
        this.token = upload_token;
    }
}
