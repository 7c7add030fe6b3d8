/*
 * Hosts the three-step online activation of a corporate account inside one container. Step one is
 * placed when the activity is created, and steps two and three are added when the activity-scoped
 * CorpActiviteVm's step LiveData emits 2 or 3. Each step fragment obtains the same ViewModel
 * through the activity, so form data and step changes are shared.
 */
package gov.valbenix.iam.tacsdk.ui.corp.activate;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseActivity;
import gov.valbenix.iam.tacsdk.databinding.ActivityCorpActivateAccountBinding;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

/**
 * @description 法人在线激活
 */
public class CorpActivateAccountActivity extends
        KBaseActivity<CorpActiviteVm, ActivityCorpActivateAccountBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corp_activate_account;
    }

    @Override
    protected CorpActiviteVm getViewModel() {
        // Scoped to this activity, so fragments that call ViewModelProviders.of(getActivity())
        // receive this same instance.
        return ViewModelProviders.of(this).get(CorpActiviteVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each fragment is tagged with its class name so that getFirstFragment and the others can
        // find an existing instance after recreation instead of building a new one.
        NavigationUtils
                .replaceFragment(this, R.id.container, getFirstFragment(),
                        CorpActivateFirstFrg.class.getName());
        observeEvent();
    }

    private void observeEvent() {
        // Steps 2 and 3 use addFragment while step 1 uses replaceFragment; any other step value,
        // including 1, does nothing here.
        mViewModel.step.observe(this, (currentStep) -> {
            if (currentStep == 2) {
                NavigationUtils.addFragment(this, R.id.container, getSecondFragment(),
                        CorpActivateSecondFeg.class.getName());
            } else if (currentStep == 3) {
                NavigationUtils.addFragment(this, R.id.container, getThirdFragment(),
                        CorpActiviteThirdFrg.class.getName());
            }
        });
    }

    private Fragment getFirstFragment() {
        // The class-name tag lookup returns the existing fragment if the manager already holds
        // one, otherwise a fresh instance; the two getters below follow the same rule.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(CorpActivateFirstFrg.class.getName());
        return fragment == null ? CorpActivateFirstFrg.newInstance() : fragment;
    }

    private Fragment getSecondFragment() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(CorpActivateSecondFeg.class.getName());
        return fragment == null ? CorpActivateSecondFeg.newInstance() : fragment;
    }

    private Fragment getThirdFragment() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(CorpActiviteThirdFrg.class.getName());
        return fragment == null ? CorpActiviteThirdFrg.newInstance() : fragment;
    }
}
