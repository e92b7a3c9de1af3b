package me.yokeyword.fragmentation;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

/**
 * Stand-in for the Fragmentation library's SupportFragment (me.yokeyword:fragmentation, which no
 * registry here serves): only the members the app calls, on the framework's Fragment. start()
 * puts a fragment on top of this one in the same container and stack; pop() takes this one off.
 * A fragment started for a result hands the result it was given to its starter's
 * onFragmentResult when it leaves the stack. A fragment that start() hides stays resumed, and
 * gets onResume again when it shows again, where the library calls its visibility hook.
 */
public class SupportFragment extends Fragment {

    private int resultCode;
    private Bundle resultData;

    public void start(SupportFragment to) {
        getFragmentManager().beginTransaction()
                .add(getId(), to, to.getClass().getName())
                .hide(this)
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    public void startForResult(SupportFragment to, int requestCode) {
        to.setTargetFragment(this, requestCode);
        start(to);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }

    public void hideSoftInput() {
        if (getView() != null) {
            InputMethodManager input = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getTargetFragment() instanceof SupportFragment) {
            ((SupportFragment) getTargetFragment()).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
        }
    }
}
