/*
 * Application subclass that, after the parent setup, turns off all logging under its tag and
 * starts Bugly crash reporting with debug output off.
 */
package com.talvefen.saswell.global;

import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import global.GlobalApplication;

public class ThermostatApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // 关闭日志输出
        Logger.tag("SASWELL_THERMOSTAT").setLogLevel(LogLevel.NONE);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
