/*
 * Face-scan page of the registration pager: binds the activity-scoped NatureRegisterVm into the
 * layout and, on a tap of the register button, hands this fragment to registerByFace.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegisterByFaceBinding;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;

public class NatureRegisterByFaceFragment extends KBaseFragment<NatureRegisterVm, FragmentNatureRegisterByFaceBinding> {


	@Override
	protected NatureRegisterVm getViewModel() {
		return ViewModelProviders.of(getActivity()).get(NatureRegisterVm.class);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mBinding.get().setVm(mViewModel);

		mBinding.get().tacsdkRegisterByFace.setOnClickListener(view -> {
			// The enclosing fragment is passed, not the clicked view, so the view model receives
			// the fragment as the host of the call.
			mViewModel.registerByFace(NatureRegisterByFaceFragment.this);
		});

	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nature_register_by_face;
	}
}
