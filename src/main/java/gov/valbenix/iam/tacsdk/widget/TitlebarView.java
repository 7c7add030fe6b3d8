/*
 * Shows a title bar with a back view, a title text, a menu image and a title image, set up in init
 * from XML attributes or defaults. Clicks on the back view go to this view's onClick, which
 * notifies every listener in a set that callers register and unregister.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"WeakerAccess","unused"})
public class TitlebarView extends FrameLayout implements View.OnClickListener{

    private boolean showBack;
    private String title;
    private View backV;
    private TextView titleTv;
    private ImageView menu;
    private ImageView titleImg;
    private Drawable menuImg;
    // A HashSet, so registering the same listener twice keeps one entry, and the order of
    // notification is not defined.
    private Set<OnTitlebarBackClickListener> onTitlebarBackClickListenerSet = new HashSet<>();

    public TitlebarView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public TitlebarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitlebarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitlebarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    // Listeners should not register or unregister while onClick is iterating the set, since a
    // HashSet iterator can throw on a concurrent change.
    public void registerOnTitleBackClickListener(OnTitlebarBackClickListener onTitlebarBackClickListener) {
        onTitlebarBackClickListenerSet.add(onTitlebarBackClickListener);
    }

    public void unregisterOnTitleBackClickListener(OnTitlebarBackClickListener onTitlebarBackClickListener) {
        onTitlebarBackClickListenerSet.remove(onTitlebarBackClickListener);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        titleTv.setText(title);
    }

    public boolean isShowBack() {
        return showBack;
    }

    // GONE removes the back view from the layout rather than only hiding it.
    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
        backV.setVisibility(showBack ? VISIBLE : GONE);
    }

    private void init(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.TitlebarView);
            showBack = array.getBoolean(R.styleable.TitlebarView_titlebarShowBack, true);
            title = array.getString(R.styleable.TitlebarView_titlebarTitle);
            menuImg = array.getDrawable(R.styleable.TitlebarView_titlebarMenuSrc);
            array.recycle();
        }else {
            showBack = true;
            title = "";
        }
        // In the layout editor nothing is inflated, so every child view field stays null there.
        if(! isInEditMode()) {
            // With a non-null root, this inflate attaches the layout to this view.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.tacsdk_widget_titlebar_view, this);
            backV = root.findViewById(R.id.tacsdk_titlebar_back);
            backV.setOnClickListener(this);
            menu = root.findViewById(R.id.tacsdk_titlebar_menu);
            // A null drawable from a missing attribute leaves the menu image empty.
            menu.setImageDrawable(menuImg);
            titleTv = root.findViewById(R.id.tacsdk_titlebar_title);
            titleTv.setText(title);
            backV.setVisibility(showBack ? VISIBLE : GONE);
            // Only looked up here; callers fill it through getTitleImg.
            titleImg = root.findViewById(R.id.tacsdk_titlebar_title_img);
        }

    }

    public ImageView getMenu() {
        return menu;
    }

    // This view is the click listener only of backV, so every call here comes from a back-view
    // click.
    @Override
    public void onClick(View v) {
        for(OnTitlebarBackClickListener onTitlebarBackClickListener : onTitlebarBackClickListenerSet) {
            onTitlebarBackClickListener.onTitlebarBackClick();
        }
    }

    public Drawable getMenuImg() {
        return menuImg;
    }

    public View getBackV() {
        return backV;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getTitleImg() {
        return titleImg;
    }

    // Returns the live set, so changes made through it affect which listeners are notified.
    public Set<OnTitlebarBackClickListener> getOnTitlebarBackClickListenerSet() {
        return onTitlebarBackClickListenerSet;
    }

    public interface OnTitlebarBackClickListener {
        void onTitlebarBackClick();
    }
}
