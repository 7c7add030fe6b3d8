package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

import io.reactivex.Observable;

/**
 * 支付宝模块（ARouter provider）。
 */
public interface IAlipayService extends IProvider {

    /**
     * 打开支付宝授权页，data 为授权码。
     */
    Observable<Msg<String>> startAuthPage(Activity activity, String orderString);
}
