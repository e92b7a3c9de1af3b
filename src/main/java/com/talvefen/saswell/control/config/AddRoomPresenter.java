/*
 * Adds a device through the model while a background task advances a progress bar, and reports the
 * outcome. addRoom starts the task, shows the bar and passes the view's token, device id and
 * network mode to the model. A success or failure callback stops the task and updates the view. If
 * neither arrives before the task finishes counting, the task posts message 0 to the Handler,
 * which shows the failure. The presenter and the task share the running and finished flags:
 * stopProgress sets them, and the task reads them on its own thread.
 */
package com.talvefen.saswell.control.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.config.DeviceAddContract;
import com.talvefen.saswell.model.wifi.RoomAdder;

import manager.push.PushManager;

public class AddRoomPresenter extends DeviceAddContract.DeviceControlBasePresenter {

    /**
     * Holds the task that is currently ticking, or null when none is. stopProgress cancels it and
     * clears it, so a second stop does nothing.
     */
    private ProgressRunnable progressTask;
    /**
     * running decides whether onPause may close the view. finished is polled by the task, so it
     * can end its loop early and skip the timeout report.
     */
    private boolean running;
    private boolean finished;

    /**
     * Built without a Looper argument, the Handler is bound to the thread that creates the
     * presenter. The background task's timeout message 0 is therefore handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    view.showMessage(AppUtils.getString(R.string.room_add_failed_msg));
                    view.showFailedState();
                    stopProgress();
                    break;
            }
        }
    };

    public static AddRoomPresenter newInstance() {
        return new AddRoomPresenter();
    }

    private void startProgress() {
        progressTask = new ProgressRunnable();
        if (progressTask != null) {
            running = true;
            finished = false;
            PushManager.getInstance().execute(progressTask);
        }
    }

    private void stopProgress() {
        if (progressTask != null) {
            running = false;
            finished = true;
            PushManager.getInstance().cancel(progressTask);
            progressTask = null;
        }
    }

    @Override
    public Object getModel() {
        return createModel();
    }

    @Override
    public void onAttached() {
    }

    protected void sendMessage(int type, Object msg) {
        Message message = Message.obtain();
        message.what = type;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void addRoom() {
        // The task is started before the model call, so a later stopProgress from either callback
        // finds it and cancels it.
        startProgress();
        view.showProgressBar();
        model.addDevice(view.getToken(), view.getDeviceId(), view.getNetworkMode(), new RoomAdder.AddDeviceCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    stopProgress();
                    view.showMessage(AppUtils.getString(R.string.room_add_success_msg));
                    view.showSuccessState();
                    finishWithResult();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (view != null) {
                    stopProgress();
                    view.showMessage(msg);
                    view.showFailedState();
                }
            }
        });
    }

    @Override
    public void finishWithResult() {
        // Calling stopProgress again after onSuccess has already stopped the task is harmless,
        // because the task reference is null by then.
        stopProgress();
        view.startFragmentById(Activity.RESULT_OK, null);
        view.finishView();
    }

    @Override
    public void onPause() {
        // While progress is running, a pause leaves the screen open. Once the progress has
        // stopped, leaving the screen closes it.
        if (!running) view.finishView();
    }

    public DeviceAddContract.DeviceAddView createModel() {
        return RoomAdder.create();
    }

    private class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            // The loop runs 1001 steps at 30 ms each, so it times out after roughly 30 seconds.
            for (int progress = 0; progress <= 1000; progress++) {
                if (view == null) return;
                if (finished || !view.isActive()) break;
                view.setProgress(progress);

                // An interrupt only cuts one sleep short, and the loop then carries on.
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                }
            }

            // The failure is posted only if nothing set finished and the view is still active. A
            // loop that ended because the view went inactive sends nothing.
            if (!finished && view.isActive()) {
                sendMessage(0, null);
            }
        }
    }
}
