/*
 * Stand-in for the Alipay sign-in module (route RouterConstant.AlipayServiceImpl, a sign-in service that is not
 * served): a plain stand-in whose "auth page" grants at once with a fresh auth code; an empty order string fails.
 */
package stubs.modules;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IAlipayService;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;

import io.reactivex.Observable;

import java.util.UUID;

@Route(path = RouterConstant.AlipayServiceImpl)
public class AlipayServiceStub implements IAlipayService {
    @Override
    public void init(Context context) {
    }

    @Override
    public Observable<Msg<String>> startAuthPage(Activity activity, String orderString) {
        Msg<String> msg = new Msg<>();
        if (TextUtils.isEmpty(orderString)) {
            msg.setCode("400");
            msg.setMsg("授权参数为空");
        } else {
            msg.setCode("0");
            msg.setData(UUID.randomUUID().toString().replace("-", ""));
        }
        return Observable.just(msg);
    }
}
