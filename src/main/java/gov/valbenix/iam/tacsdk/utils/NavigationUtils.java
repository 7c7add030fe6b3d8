/*
 * Wraps support-library fragment transactions for an activity. Every public replace and add method
 * funnels into changeFragment, which hides the soft keyboard, flushes pending transactions and can
 * give the incoming fragment a slide-in enter transition. It can also push a back-stack entry,
 * then either replaces the container's content or adds or shows the fragment, and commits allowing
 * state loss. When no tag is given, the fragment's class name is used as its tag. The class keeps
 * no state between calls.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.transition.Slide;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 页面切换相关跳转工具类<br/>
 */
public class NavigationUtils {
    /*****************
     * ↓↓↓↓↓↓replaceFragment↓↓↓↓↓↓
     *****************/
    public static void replaceFragmentNoAnim(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag) {
        // Uses no transition and no back-stack entry, so a back press does not bring back the
        // fragments this replace removes.
        baseReplaceFragment(activity, containerViewId, fragment, tag, false, false);
    }

    public static void replaceFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag) {
        // Slides the new fragment in but records no back-stack entry.
        baseReplaceFragment(activity, containerViewId, fragment, tag, true, false);
    }

    public static void replaceFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment) {
        // The tag defaults to the fragment's fully qualified class name.
        replaceFragment(activity, containerViewId, fragment, fragment.getClass().getName());
    }

    public static void replaceFragmentToBackStack(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag) {
        // The back-stack entry lets a back press undo this replace and restore the previous
        // fragments.
        baseReplaceFragment(activity, containerViewId, fragment, tag, true, true);
    }

    private static void baseReplaceFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag, boolean isTran, boolean isAddBackStack) {
        // The add flag is always false here, so every replace path ends in
        // FragmentTransaction.replace.
        changeFragment(activity, containerViewId, fragment, tag, isTran, isAddBackStack, false);
    }

    /*****************
     * ↑↑↑↑↑↑replaceFragment↑↑↑↑↑↑
     *****************/

    /**
     * @param activity
     * @param containerViewId
     * @param fragment
     * @param tag
     * @param isTran          是否使用过度动画
     * @param isAddBackStack  是否添加到返回栈
     * @param isAdd           是否是添加的类型（false：使用replace; true: 使用add）
     */
    private static void changeFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag, boolean isTran, boolean isAddBackStack, boolean isAdd) {
        // 隐藏软键盘
        InputMethodManager oIMM = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);// 取得输入法管理（用于隐藏虚拟软键盘）
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // focused window to hide the keyboard from.
        final View ctlView = activity.getWindow().peekDecorView();// 取得当前的view对象
        if (ctlView != null) {
            oIMM.hideSoftInputFromWindow(ctlView.getWindowToken(), 0);// 隐藏键盘
        }
        FragmentManager oFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction oFragTran = oFragmentManager.beginTransaction();
        // Runs earlier commits now, so that isAdded and findFragmentByTag in addTheFrg see them.
        // The transaction begun above is still empty and uncommitted, so it is not affected.
        oFragmentManager.executePendingTransactions();
        if (isTran) {
            // 设置fragment切换的动画效果
            fragment.setEnterTransition(new Slide(Gravity.END)); //新的fragment进入的动画
        }
        if (isAddBackStack) {
            // A null name means the entry can only be popped in order, not by name.
            oFragTran.addToBackStack(null);
        }
        if (isAdd) {
            addTheFrg(containerViewId, fragment, tag, oFragTran, oFragmentManager);
        } else {
            oFragTran.replace(containerViewId, fragment, tag);
        }
        // The commit is queued rather than run at once, and it does not throw after the activity
        // saved its state; such a change may be lost when the activity is restored.
        oFragTran.commitAllowingStateLoss();
    }

    private static void addTheFrg(@IdRes int containerViewId, Fragment fragment, String tag, FragmentTransaction oFragTran, FragmentManager oFragmentManager) {
        // The fragment is added only when it is not attached and no fragment holds the tag.
        // Otherwise the passed fragment, if attached, or else the one holding the tag is shown, so
        // repeated calls do not stack a second copy.
        Fragment oShown = fragment.isAdded() ? fragment : oFragmentManager.findFragmentByTag(tag);
        if (null == oShown) {
            oFragTran.add(containerViewId, fragment, tag);
        } else {
            oFragTran.show(oShown);
        }
    }

    public static void addFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment, String tag) {
        // Always animates and always pushes a back-stack entry, even when an existing fragment is
        // only shown again; popping that entry reverses the show.
        changeFragment(activity, containerViewId, fragment, tag, true, true, true);
    }

    public static void addFragment(FragmentActivity activity, @IdRes int containerViewId, Fragment fragment) {
        // Because the default tag is the class name, a second call with a new instance of the same
        // class finds the first one by tag and shows it instead of adding another.
        addFragment(activity, containerViewId, fragment, fragment.getClass().getName());
    }
}
