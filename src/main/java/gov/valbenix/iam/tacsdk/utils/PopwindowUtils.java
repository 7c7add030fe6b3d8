/*
 * Shows a modal drop-down list under an InfoItemEdit, sized and shifted to match the field's
 * content area. The field's right checked state is set while the list is open and cleared by the
 * dismiss listener. The last window created is kept in a static field so that dismiss can close it
 * from anywhere.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;

import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * 弹出popupview工具类
 */
public class PopwindowUtils {

    /**
     * Only the newest window is held; each showTypeSelectPop call overwrites it, so dismiss
     * reaches only that one.
     */
    static private ListPopupWindow popupWindow;

    public static void showTypeSelectPop(Context mContext, InfoItemEdit infoItemEdit, BaseAdapter adapter,
                                         AdapterView.OnItemClickListener listener) {
        popupWindow = new ListPopupWindow(mContext);
        //设置宽
        int width = infoItemEdit.getWidth() - infoItemEdit.getTotalPaddingLeft() - infoItemEdit.getTotalPaddingRight();
        // Aligns the list with the content area. For example, a width of 300 with paddings of 20
        // and 20 gives a list 260 wide, shifted by 20.
        int horizontalOffset = infoItemEdit.getTotalPaddingLeft();
        popupWindow.setWidth(width);
        //设置高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Modal makes the list take focus, and a touch outside dismisses it, which also runs the
        // dismiss listener below.
        popupWindow.setModal(true);
        popupWindow.setHorizontalOffset(horizontalOffset);
        // Lets the list overlap the soft keyboard instead of being moved or resized for it.
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        // setDropDownGravity exists only from API level 19, hence the version check.
        if (Build.VERSION.SDK_INT >= 19) {
            popupWindow.setDropDownGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        // Keeps the field's checked state in step with visibility however the list is closed: item
        // click, outside touch or dismiss().
        popupWindow.setOnDismissListener(() -> infoItemEdit.setRightChecked(false));

        popupWindow.setOnItemClickListener(listener);
        popupWindow.setAdapter(adapter);
        popupWindow.setAnchorView(infoItemEdit);
        popupWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        // Set just before show so the field looks active for as long as the list is open.
        infoItemEdit.setRightChecked(true);
        popupWindow.show();
    }

    public static void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

}
