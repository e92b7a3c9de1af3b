/*
 * Dims or restores an activity's window by writing an alpha value into its layout attributes.
 */
package util;

import android.app.Activity;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * 设置窗口透明度，弹窗显示时用来让背景变暗
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Setting the attributes back is what applies the change; editing params alone does not.
        activity.getWindow().setAttributes(params);
    }
}
