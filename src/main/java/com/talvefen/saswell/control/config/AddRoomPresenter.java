package com.talvefen.saswell.control.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.saswell.smarti.all.R;
import com.talvefen.saswell.common.AppUtils;
import com.talvefen.saswell.contract.config.DeviceAddContract;
import com.talvefen.saswell.model.wifi.RoomAdder;

import manager.push.PushManager;

/**
 * Adds a room while showing a progress bar that also serves as a timeout.
 */
public class AddRoomPresenter extends DeviceAddContract.Presenter {

    private ProgressRunnable progressTask;
    private boolean running;
    private boolean finished;

    /**
     * Created on the constructing thread's looper, so failure UI from the worker runs on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mIView.showMessage(AppUtils.getString2(R.string.room_add_failed_msg));
                    mIView.showFailedState();
                    stopProgress();
                    break;
            }
        }
    };

    public static AddRoomPresenter newInstance() {
        return new AddRoomPresenter();
    }

    /**
     * Both flags are set before the task is queued, so the runnable never sees a stale finished
     * flag.
     */
    private void startProgress() {
        progressTask = new ProgressRunnable();
        if (progressTask != null) {
            running = true;
            finished = false;
            PushManager.getInstance().execute(progressTask);
        }
    }

    /**
     * Setting finished stops the progress loop even if cancel does not interrupt it.
     */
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
        startProgress();
        mIView.showProgressBar();
        mIModel.addRoom(mIView.getNetworkMode(), mIView.getToken(), mIView.getRoomName(), new RoomAdder.AddDeviceCallback() {
            @Override
            public void onSuccess() {
                if (mIView != null) {
                    stopProgress();
                    mIView.showMessage(AppUtils.getString2(R.string.room_add_success_msg));
                    mIView.showSuccessState();
                    finishWithResult();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mIView != null) {
                    stopProgress();
                    mIView.showMessage(msg);
                    mIView.showFailedState();
                }
            }
        });
    }

    @Override
    public void finishWithResult() {
        stopProgress();
        mIView.setResult(Activity.RESULT_OK, null);
        mIView.finishView();
    }

    @Override
    public void onPause() {
        // Leaving the screen while no add is in progress navigates back.
        if (!running) mIView.navigateBack();
    }

    public DeviceAddContract.Model createModel() {
        return RoomAdder.create();
    }

    /**
     * Steps progress 0 to 1000 with a 30 ms sleep, about 30 seconds, then reports a timeout
     * through message 0 unless finished first.
     */
    private class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            for (int progress = 0; progress <= 1000; progress++) {
                if (mIView == null) return;
                // An interrupted sleep is ignored, so the loop continues until finished or
                // inactive.
                if (finished || !mIView.isActive()) break;
                mIView.setProgress(progress);

                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                }
            }

            if (!finished && mIView.isActive()) {
                sendMessage(0, null);
            }
        }
    }
}
