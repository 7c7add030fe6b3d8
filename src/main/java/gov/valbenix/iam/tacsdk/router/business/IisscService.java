/*
 * ARouter provider contract for the issc module, which opens its page from any Context.
 */
package gov.valbenix.iam.tacsdk.router.business;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * issc 模块（ARouter provider）。
 */
public interface IisscService extends IProvider {

    void openIsscPage(Context context);
}
