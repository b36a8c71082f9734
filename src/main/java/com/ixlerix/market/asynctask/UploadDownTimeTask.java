/*
 * Passes the first execute argument to OkHttpUtil.getStringByUrl on a background thread and
 * returns that string as the task result; execute needs at least one argument.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.ixlerix.market.util.OkHttpUtil;

public class UploadDownTimeTask extends AsyncTask<String, Integer, String> {

    private Context context;

    public UploadDownTimeTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        return OkHttpUtil.getStringByUrl(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {

    }

}
