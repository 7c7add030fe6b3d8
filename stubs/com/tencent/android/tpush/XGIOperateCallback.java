// Stand-in for com.tencent.android.tpush.XGIOperateCallback (Tencent XG push, not served): the outcome of a push
// operation. data is the device token after a registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
