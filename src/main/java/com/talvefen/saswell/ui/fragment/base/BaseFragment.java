/*
 * Base of the app's MVP screens. Creation reads the arguments; view creation inflates the layout,
 * binds views, builds the loading dialog and attaches a presenter, then calls initView and onLoad
 * in that order. View destruction detaches the presenter, dismisses the dialog and unbinds. It
 * also implements the shared view calls: toasts, the loading dialog, closing the screen and
 * back-stack navigation.
 */
package com.talvefen.saswell.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvefen.saswell.base.BaseView;
import com.talvefen.saswell.base.MvpPresenter;
import com.talvefen.saswell.base.ViewTag;
import com.talvefen.saswell.common.ToastUtil;
import com.talvefen.saswell.ui.view.LoadingDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 所有界面的基类：在onCreateView中加载布局、绑定控件、创建并关联presenter，
 * 所以子类的onViewCreated不必调用super。
 */
public abstract class BaseFragment<P extends MvpPresenter, M extends ViewTag> extends SupportFragment implements BaseView {

    /**
     * Rebuilt on every onCreateView and detached in onDestroyView; null when the subclass creates
     * none.
     */
    protected P presenter;
    protected Activity activity;
    /**
     * Subclasses set this in readArguments; getToken returns it.
     */
    protected String token;
    protected LoadingDialog loading;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * 子类覆盖它或{@link #getPresenter()}来创建presenter，只调用一次
     */
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpPresenter getPresenter() {
        // Calls createPresenter each time; onCreateView is its only caller here, so a new
        // presenter is made per view.
        return createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so argument fields are ready for initView; getArguments is
        // null when no arguments were set.
        readArguments(getArguments());
    }

    public void readArguments(Bundle arguments) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Uses the activity stored in onAttach, which runs before this.
        loading = new LoadingDialog(activity);
        presenter = (P) getPresenter();
        if (presenter != null) {
            // Attached before initView so listeners set there can call the presenter.
            presenter.attach(presenter.getModel(), this);
        }
        initView(view, savedInstanceState);
        onLoad();
        return view;
    }

    /**
     * 控件已绑定、presenter已关联后调用
     */
    public void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * 界面加载完成
     */
    public void onLoad() {
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Detached first, while views are still bound, then the dialog is closed and bindings
            // released.
            presenter.detach();
        }
        loading.dismiss();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Routes a Fragmentation result to the onActivityResult hook subclasses override.
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 以startForResult打开的界面关闭时，收到它设置的结果
     */
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
    }

    public String getToken() {
        return token;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public void hideKeyboard() {
        hideSoftInput();
    }

    @Override
    public void startFragmentById(int resultCode, Bundle bundle) {
        // Only records the result for the previous screen; it opens nothing, and the result is
        // delivered when this screen closes.
        setFragmentResult(resultCode, bundle);
    }

    /**
     * 返回到栈中的某个界面，inclusive为true时把它也移除
     */
    @Override
    public void navigateTo(Class<?> c, boolean inclusive) {
        // Pops by back-stack name; replaceFragment uses the class name as that name, so screens it
        // added can be found here.
        getFragmentManager().popBackStack(c.getName(), inclusive ? android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /**
     * 用新界面替换本界面；替换记在返回栈中，所以返回到更早的界面时两者一起退出
     */
    @Override
    public void replaceFragment(SupportFragment fragmentTo) {
        // Removes this screen and adds the new one to the same container, using the class name as
        // both tag and back-stack name.
        getFragmentManager().beginTransaction()
                .remove(this)
                .add(getId(), fragmentTo, fragmentTo.getClass().getName())
                .addToBackStack(fragmentTo.getClass().getName())
                .commit();
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoading() {
        loading.show();
    }

    @Override
    public void showLoading(String message) {
        loading.setTitle(message);
        loading.show();
    }

    @Override
    public void hideLoading() {
        loading.dismiss();
    }

    @Override
    public void finishView() {
        pop();
    }
}
