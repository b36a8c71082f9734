package unnamed;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Answer of NetXUtils.submit (a bean posted as user_info): only logged.
 */
public class SubmitCallBack extends RequestCallBack<String> {

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("NetXUtils", "submit: " + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.w("NetXUtils", "submit failed: " + msg);
	}
}
