/*
 * Builds request URLs by joining the http scheme, the host and a path.
 */
package com.quaberio.mengmi.common.api;

/**
 * HTTP请求的URL集中管理类
 *
 */
public class URLs {

    private final static String URL_SPLITTER = "/";
    public static final String HTTP = "http://";
    public static String IP = "dev.app.example";
    public static String HOST = IP;
    public static final String APP_STORE_HOST = HTTP + HOST + URL_SPLITTER;
    public static final String CHECK_NEW_VERSION = APP_STORE_HOST + "upgrad/checkVerIsLastest";//升级
    public static final String LOGIN = APP_STORE_HOST + "login";
    public static final String NEWS_LIST = APP_STORE_HOST + "********/*******";

}
