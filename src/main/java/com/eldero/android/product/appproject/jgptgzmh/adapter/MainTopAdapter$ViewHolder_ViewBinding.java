/*
 * Connects the header row's holder to its layout: the constructor looks up six child views in the
 * row's root view and stores each in the matching holder field, and unbind clears those fields
 * again. Every lookup must succeed before the holder can be used, and unbind may be called just
 * once per binding.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.product.R;

public class MainTopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MainTopAdapter.ViewHolder target;

    @UiThread
    public MainTopAdapter$ViewHolder_ViewBinding(MainTopAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted field name is used in that message.
        target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.user_rl = Utils.findRequiredViewAsType(source, R.id.user_rl, "field 'user_rl'", RelativeLayout.class);
        target.please_login = Utils.findRequiredViewAsType(source, R.id.please_login, "field 'please_login'", TextView.class);
        target.login_out = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'login_out'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainTopAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind hit the check above and throw.
        this.target = null;

        target.user_head = null;
        target.time = null;
        target.user_rl = null;
        target.please_login = null;
        target.login_out = null;
        target.name = null;
    }
}
