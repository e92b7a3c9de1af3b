/*
 * Lists what a screen offers its presenter: its presenter, fragment navigation with or without a
 * result, messages and toasts, a loading indicator with or without text, closing itself, and its
 * Context and Activity.
 */
package com.talvefen.saswell.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

public interface BaseView {
    MvpPresenter getPresenter();

    void startFragmentById(int fragmentID, Bundle bundle);

    void navigateTo(Class<?> c, boolean inclusive);

    void start(SupportFragment fragment);

    void startForResult(SupportFragment fragment, int requestCode);

    void showMessage(String message);

    void showToast(String message);

    void replaceFragment(SupportFragment fragmentTo);

    void showLoading();

    void showLoading(String message);

    void hideLoading();

    void finishView();

    Context getContext();

    Activity getActivity();
}
