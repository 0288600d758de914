/*
 * Generic callback that reports either a typed result or an integer failure code.
 */
package com.quaberio.mengmi.common;

/**
 * 结果回调
 *
 */
public interface ResultCallback<Result> {
    void onSuccess(Result result);

    void onFail(int code);
}
