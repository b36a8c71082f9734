package com.ixlerix.market.global.base;

import android.app.Application;

import com.ixlerix.market.global.exception.CrashHandler;
import com.ixlerix.market.global.variables.Var;

public class BaseApplication extends Application {

    // ///初始化//////
    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first so that anything reading Var.app, such as Config's static paths, finds it
        // set.
        Var.init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
    }

}
