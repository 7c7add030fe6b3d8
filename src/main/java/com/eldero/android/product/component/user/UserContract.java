package com.eldero.android.product.component.user;

import com.eldero.android.complat.base.IView;

/**
 * The portal-user screens (login, register, password reset by e-mail or phone).
 */
public interface UserContract {

    interface View extends IView {
        String getAccount();

        String getPassword();

        String getCode();

        String getNickname();

        /** The account is not a valid e-mail address or phone number. */
        void showInputError();

        /** null or "" when a code was sent, else the error text. */
        void showCode(String msg);

        void successed();

        void failed(String msg);
    }
}
