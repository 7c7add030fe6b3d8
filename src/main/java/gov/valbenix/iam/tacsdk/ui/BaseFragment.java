/*
 * Base fragment that reads a Transaction from its arguments under ARG_TRANS, finds the
 * TitlebarView around a tacsdk_titlebar_back view, and calls the onValueBind hook at the end of
 * onViewCreated, once the view exists. The host activity is kept from onCreate so getContext, the
 * back handler and finishActivity still have one after the fragment detaches. pushFragment and
 * replaceFragment both swap the activity's content area, and only pushFragment adds a back-stack
 * entry.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.widget.TitlebarView;

public class BaseFragment extends Fragment implements TitlebarView.OnTitlebarBackClickListener {
    public static final String ARG_TRANS = "arg_trans";

    private static final String TAG = "BaseFragment";

    protected Transaction transaction;
    private TitlebarView titlebarView;
    private Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            // The transaction stays null when there are no arguments or no ARG_TRANS entry.
            transaction = args.getParcelable(ARG_TRANS);
        }

        // ARouter injection runs after the transaction is read, so injected fields are ready
        // before the view is created.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The transaction is read from the arguments again here, so a value stored by
        // setTransaction after onCreate reaches the field once the view state is restored.
        Bundle args = getArguments();
        if (args != null) {
            transaction = args.getParcelable(ARG_TRANS);
        }
    }

    protected <T extends View> T findViewById(@IdRes int id) {
        // getView is non-null only after onCreateView returns, so call this from onValueBind or
        // later, never from onCreate.
        return getView().findViewById(id);
    }

    @Nullable
    @Override
    public Context getContext() {
        // super.getContext is null once the fragment is detached, and the activity kept in
        // onCreate stands in for it.
        if (super.getContext() == null) {
            return activity;
        }
        return super.getContext();
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        // This writes only to the arguments bundle, and the transaction field picks it up in the
        // next onCreate or onViewStateRestored.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable(ARG_TRANS, transaction);
        setArguments(args);
    }

    /**
     * 获得Fragment的TitleBarView
     */
    protected TitlebarView getTitlebarView() {
        return titlebarView;
    }

    /**
     * 获得Fragment的TitleBar标题
     */
    protected String getTitle(){
        // getTitle and setTitle need a layout with a tacsdk_titlebar_back view, because
        // titlebarView is set only when onViewCreated finds one.
        return titlebarView.getTitle();
    }

    /**
     * 设置Fragment的TitleBar标题
     */
    protected void setTitle(String title) {
        titlebarView.setTitle(title);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps on empty areas don't reach views drawn
        // beneath this fragment.
        view.setClickable(true);
        View back = view.findViewById(R.id.tacsdk_titlebar_back);
        if (back != null) {
            // The back view's grandparent is cast to TitlebarView, so the layout has to nest the
            // back button two levels inside the title bar.
            titlebarView = (TitlebarView)back.getParent().getParent();
            titlebarView.registerOnTitleBackClickListener(this);
        }
        // onValueBind runs last, after the title bar is hooked up, so subclasses can set the title
        // there.
        onValueBind();
    }


    @Override
    public void onTitlebarBackClick() {
        // The soft keyboard is hidden before going back, so it doesn't stay open over the previous
        // screen.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        activity.onBackPressed();
    }

    protected void onValueBind() {}

    public void replaceFragment(BaseFragment frg) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.tacsdk_slide_right_in, R.anim.tacsdk_slide_left_out, R.anim.tacsdk_slide_left_in, R.anim.tacsdk_slide_right_out);
        ft.replace(android.R.id.content, frg);
        ft.commit();
    }

    public void pushFragment(BaseFragment frg) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.tacsdk_slide_right_in, R.anim.tacsdk_slide_left_out, R.anim.tacsdk_slide_left_in, R.anim.tacsdk_slide_right_out);
        ft.replace(android.R.id.content, frg);
        // The back-stack entry is named after the pushed fragment's class, so pressing back
        // returns to this fragment with the reverse animations.
        ft.addToBackStack(frg.getClass().getName());
        ft.commit();
    }

    protected void finishActivity() {
        activity.finish();
    }

}
