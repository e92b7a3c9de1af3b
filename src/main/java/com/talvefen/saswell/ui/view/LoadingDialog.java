/*
 * Dialog whose only content is a spinning progress bar; it cannot be cancelled by the user, so the
 * code that shows it must dismiss it, as BaseFragment's hideLoading does.
 */
package com.talvefen.saswell.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框：一个转动的进度条，不能取消
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
