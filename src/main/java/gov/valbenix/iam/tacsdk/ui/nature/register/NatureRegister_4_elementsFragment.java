/*
 * ID-card (four-item) page of the registration pager: lets IDCardLayout manage its view, binds the
 * activity-shared NatureRegisterVm into the layout, and on OK asks the view model to register with
 * the entered details.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.base.KBaseFragment;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureRegister4ElementsBinding;
import gov.valbenix.iam.tacsdk.ui.IDCardLayout;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;

/**
 * 注册的页面
 */
public class NatureRegister_4_elementsFragment extends KBaseFragment<NatureRegisterVm, FragmentNatureRegister4ElementsBinding> {


	@Override
	protected NatureRegisterVm getViewModel() {
		return ViewModelProviders.of(getActivity()).get(NatureRegisterVm.class);
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view is created, so getView() returns the inflated layout.
		IDCardLayout.manage(getView());
		mBinding.get().setVm(mViewModel);

		mBinding.get().tacsdkOk.setOnClickListener(view -> {
			// The view model reads the entered values through its bound fields; this fragment
			// passes only itself.
			mViewModel.registerBy_4_Info(this);
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_nature_register_4_elements;
	}
}
