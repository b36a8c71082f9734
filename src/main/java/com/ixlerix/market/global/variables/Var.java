package com.ixlerix.market.global.variables;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * App-wide state of the controller generation (global/, land/, view/). BaseApplication calls
 * init first, before anything reads these fields.
 */
public class Var {

    /**
     * The Application. Config builds its directory paths from it.
     */
    public static Context app;

    /**
     * The Volley queue every web request (BaseWebService) is added to.
     */
    public static RequestQueue httpQueue;

    public static void init(Context context) {
        app = context;
        httpQueue = Volley.newRequestQueue(context);
    }

}
