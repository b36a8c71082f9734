/*
 * At process start, initializes Var with this Application and then registers CrashHandler with the
 * application context; also keeps one process-wide static list of local videos.
 */
package com.ixlerix.market.global.base;

import android.app.Application;

import com.ixlerix.market.bean.LocalVideoBean;
import com.ixlerix.market.global.exception.CrashHandler;
import com.ixlerix.market.global.variables.Var;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    /**
     * Local videos found by the last MediaStore scan of ui/LocalVideoActivity.
     */
    public static List<LocalVideoBean> localVideoList = new ArrayList<LocalVideoBean>();

    // ///初始化//////
    @Override
    public void onCreate() {
        super.onCreate();

        Var.init(this);

        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
    }

}
