/*
 * ARouter provider contract for the electronic social security card module. It is initialised with
 * a context, reports whether its SDK is present, and is opened from an activity.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 电子社保卡模块（ARouter provider）。
 */
public interface IEsscService extends IProvider {

    void esscInit(Context context);

    void openEssc(Activity activity);

    boolean isHasEsscSdk();
}
