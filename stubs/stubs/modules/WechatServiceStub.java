/*
 * Stand-in for the WeChat module (route RouterConstant.WechatServiceImpl, a sign-in service that is not served):
 * a plain stand-in that keeps which mini-program type (release or test) it was set to.
 */
package stubs.modules;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import gov.valbenix.iam.tacsdk.router.RouterConstant;
import gov.valbenix.iam.tacsdk.router.business.IWechatService;

@Route(path = RouterConstant.WechatServiceImpl)
public class WechatServiceStub implements IWechatService {
    boolean prodMiniProgram;

    @Override
    public void init(Context context) {
    }

    @Override
    public void initEblMiniProgramType(boolean isProd) {
        prodMiniProgram = isProd;
    }
}
