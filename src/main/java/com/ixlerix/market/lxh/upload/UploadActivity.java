/*
 * Lets the user pick a video from the device's media store, preview its thumbnail, write a
 * description and post both as a multipart request with a progress dialog. The add button opens
 * the picker, and onActivityResult turns the thumbnail into JPEG bytes and reads path, title,
 * duration and size from the returned URI. Only a video shorter than three minutes sets file and
 * switches the screen to publish mode. The publish icon then checks the file and the description
 * before calling uploadfile, which reads video_path and imageBytes set by that earlier pick.
 */
package com.ixlerix.market.lxh.upload;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.OkHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadActivity extends Activity {
    private static final String TAG = "UploadActivity";
    /**
     * Content URI returned by the picker; both the thumbnail lookup and the metadata query use it.
     */
    private Uri selectedVideo;

    private ImageView img_online_actionbar_search, image_back, iv_video;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private Bitmap video_Image;
    private String video_path;
    /**
     * Duration in milliseconds, or Long.MAX_VALUE when the media store has none, so such a video
     * fails the three-minute check.
     */
    private long video_duration;
    private String video_title;
    private String video_size;
    private Button btn_add;
    private EditText et_describe;
    private ProgressDialog progressDialog;
    /**
     * Stays null until a video passes the duration check, so publish clicks before that do
     * nothing.
     */
    private File file;
    /**
     * JPEG thumbnail at quality 50; a zero-length array when no thumbnail could be read.
     */
    private byte[] imageBytes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_publication);
        Button button = (Button) findViewById(R.id.button);
        img_online_actionbar_search = (ImageView) findViewById(R.id.img_online_actionbar_search);
        image_back = (ImageView) findViewById(R.id.image_back);
        btn_add = (Button) findViewById(R.id.btn_add);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        et_describe = (EditText) findViewById(R.id.et_describe);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                intent.setType("video/*");
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });

        img_online_actionbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null file means no accepted video yet, so the click is ignored without a
                // message.
                if (file != null) {
                    if (!file.exists()) {
                        Toast.makeText(UploadActivity.this, "文件不存在", Toast.LENGTH_LONG).show();
                    } else {
                        // Only an exactly empty text is refused; a description of spaces passes.
                        if (et_describe.getText().toString().equals("")) {
                            Toast.makeText(UploadActivity.this, "亲！说点什么吧", Toast.LENGTH_SHORT).show();
                        } else {
                            // The keyboard is hidden before uploadfile opens its progress dialog.
                            hideInput(img_online_actionbar_search);
                            uploadfile();
                        }
                    }
                }
            }
        });

    }

    //获取选择的视频路径
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a video is picked
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            selectedVideo = data.getData();
            Log.e("Video=======", "" + selectedVideo);

            ContentResolver mResolver = getContentResolver();
            // Returns null when the URI has no media store row or id; the stream then stays empty.
            video_Image = getVideoThumbnail(mResolver, selectedVideo);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (video_Image != null) {
                video_Image.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            }
            // Flushing and closing a ByteArrayOutputStream does not discard its bytes, so
            // toByteArray below still returns the compressed image.
            try {
                bos.flush();
                bos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            imageBytes = bos.toByteArray();

            String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
            Cursor actualimagecursor = managedQuery(selectedVideo, proj, null, null, null);
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            // Only the first row of the result is read.
            actualimagecursor.moveToFirst();
            video_path = actualimagecursor.getString(actual_image_column_index);
            String duration = actualimagecursor.getString(actualimagecursor.getColumnIndex("duration"));
            // The column holds milliseconds as text, e.g. "95000" becomes 95000 ms, which passes
            // the check below.
            video_duration = duration != null ? Long.parseLong(duration) : Long.MAX_VALUE;
            video_title = actualimagecursor.getString(actualimagecursor.getColumnIndex("title"));
            video_size = actualimagecursor.getString(actualimagecursor.getColumnIndex("_size"));
            Log.e("video_path========", video_path);
            Log.e("video_duration========", "" + duration);
            Log.e("video_title========", actualimagecursor.getString(actualimagecursor.getColumnIndex("title")));
            Log.e("video_size========", actualimagecursor.getString(actualimagecursor.getColumnIndex("_size")));

            // 180000 ms is three minutes: 179999 is accepted, 180000 is refused with a toast and
            // leaves file unchanged.
            if (video_duration < 180000) {
                iv_video.setVisibility(View.VISIBLE);
                iv_video.setImageBitmap(video_Image);
                img_online_actionbar_search.setImageResource(R.drawable.fabuy);
                img_online_actionbar_search.setClickable(true);
                // The add button is hidden once a video is accepted, so a second pick cannot
                // replace it from this screen.
                btn_add.setVisibility(View.GONE);
                file = new File(video_path);

            } else {
                Toast.makeText(UploadActivity.this, "请选择3分钟以下的视频！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadfile() {
        // A horizontal 0–100 bar that the user cannot dismiss; it is shown in onStarted and
        // dismissed in onFinished or onCancelled.
        progressDialog = new ProgressDialog(UploadActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在上传...");
        progressDialog.setCancelable(false);
        progressDialog.setMax(100);
        String token;
        // The in-memory user state is preferred; the stored user record supplies the token
        // otherwise, and the token becomes the last path segment of the URL.
        if (AppContext.userState.getAccessToken() != null) {
            token = AppContext.userState.getAccessToken();
        } else {
            token = DBUtil.getUserInfo().getAccessToken();
        }
        RequestParams params = new RequestParams("https://api.example/api/v1/circle/" + token);
        params.setMultipart(true);
        params.addHeader("client_id", "YOUR_CLIENT_ID");
        params.addHeader("client_version", OkHttpUtil.getVersionName());
        // The video part reads video_path again rather than the file field checked in the click
        // handler.
        params.addBodyParameter("video", new File(video_path), "text/x-markdown; charset=utf-8", "video.mp4");
        params.addBodyParameter("image", imageBytes, "text/x-markdown; charset=utf-8", "image.jpg");
        params.addParameter("title", et_describe.getText().toString());
        // 60 * 60 * 1000 = 3,600,000 ms, one hour.
        params.setConnectTimeout(60 * 60 * 1000);
        x.http().post(params, new Callback.ProgressCallback<File>() {


            @Override
            public void onSuccess(File result) {
                Log.e("=========", "onSuccess-----上传文件成功" + result.toString());
                Toast.makeText(UploadActivity.this, "上传成功,请等待审核...", Toast.LENGTH_LONG).show();
                // Closing goes through the overridden finish, so the slide-out animation plays.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("=========", "onError-----上传文件失败" + ex.getMessage());
                // On failure the screen stays open with the same video and text, so publishing can
                // be tried again.
                Toast.makeText(UploadActivity.this, "亲！上传失败了", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtil.e("onCancelled---");
                progressDialog.dismiss();
            }

            @Override
            public void onFinished() {
                Log.e("=========", "onFinished----");
                progressDialog.dismiss();
            }

            @Override
            public void onWaiting() {
                Log.e("=========", "onWaiting----");
            }

            @Override
            public void onStarted() {
                Log.e("=========", "onStarted----");
                progressDialog.show();

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.e("=========", "onLoading-----" + current + "/" + total);
                // Whole percent by integer division, e.g. 5 MB sent of 20 MB gives 500/20 = 25.
                Log.e("=========", "onLoading---->" + (current * 100 / total));
                progressDialog.setProgress(Integer.valueOf((int) (current * 100 / total)));

                // Sizes are shown in whole megabytes, truncated: 5,767,168 bytes shows as 5.
                progressDialog.setProgressNumberFormat(String.format("%1dMB/%2dMB", current / 1024 / 1024, total / 1024 / 1024));


            }
        });
    }

    /**
     * Uses the window token of the given view to close the soft keyboard for that window.
     */
    public void hideInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the video's _ID through the resolver, closes the cursor, and asks the media store
     * for its MINI_KIND thumbnail decoded as ARGB_8888; returns null when no row or id is found.
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, Uri uri) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media._ID}, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        cursor.moveToFirst();
        String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        cursor.close();
        if (videoId == null) {
            return null;
        }
        // The _ID column holds the numeric media store row id, parsed here for the thumbnail
        // lookup.
        long videoIdLong = Long.parseLong(videoId);
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong, MediaStore.Video.Thumbnails.MINI_KIND, options);
        return bitmap;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The bottom-in animation is applied on every start of this activity.
        overridePendingTransition(R.anim.anim_bottom_in, -1);
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the bottom-out animation applies to this close, both from the
        // back arrow and after a successful upload.
        overridePendingTransition(-1, R.anim.anim_bottom_out);

    }

}
