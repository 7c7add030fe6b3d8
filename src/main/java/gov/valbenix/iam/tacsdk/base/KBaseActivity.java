/*
 * Base activity that builds its screen from a data-binding layout and attaches a view model to it.
 * onCreate either makes the layout the whole content view, or places a title bar above the layout
 * in a vertical LinearLayout added to the system content frame. Once the views exist, it asks the
 * subclass for its view model, adds it as an observer of this activity's lifecycle, and shows or
 * hides a progress dialog whenever the model's showLoading event fires. Subclasses supply
 * getLayoutId and getViewModel.
 */
package gov.valbenix.iam.tacsdk.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import gov.valbenix.iam.tacsdk.base.vm.BaseViewModel;
import gov.valbenix.iam.tacsdk.ui.BaseActivity;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.tacsdk.widget.TitlebarView;

public abstract class KBaseActivity<VM extends BaseViewModel, VB extends ViewDataBinding> extends BaseActivity {
    protected VM mViewModel;
    /**
     * DataBinding
     */
    protected VB mBinding;

    /**
     * Subclasses return true to use the layout as the full content view, which skips the title
     * bar.
     */
    protected boolean getOverrideContentView() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getOverrideContentView()) {
            mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        } else {
            // android.R.id.content is the frame that setContentView would fill, so adding a column
            // here keeps the title bar and the layout stacked in one window.
            FrameLayout contextContainer = findViewById(android.R.id.content);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            contextContainer.addView(root, new FrameLayout.LayoutParams(-1, -1));

            // attachToRoot is false so that the layout root can be added after the title bar,
            // keeping the title bar on top. DataBindingUtil returns null when the layout is not a
            // data-binding layout.
            mBinding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), root, false);
            initToolBar(root);
            if (mBinding != null) {
                root.addView(mBinding.getRoot(), new ViewGroup.LayoutParams(-1, -1));
            } else {
                // In that case the layout is inflated plainly, so it still shows, but mBinding
                // stays null.
                root.addView(getLayoutInflater().inflate(getLayoutId(), null));
            }
        }

        //关联ViewModel
        mViewModel = getViewModel();

        //注册生命周期监听
        getLifecycle().addObserver(mViewModel);

        //注册弹窗监听
        mViewModel.showLoading.observe(this, aBoolean -> {
            // true shows the progress dialog and false dismisses it. The observer is tied to this
            // activity, so it stops receiving events once the activity is destroyed.
            if (aBoolean) {
                MyDialog.showProgress(this, "正在加载…");
            } else {
                MyDialog.dismissProgress();
            }
        });
    }

    /**
     * Builds the title bar, whose back button runs onBackPressed, and adds it at full width with
     * wrapped height.
     */
    private void initToolBar(LinearLayout root) {
        TitlebarView toolBar = new TitlebarView(this);
        toolBar.registerOnTitleBackClickListener(new TitlebarView.OnTitlebarBackClickListener() {
            @Override
            public void onTitlebarBackClick() {
                onBackPressed();
            }
        });

        root.addView(toolBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    protected abstract int getLayoutId();

    /**
     * Called once in onCreate after the views are built. The result is added as a lifecycle
     * observer and its showLoading is observed without a null check, so it must not be null.
     */
    protected abstract VM getViewModel();


}
