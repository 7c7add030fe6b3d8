package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseActivity;
import gov.valbenix.iam.tacsdk.databinding.ActivityNaturaForgetPwdBinding;
import gov.valbenix.iam.tacsdk.ui.vm.NatureForgetPwdVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;

public class NaturaForgetPwdActivity extends KBaseActivity<NatureForgetPwdVm, ActivityNaturaForgetPwdBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_natura_forget_pwd;
    }

    @Override
    protected NatureForgetPwdVm getViewModel() {
        // Scoped to the activity, so the fragments that call ViewModelProviders.of(getActivity())
        // share this instance and its name, ID number and cert type.
        return ViewModelProviders.of(this).get(NatureForgetPwdVm.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNaturaForgetPwdBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_natura_forget_pwd, null, false);
        if (binding == null) {
            Toast.makeText(this, "666", Toast.LENGTH_SHORT).show();
        }
        // The home page fills the container on first creation; later steps are added on top of it,
        // so back returns to it. On recreation the restored step fragment is kept.
        if (savedInstanceState == null) {
            NavigationUtils.replaceFragment(this, R.id.container, NatureForgetPwdHomeFrg.newInstance(), NatureForgetPwdHomeFrg.class.getName());
        }
    }
}
