package me.yokeyword.fragmentation;

import android.app.Activity;

/**
 * Stand-in for the Fragmentation library's SupportActivity (me.yokeyword:fragmentation, which no
 * registry here serves): only the members the app calls, on the framework's fragments. The
 * activity holds one stack of {@link SupportFragment}s in its fragment manager, the root included;
 * back pops the top one.
 */
public class SupportActivity extends Activity {

    public void loadRootFragment(int containerId, SupportFragment root) {
        getFragmentManager().beginTransaction()
                .add(containerId, root, root.getClass().getName())
                .addToBackStack(root.getClass().getName())
                .commit();
    }

    public void onBackPressedSupport() {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void pop() {
        getFragmentManager().popBackStack();
    }
}
