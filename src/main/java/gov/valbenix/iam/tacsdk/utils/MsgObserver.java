/*
 * Base observer for service calls that return Msg wrappers: onNext unwraps the payload into the
 * subclass's onData, and onError turns a failure into a short toast. Cancellation messages and
 * NeedLoginException end without a toast, API errors show the server's text, and network failures
 * map to string resources. The observable and transaction fields are plain holders for callers,
 * and subscribe and complete do nothing.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.text.TextUtils;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.NeedLoginException;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 网络请求观察者
 */

public abstract class MsgObserver<T> implements Observer<Msg<T>> {

    private static final String TAG = "MsgObserver";
    /**
     * showToast decides whether onError displays its message; the no-argument constructor sets it
     * to true.
     */
    private boolean showToast, showDlg;
    private Observable<Msg<T>> observable;
    private Transaction trans;

    public MsgObserver() {
        this(true, false);
    }

    public MsgObserver(boolean showToast, boolean showProgressDlg) {
        this.showToast = showToast;
        this.showDlg = showProgressDlg;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Msg<T> msg) {
        // Only the payload is passed on, so subclasses never see the Msg code, and whatever
        // getData returns, null included, reaches onData.
        onData(msg.getData());
    }

    @Override
    public void onError(Throwable e) {

        // A message containing the bracketed cancel marker ends handling with no toast.
        if (e.getMessage() != null && e.getMessage().contains("[用户取消]")) {
            return;
        }

        // NeedLoginException is also dropped without a toast.
        if (e instanceof NeedLoginException) {
            return;
        }

        String showMessage = null;

        // The checks run in this order; the final branch picks the server-error text when
        // Utils.isNetConnect reports a connection and the network-error text otherwise.
        if (e instanceof ApiException) { //后台数据原因失败
            showMessage = e.getMessage();
        } else if (e instanceof ConnectException) { //请求服务器失败
            showMessage = RxUtil.getApplication().getResources().getString(R.string.tacsdk_toast_network_error);
        } else if (e instanceof SocketTimeoutException) { //连接超时
            showMessage = RxUtil.getApplication().getResources().getString(R.string.tacsdk_toast_socket_error);
        } else if (e instanceof HttpException) { // 请求失败
            HttpException httpException = (HttpException) e;
            showMessage = RxUtil.getApplication().getString(R.string.tacsdk_toast_network_req_failed) + " " + httpException.getMessage();
        } else {
            showMessage = Utils.isNetConnect(RxUtil.getApplication()) ? RxUtil.getApplication().getString(R.string.tacsdk_toast_server_error) : RxUtil.getApplication().getString(R.string.tacsdk_toast_network_error);
        }

        // Reached, for example, by an ApiException with an empty message, which then shows the
        // unknown-error text followed by e.getMessage().
        if (TextUtils.isEmpty(showMessage)) {
            showMessage = RxUtil.getApplication().getString(R.string.tacsdk_toast_error_unknown) + e.getMessage();
        }

        // setShowToast can switch this off after construction; the message is still worked out
        // either way.
        if (showToast) {
            Toast.makeText(RxUtil.getApplication(), showMessage, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onComplete() {

    }

    protected abstract void onData(T t);

    public Observable<Msg<T>> getObservable() {
        return observable;
    }

    public void setObservable(Observable<Msg<T>> observable) {
        this.observable = observable;
    }

    public Transaction getTrans() {
        return trans;
    }

    public void setTrans(Transaction trans) {
        this.trans = trans;
    }
}
