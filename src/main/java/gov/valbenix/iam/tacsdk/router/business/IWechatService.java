/*
 * ARouter provider contract for the WeChat module, whose one call chooses production or not.
 */
package gov.valbenix.iam.tacsdk.router.business;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 微信模块（ARouter provider）。
 */
public interface IWechatService extends IProvider {

    void initEblMiniProgramType(boolean isProd);
}
