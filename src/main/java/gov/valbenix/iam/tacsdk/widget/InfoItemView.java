/*
 * Shows one row with an icon, a label, an optional value text, a check box (arrowView) and a
 * divider. Every constructor runs init, which reads the XML attributes or fixed defaults, inflates
 * the row layout into this view and pushes each value into its child view. Each setter keeps a
 * field and the matching child view in step. The check box settles on the checked field, because
 * its change listener reverts any state that differs from it.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;

/**
 * 单个信息条目的布局
 */
@SuppressWarnings({"WeakerAccess","unused"})
public class InfoItemView extends FrameLayout {

    private boolean hasValue;
    private boolean hasAction;
    private Drawable icon;
    private Drawable arrowSrc;
    private String label;
    private String value;
    // Source of truth for the check box; the listener in init forces the box back to this value
    // whenever the two differ.
    private boolean checked;
    private ImageView iconView;
    private TextView labelView;
    private TextView valueView;
    private CheckBox arrowView;
    private View divider;

    public InfoItemView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public InfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public InfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
    private void init(AttributeSet attrs) {

        boolean showDivider;
        if(attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.InfoItemView);
            hasAction = array.getBoolean(R.styleable.InfoItemView_hasAction, false);
            hasValue = array.getBoolean(R.styleable.InfoItemView_hasValue, true);
            label = array.getString(R.styleable.InfoItemView_label);
            value = array.getString(R.styleable.InfoItemView_valueText);
            icon = array.getDrawable(R.styleable.InfoItemView_iconsrc);
            arrowSrc = array.getDrawable(R.styleable.InfoItemView_arrowSrc);
            checked = array.getBoolean(R.styleable.InfoItemView_checked,false);
            showDivider = array.getBoolean(R.styleable.InfoItemView_showDivider,true);
            array.recycle();
        } else {
            hasValue = true;
            label = "";
            value = "";
            showDivider = false;
        }

            // attachToRoot is true, so the returned root is this view and the lookups below search
            // the inflated children.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.tacsdk_widget_info_item_view, this,true);
            iconView = root.findViewById(R.id.tacsdk_info_item_icon);
            labelView = root.findViewById(R.id.tacsdk_info_item_label);
            valueView = root.findViewById(R.id.tacsdk_info_item_value);
            arrowView = root.findViewById(R.id.tacsdk_info_item_arrow);
            divider = root.findViewById(R.id.tacsdk_divider);

            divider.setVisibility(showDivider ? VISIBLE : GONE);
            // This runs before the change listener is attached, so the initial state is never
            // reverted.
            arrowView.setChecked(checked);
            if (arrowSrc!=null) {
                arrowView.setButtonDrawable(arrowSrc);
            }
            arrowView.setVisibility(hasAction ? VISIBLE : GONE);
            valueView.setVisibility(hasValue ? VISIBLE : GONE);
            iconView.setImageDrawable(icon);
            labelView.setText(label);
            valueView.setText(value);
            // Clicks on the check box are forwarded to this row, so an OnClickListener set on the
            // row also fires when the box is tapped.
            arrowView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });

            // 勾选状态只能通过 setChecked 改变，用户点击时恢复原状态
            arrowView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Example: checked is false and the user taps the box, so isChecked arrives
                    // true; true ^ false is true and the box is set back to false. That second
                    // change arrives with false ^ false and stops there.
                    if (isChecked ^ checked) {
                        buttonView.setChecked(checked);
                    }
                }
            });


    }



    // Reads the box rather than the field; the revert listener keeps the two equal.
    public boolean isChecked() {
        return arrowView.isChecked();
    }

    public void setChecked(boolean checked) {
        // The field must change first: if arrowView.setChecked ran before it, the listener would
        // see the old value and undo the change.
        this.checked = checked;
        arrowView.setChecked(checked);
    }

    // Only enables or disables the box; the stored checked state is unchanged.
    public void setCheckEnable(boolean enable) {
        arrowView.setEnabled(enable);
    }

    public boolean isHasValue() {
        return hasValue;
    }

    public void setHasValue(boolean hasValue) {
        this.hasValue = hasValue;
        // GONE removes the value from the layout, but its text is kept and is still updated by
        // setValue.
        valueView.setVisibility(hasValue ? VISIBLE : GONE);
    }

    public boolean isHasAction() {
        return hasAction;
    }

    public void setHasAction(boolean hasAction) {
        this.hasAction = hasAction;
        arrowView.setVisibility(hasAction ? VISIBLE : GONE);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        iconView.setImageDrawable(icon);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    // No field backs this; the divider view's visibility is the state.
    public boolean isShowDivider() {
        return divider.getVisibility() == VISIBLE;
    }

    public void setShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public CheckBox getArrowView() {
        return arrowView;
    }

    // Set only from the arrowSrc attribute and never changed afterwards, so it stays null for rows
    // built without attributes.
    public Drawable getArrowSrc() {
        return arrowSrc;
    }
}
