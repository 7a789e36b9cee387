/*
 * Result listener: success carries an untyped Object, failure an int code and a message.
 */
package com.prinodor.baselibrary.interfaces;

/**
 * 接口回调：成功时带回数据，失败时带回错误码和错误信息
 */
public interface LWCallBackListener {

    void onSuccess(Object callBackInfo);

    void onFailure(int errorCode, String errorMsg);
}
