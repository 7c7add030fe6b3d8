/*
 * Hosts the corporate forgot-password flow: it owns the container that the step fragments are
 * added into and the activity-scoped view model they share.
 */
package gov.valbenix.iam.tacsdk.ui.corp.forgetpassword;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseActivity;
import gov.valbenix.iam.tacsdk.databinding.ActivityCorpForgetPwdBinding;
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

public class CorpForgetPwdActivity extends KBaseActivity<CorpForgetPwdVm, ActivityCorpForgetPwdBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corp_forget_pwd;
    }

    @Override
    protected CorpForgetPwdVm getViewModel() {
        // Scoped to this activity, so it is the same instance the step fragments get through
        // getActivity(); this is how their form state is shared.
        return ViewModelProviders.of(this).get(CorpForgetPwdVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation; on recreation the restored step fragment is kept.
        if (savedInstanceState == null) {
            // Puts the home step, where identity details are entered and a recovery method is
            // chosen, into the container.
            NavigationUtils.replaceFragment(this, R.id.container, CorpForgetPwdHomeFrg.newInstance(), CorpForgetPwdHomeFrg.class.getName());
        }
    }
}
