/*
 * Hosts the natural-person registration screen: a ViewPager with three tabs (face scan, ID card,
 * other way) linked to a tab layout, where the face and ID-card pages share one NatureRegisterVm
 * scoped to this activity. The activity watches that view model: showResultPage stacks the result
 * fragment over R.id.container, and a face error from error_flow offers a jump to the ID-card tab.
 * initFragments must run before the adapter is built, because the adapter reads the fragments
 * array.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.base.KBaseActivity;
import gov.valbenix.iam.tacsdk.databinding.ActivityNatureRegisterBinding;
import gov.valbenix.iam.tacsdk.ui.BaseFragment;
import gov.valbenix.iam.tacsdk.ui.NaturalRegisterFrg;
import gov.valbenix.iam.tacsdk.ui.vm.NatureRegisterVm;
import gov.valbenix.iam.tacsdk.utils.NavigationUtils;
import gov.valbenix.iam.tacsdk.widget.MyDialog;

/**
 * 自然人注册方式选择
 * 扫脸注册、身份证四项信息注册或其他方式注册
 */
public class NatureRegisterActivity extends KBaseActivity<NatureRegisterVm, ActivityNatureRegisterBinding> {

	@Override
	protected NatureRegisterVm getViewModel() {
		// Scoped to the activity, so fragments that call ViewModelProviders.of(getActivity())
		// receive this same instance and share its state.
		return ViewModelProviders.of(this).get(NatureRegisterVm.class);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.activity_nature_register;
	}

	private RegisterPageAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the adapter, whose getCount reads fragments.length; the reverse order
		// would hit a null array.
		initFragments();
		adapter = new RegisterPageAdapter(getSupportFragmentManager());
		mBinding.viewpager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page alive, so switching tabs does not
		// rebuild them or drop typed input.
		mBinding.viewpager.setOffscreenPageLimit(2);
		mBinding.tabLayout.setupWithViewPager(mBinding.viewpager);
		// Runs after setupWithViewPager, which creates the tabs from the adapter; tabs and
		// fragments both hold 3 entries, so getTabAt(i) finds a tab for every i.
		for (int i = 0; i < tabs.length; i++) {
			mBinding.tabLayout.getTabAt(i).setText(tabs[i]);
		}

		NatureRegisterActivity activity = this;

		mViewModel.showResultPage.observe(this, show -> {
			if (show) {
				// Only a true value adds the result page; each true emission adds another
				// instance.
				NavigationUtils.addFragment(activity, R.id.container, new NatureRegisterResultFragment());
			}
		});


		mViewModel.error_flow.observe(this, register_error -> {
			if (register_error == NatureRegisterVm.Register_error.face_error) {
				showFaceErrorDlg();
			}
		});
	}


	private void showFaceErrorDlg() {
		new MyDialog.RoundDialog.Builder(this)
			.setMessage("未找到人脸信息，您可以填写下列信息完成注册")
			.setPositiveButton("四项信息注册", (dialog, which) -> {
				// Index 1 is the ID-card (four-item) page in the fragments array.
				mBinding.viewpager.setCurrentItem(1);
				dialog.dismiss();
			})
			.setNegativeButton("检查信息", (dialog, which) -> {
				dialog.dismiss();
			}).show();

	}

	String[] tabs = {
		"扫脸",
		"身份证",
		"其他方式"
	};

	Fragment[] fragments;

	private void initFragments() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// Looks up an instance under the class-name tag and creates a new fragment only when none
		// is found.
		Fragment fragmentByFace = supportFragmentManager.findFragmentByTag(NatureRegisterByFaceFragment.class.getName());
		fragmentByFace = fragmentByFace == null ? new NatureRegisterByFaceFragment() : fragmentByFace;
		Fragment fragmentBy4Element = supportFragmentManager.findFragmentByTag(NatureRegister_4_elementsFragment.class.getName());
		fragmentBy4Element = fragmentBy4Element == null ? new NatureRegister_4_elementsFragment() : fragmentBy4Element;

		// The third page is a generic register fragment given a natural-person enroll transaction;
		// unlike the first two, it is always created new.
		Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_ENROLL);
		BaseFragment naturalRegisterFrg = NaturalRegisterFrg.newInstance();
		naturalRegisterFrg.setTransaction(transaction);

		fragments = new Fragment[]{fragmentByFace, fragmentBy4Element,naturalRegisterFrg};
	}

	/**
	 * Position i maps straight to fragments[i], matching tabs[i] for the title.
	 */
	class RegisterPageAdapter extends FragmentPagerAdapter {

		public RegisterPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments[i];
		}

		@Override
		public int getCount() {
			return fragments.length;
		}
	}

}
