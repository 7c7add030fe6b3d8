/*
 * ARouter provider contract for the business licence module, whose one call signs from an
 * activity.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 电子营业执照模块（ARouter provider）。
 */
public interface EblService extends IProvider {

    void eblSign(Activity activity);
}
