/*
 * Splash screen that asks for location and wifi-state permissions and switches to full screen.
 * Once the permission answer arrives, granted or not, it starts a 3-second timer. When the timer
 * fires it opens MainActivity and finishes, unless back was pressed in the meantime. The timer
 * handle is kept so onDestroy can cancel it.
 */
package com.talvefen.saswell.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.common.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class StartActivity extends Activity {
    private final int splashDelayMillis = 3000;
    /**
     * Set by a back press and checked when the timer fires, so a splash the user backed out of
     * does not open the main screen.
     */
    private boolean backPressed = false;
    /**
     * Null until the permission answer arrives; kept only so onDestroy can dispose it.
     */
    private Disposable splashTimer;


    private void scheduleMainActivity() {
        // The timer emits once after 3000 ms, and the callback runs on the main thread because it
        // starts an activity and finishes this one.
        splashTimer = Observable.timer(3000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                if (!backPressed) {
                    Intent intent = new Intent(StartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        requestPermissions();
        applyFullScreen();
    }

    public void applyFullScreen() {
        // API 12 to 18 only hide the status bar; 19 and above also hide the navigation bar with
        // sticky immersive mode. Below 12 nothing changes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void requestPermissions() {
        // With several permissions RxPermissions emits one combined result, which is true only
        // when all three are granted.
        new RxPermissions(this).request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        // A denial only shows a toast; the timer is still scheduled in both cases,
                        // so the app moves on either way.
                        if (!granted) {
                            ToastUtil.showToast(AppUtils.getString(R.string.app_need_wifi_permission_deline));
                        } else {
                            Logger.info("all permission is granted.");
                        }
                        scheduleMainActivity();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // A splash timer still pending must not open the main screen for a destroyed activity.
        if (splashTimer != null) {
            splashTimer.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            super.onBackPressed();
        }
        // The flag is set even when the activity was already finishing, so a pending timer never
        // opens the main screen after any back press.
        backPressed = true;
    }
}
