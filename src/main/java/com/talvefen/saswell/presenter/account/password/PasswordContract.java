/*
 * Declares the MVP pieces for changing an account password: a model that saves old and new
 * passwords, an abstract presenter bound to that model and view through MvpPresenter's type
 * parameters, and a view that supplies and displays the password fields.
 */
package com.talvefen.saswell.presenter.account.password;

import android.os.Bundle;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.model.login.LoginModel;

/**
 * 账户密码管理 MVP 合约接口
 * 包含 PasswordModel、PasswordPresenter 基类、PasswordView 接口。
 */
public interface PasswordContract {

    /**
     * 密码管理 - Model 接口
     */
    interface PasswordModel extends ViewTag {
        /**
         * Returns nothing, so the save outcome can only come back through the
         * LoginModel.LoginCallback2 argument.
         */
        void savePassword(String oldPassword, String newPassword, LoginModel.LoginCallback2 callback);

        void updatePasswordState(String oldPassword, String newPassword, boolean isAutoLogin);
    }

    /**
     * 密码管理 - Presenter 基类
     */
    abstract class PasswordPresenter extends MvpPresenter<PasswordModel, PasswordView> {

        public abstract void onStart();

        public abstract void onResume();

        public abstract void onPause();

        public abstract void onStop();

        /**
         * 处理 Activity 返回结果。
         */
        public abstract void onActivityResultHandled(int requestCode, int resultCode, Bundle data);
    }

    /**
     * 密码管理 - View 接口
     */
    interface PasswordView extends BaseView {

        void setPasswordVisible(boolean isVisible);

        String getPassword();

        void setPassword(String newPassword);

        void setConfirmPassword(String oldPassword);

        String getConfirmPassword();

        void setHint(String hintText);

        /**
         * Validity is answered by the view implementation; this contract leaves the rule to it.
         */
        boolean isPasswordValid();
    }
}
