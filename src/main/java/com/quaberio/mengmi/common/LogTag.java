/*
 * Public static string fields that name log tags for API, file, DB, IM and common output.
 */
package com.quaberio.mengmi.common;

/**
 * 日志打印的
 */

public class LogTag {
    public static String API="Api";
    public static String FILE="file";
    public static String DB="DB";
    public static String IM="IM";
    public static String COMMON="Common";
}
