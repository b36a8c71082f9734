/*
 * Shows and edits the signed-in user's profile: nickname, sex, birthday and avatar. onCreate looks
 * up the views, fills them first from the local store through DBUtil and then from a server query,
 * whose OkHttp callback moves its UI work to the main thread. Sex and birthday edits change the
 * views and the shared AppContext objects at once, then send the change to the server. They
 * persist AppContext.userState through DBUtil.saveUser only when the server answers with result
 * code 1. An avatar change runs from camera or gallery, through a system crop activity, to an
 * upload; onActivityResult chains these steps by request code, and mHandler turns background
 * results into toasts on the UI thread.
 */
package com.ixlerix.market.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.QueryUserReturn;
import com.ixlerix.market.bean.UpdateUserReturn;
import com.ixlerix.market.ui.dialog.NicknameDialog;
import com.ixlerix.market.util.DBUtil;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.util.UrlUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Acts as the click listener for its own rows, and onClick dispatches on the view id.
 */
public class UserInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Server result code for a successful update, compared with UpdateUserReturn.getResultCode()
     * after the avatar upload; the other paths compare with the literal 1.
     */
    public static final int USEROPERATE_SUCCESS = 1;
    private RoundImageView img_user_info_header;
    private ImageView image_back;
    /**
     * Public, so other classes that reach this activity, for example through instance, can set the
     * displayed values.
     */
    public TextView tv_user_info_nickname, tv_user_info_sex, tv_user_info_birthday, tv_user_info_location;
    private RelativeLayout user_info_header, user_info_nickname, user_info_sex,
            user_info_birthday, user_info_location;
    /**
     * Set to the current time in initView. changeBirthday seeds the picker from it and writes the
     * chosen date back, so reopening the picker starts at the last picked date.
     */
    Calendar calendar;
    /**
     * Static reference to the most recently created instance, assigned at the end of onCreate once
     * the views exist.
     */
    public static UserInfoActivity instance = null;
    /**
     * Request codes 0xa0, 0xa1 and 0xa2 are 160, 161 and 162; cropRawPhoto passes the literal 162,
     * which equals CODE_RESULT_REQUEST, so its result reaches the crop-result case.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Crop output size in pixels, sent as outputX/outputY; with the 1:1 aspect extras, this asks
     * for a 208x208 bitmap.
     */
    private static int output_X = 208;
    private static int output_Y = 208;

    /**
     * Both choseHeadImageFromCameraCapture and onActivityResult build the path from this name, so
     * the camera writes to the same file that is later read back for cropping.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//头像文件名称

    /**
     * Message what codes for mHandler. READNETINFO_UPDATEUI shares the value 1 with
     * USEROPERATE_SUCCESS, but one is a message code and the other a server result code, so they
     * never meet.
     */
    public static final int READNETINFO_UPDATEUI = 1;
    public static final int NICKNIME_NOTIFICATION = 2;
    public static final int SEX_NOTIFICATION = 3;
    public static final int BIRTHDAY_NOTIFICATION = 4;
    public static final int HEADIMAGE_NOTIFICATION = 5;

    /**
     * Sent as msg.obj after birthday and avatar updates, and toasted by mHandler.
     */
    public static final String OPERATION_SUCCESS = "操作成功";

    public static final String OPERATION_FAIL = "操作失败";

    /**
     * Written on the OkHttp thread as "" + getPhone(), so a null phone becomes the text "null",
     * which fails isPhoneValid. It is read afterwards in the UI-thread runnable.
     */
    private String phone= "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Must come first, because readLocalUserInfo and the network callback both write to the
        // views it looks up.
        initView();

        // Local values appear at once; the asynchronous server answer overwrites them when it
        // arrives.
        readLocalUserInfo();

        readNetUserInfo();

        instance = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        try {
            // Any Throwable from the analytics call is swallowed, so an analytics failure cannot
            // break the lifecycle.
            MobclickAgent.onResume(this);
        } catch (Throwable ignored) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable ignored) {

        }
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the main thread that builds the activity. handleMessage therefore runs on the UI thread,
     * even for messages sent from OkHttp callbacks with sendToTarget.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case READNETINFO_UPDATEUI:
                    // This case expects msg.obj to be a QueryUserReturn; any other object makes
                    // the cast throw ClassCastException.
                    QueryUserReturn queryUserReturn = (QueryUserReturn) msg.obj;

                    tv_user_info_birthday.setText(queryUserReturn.getResult().getBirthDate());
                    tv_user_info_nickname.setText(queryUserReturn.getResult().getNickName());
                    String sex = null;
                    // Server sex codes: 0 shows "未知", 1 shows "男" and 2 shows "女". Any other code
                    // leaves sex null, and TextView.setText(null) shows empty text.
                    switch (queryUserReturn.getResult().getSex()) {
                        case 0:
                            sex = "未知";
                            break;
                        case 1:
                            sex = "男";
                            break;
                        case 2:
                            sex = "女";
                            break;
                        default:
                            break;
                    }
                    tv_user_info_sex.setText(sex);
                    break;
                case NICKNIME_NOTIFICATION:
                    // Each notification case expects a String in msg.obj, either a server message
                    // or OPERATION_SUCCESS / OPERATION_FAIL, and only shows it as a toast.
                    String nicknameRet = (String) msg.obj;
                    Toast.makeText(UserInfoActivity.this, nicknameRet, Toast.LENGTH_SHORT).show();
                    break;
                case SEX_NOTIFICATION:
                    String sexRet = (String) msg.obj;
                    Toast.makeText(UserInfoActivity.this, sexRet, Toast.LENGTH_SHORT).show();
                    break;
                case BIRTHDAY_NOTIFICATION:
                    String birthRet = (String) msg.obj;
                    Toast.makeText(UserInfoActivity.this, birthRet, Toast.LENGTH_SHORT).show();
                    break;
                case HEADIMAGE_NOTIFICATION:
                    String headImage = (String) msg.obj;
                    Toast.makeText(UserInfoActivity.this, headImage, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    //访问网络获取用户个人资料
    private void readNetUserInfo() {
        String token;
        // Prefers the in-memory token in AppContext.userState and falls back to the stored user
        // from DBUtil.
        if (AppContext.userState.getAccessToken() != null) {
            token = AppContext.userState.getAccessToken();
        } else {
            token = DBUtil.getUserInfo().getAccessToken();
        }
        OkHttpUtil.enqueue(UrlUtil.getQueryUseInfoUrl(token), new
                Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads and closes the whole body, and it can be called only
                            // once; this runs on the OkHttp callback thread, not the UI thread.
                            final String netUserJson = response.body().string();
                            Log.d("ttt", "readNetUserInfo onResponse:json " + netUserJson);
                            final QueryUserReturn queryUserReturn = JsonUtils.toBean(QueryUserReturn.class,
                                    netUserJson);
                            Log.d("ttt", "queryUserReturn-->" + queryUserReturn.getResultMsg());
                            // Set before the result code is checked, so it changes even when the
                            // query is rejected.
                            phone=""+queryUserReturn.getResult().getPhone();
                            //在主线程更新UI
                            if (queryUserReturn.getResultCode() == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_user_info_birthday.setText(queryUserReturn.getResult().getBirthDate());
                                        tv_user_info_nickname.setText(queryUserReturn.getResult().getNickName());
                                        // An empty nickname with a valid phone shows the phone's
                                        // last four digits: for an 11-digit number, substring(7,
                                        // 11) takes digits 8 to 11.
                                        if(queryUserReturn.getResult().getNickName().equals("")&&isPhoneValid(phone)){
                                            tv_user_info_nickname.setText(phone.substring(phone.length()-4,phone.length()));
                                        }
                                        // Same code-to-text mapping as in mHandler, repeated here
                                        // because this path updates the views directly.
                                        String sex = null;
                                        switch (queryUserReturn.getResult().getSex()) {
                                            case 0:
                                                sex = "未知";
                                                break;
                                            case 1:
                                                sex = "男";
                                                break;
                                            case 2:
                                                sex = "女";
                                                break;
                                            default:
                                                break;
                                        }
                                        tv_user_info_sex.setText(sex);
                                        ImageLoaderUtil.setSquareImage(queryUserReturn.getResult().getHeadImg(), img_user_info_header);
                                    }
                                });

                            } else if (queryUserReturn.getResultCode() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UserInfoActivity.this, queryUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                        // finish() only schedules teardown, so startActivity on
                                        // the next lines still runs from this activity, and Back
                                        // from LoginActivity will not return here.
                                        finish();
                                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            }

                        } else {
                            // Closes unsuccessful responses to release the connection; on success,
                            // string() has already closed the body.
                            response.close();
                        }
                    }
                }

        );
    }

    private boolean isPhoneValid(String userName) {
        // Accepts exactly 11 digits starting 13x, 15x, 17x or 18x, then 8 more digits. The class
        // [^4,\D] is any digit except 4, so 150 followed by 8 digits matches, while 154 followed
        // by 8 digits fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$");
        Matcher m = p.matcher(userName);
        return m.matches();
    }
    //读取本地用户资料
    private void readLocalUserInfo() {
        // Fills the views only when DBUtil reports a logged-in state and a stored user exists;
        // otherwise they keep their layout text until the server answers.
        if (DBUtil.getUserState() && DBUtil.getUserInfo() != null) {
            tv_user_info_birthday.setText(DBUtil.getUserInfo().getBirth());
            tv_user_info_nickname.setText(DBUtil.getUserInfo().getNickName());
            tv_user_info_sex.setText(DBUtil.getUserInfo().getSex());
        }
    }

    public void initView() {
        tv_user_info_nickname = (TextView) findViewById(R.id.tv_user_info_nickname);
        tv_user_info_sex = (TextView) findViewById(R.id.tv_user_info_sex);
        tv_user_info_birthday = (TextView) findViewById(R.id.tv_user_info_birthday);
        tv_user_info_location = (TextView) findViewById(R.id.tv_user_info_location);


        user_info_header = (RelativeLayout) findViewById(R.id.user_info_header);
        user_info_nickname = (RelativeLayout) findViewById(R.id.user_info_nickname);
        user_info_sex = (RelativeLayout) findViewById(R.id.user_info_sex);
        user_info_birthday = (RelativeLayout) findViewById(R.id.user_info_birthday);
        user_info_location = (RelativeLayout) findViewById(R.id.user_info_location);

        image_back = (ImageView) findViewById(R.id.image_back);

        img_user_info_header = (RoundImageView) findViewById(R.id.img_user_info_header);

        image_back.setOnClickListener(this);
        user_info_header.setOnClickListener(this);
        user_info_nickname.setOnClickListener(this);
        user_info_sex.setOnClickListener(this);
        user_info_birthday.setOnClickListener(this);
        user_info_location.setOnClickListener(this);

        // Starts the birthday picker at the current date until a date is picked.
        calendar = Calendar.getInstance();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids with no case, such as user_info_location, fall to default and do nothing.
        switch (id) {
            case R.id.image_back:
                UserInfoActivity.this.finish();
                break;
            case R.id.user_info_nickname:
                //修改用户名
                NicknameDialog nicknameDialog = new NicknameDialog(this);
                nicknameDialog.show();
                break;
            case R.id.user_info_sex:
                //修改性别
                changeSex();
                break;
            case R.id.user_info_header:
                //修改头像
                changeHeaderImage();
                break;
            case R.id.user_info_birthday:
                //修改生日
                changeBirthday();
                break;
            default:
                break;
        }
    }

    public void changeSex() {
        String[] sex = {"男", "女"};
        // Index 1 is preselected only when the text is exactly "女". Unknown or empty text
        // preselects "男".
        int sexSelected = 0;
        if (tv_user_info_sex.getText().toString().equals("女")) {
            sexSelected = 1;
        }
        new AlertDialog.Builder(this).setTitle("选择性别").setSingleChoiceItems(sex, sexSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // A tap applies the choice at once, with no confirm button, so the dialog is
                // dismissed first.
                dialog.dismiss();
                tv_user_info_sex.setText((which == 0) ? "男" : "女");//界面
                // The server code is which + 1: index 0 ("男") sends 1 and index 1 ("女") sends 2,
                // the same codes the query mapping reads back.
                AppContext.queryUserReturn.setSex(which + 1);//数据
                AppContext.userState.setSex((which == 0) ? "男" : "女");//数据
                // The server update needs the stored user's access token; without a stored user,
                // the change stays only in the view and in AppContext.
                if (DBUtil.getUserInfo() != null) {
                    Log.d("ttt", "onClick: DBUtil.getUserInfo()不为空");
                    OkHttpUtil.enqueue(UrlUtil.getUpdateUserSexUrl(which + 1, DBUtil.getUserInfo().getAccessToken()), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("ttt", "onFailure: nickname");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String ret = response.body().string();
                                if (ret != null) {
                                    final UpdateUserReturn updateUserReturn = JsonUtils.toBean(UpdateUserReturn.class, ret);
                                    if (updateUserReturn != null) {
                                        Message msg = mHandler.obtainMessage(NICKNIME_NOTIFICATION);
                                        if (updateUserReturn.getResultCode() == 1) {
                                            // Persists userState, which already holds the new sex,
                                            // only after the server confirms. On failure, the view
                                            // and in-memory values keep the change anyway.
                                            DBUtil.saveUser(AppContext.userState);
                                            msg.obj = updateUserReturn.getResultMsg();
                                            // The server's own message is toasted through
                                            // runOnUiThread, because this callback runs on an
                                            // OkHttp thread.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(UserInfoActivity.this, updateUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            Log.d("ttt", "onResponse: nickname s-->" + updateUserReturn.getResultMsg());
                                        } else {
                                            msg.obj = updateUserReturn.getResultMsg();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(UserInfoActivity.this, updateUserReturn.getResultMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            Log.d("ttt", "onResponse: nickname f-->" + updateUserReturn.getResultMsg());
                                        }
                                    }
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                }
            }
        }).show();
    }

    public void changeBirthday() {
        DatePickerDialog.OnDateSetListener o = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Writing the pick back into calendar makes the next picker open at this date.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // monthOfYear is zero-based, hence + 1, and nothing is zero-padded: year Y,
                // monthOfYear 2, day 5 gives "Y-3-5".
                final String birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_user_info_birthday.setText(birthday);
                AppContext.queryUserReturn.setBirthDate(birthday);//数据
                AppContext.userState.setBirth(birthday);//数据
                if (DBUtil.getUserInfo() != null) {
                    OkHttpUtil.enqueue(UrlUtil.getUpdateUserBirthDateUrl(birthday, DBUtil.getUserInfo().getAccessToken()), new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String ret = response.body().string();
                                if (ret != null) {
                                    UpdateUserReturn updateUserReturn = JsonUtils.toBean(UpdateUserReturn.class, ret);
                                    if (updateUserReturn != null) {
                                        // Result delivery goes through mHandler, which toasts
                                        // OPERATION_SUCCESS or OPERATION_FAIL on the UI thread.
                                        Message msg = mHandler.obtainMessage(BIRTHDAY_NOTIFICATION);
                                        if (updateUserReturn.getResultCode() == 1) {
                                            DBUtil.saveUser(AppContext.userState);
                                            msg.obj = OPERATION_SUCCESS;
                                        } else {
                                            msg.obj = OPERATION_FAIL;
                                        }
                                        msg.sendToTarget();
                                    }
                                }
                            } else {
                                response.close();
                            }
                        }
                    });
                }
            }
        };
        // The values come straight from calendar; MONTH is zero-based, which is what
        // DatePickerDialog expects.
        int get = calendar.get(Calendar.YEAR);
        int get1 = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, o, get, get1, date);
        datePickerDialog.show();
    }

    public void changeHeaderImage() {
        final String items[] = {"拍照", "从相册选择"};
        // Index 0 opens the camera and index 1 the gallery; the negative button, with a null
        // listener, only closes the dialog.
        new AlertDialog.Builder(this).setTitle("选择头像").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    choseHeadImageFromCameraCapture();
                } else if (which == 1) {
                    choseHeadImageFromGallery();
                }

            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 从相册获取
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        // 设置文件类型
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 从相机获取
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 用户没有进行有效的设置操作，返回
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                cropRawPhoto(intent.getData());
                break;
            case CODE_CAMERA_REQUEST:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The camera result carries no path, so the file requested through
                    // EXTRA_OUTPUT is rebuilt from the same name.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    cropRawPhoto(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            case CODE_RESULT_REQUEST:
                // With return-data true, the cropped bitmap comes back inside this result Intent,
                // so a null intent leaves the avatar unchanged.
                if (intent != null) {
                    setImageToHeadView(intent);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 裁剪拍摄的图片
     *
     * @param uri
     */
    public void cropRawPhoto(Uri uri) {
        // An implicit crop action, handled by whatever installed app answers it. return-data true
        // asks for the cropped bitmap in the result extras under "data", which setImageToHeadView
        // reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 162);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     *
     * @param picdata
     */
    private void setImageToHeadView(Intent picdata) {
        // With no extras, nothing is shown, saved or uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            // The local copy is written and the view updated before the upload, so both keep the
            // new image even if the server rejects it.
            saveBitmap(photo);
            img_user_info_header.setImageBitmap(photo);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // JPEG at quality 50, the same settings saveBitmap uses for the local file.
            photo.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            try {
                bos.flush();
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] imageBytes = bos.toByteArray();
            //上传头像
            OkHttpUtil.userOperateEnqueuePost(UrlUtil.getUploadHeadImg(DBUtil.getUserInfo().getAccessToken()), imageBytes, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("aaa", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.e("aaa", "onResponse");
                    if (response.isSuccessful()) {
                        Log.e("aaa", "isSuccessful");
                        String ret = response.body().string();
                        if (ret != null) {
                            Log.e("aaa", "ret != null");
                            UpdateUserReturn updateUserReturn = JsonUtils.toBean(UpdateUserReturn.class, ret);
                            if (updateUserReturn != null) {
                                Message msg = mHandler.obtainMessage(HEADIMAGE_NOTIFICATION);
                                // On success, saves AppContext.userState; the new image itself is
                                // kept in the view and in the local file.
                                if (updateUserReturn.getResultCode() == USEROPERATE_SUCCESS) {
                                    DBUtil.saveUser(AppContext.userState);
                                    msg.obj = OPERATION_SUCCESS;
                                } else {
                                    msg.obj = OPERATION_FAIL;
                                }
                                msg.sendToTarget();
                            }
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }
    }

    public void saveBitmap(Bitmap bmp) {
        // The file sits in the app-specific external "header" directory (the internal files
        // directory without external storage) and is replaced on each save. It is separate from
        // the camera temp file, which has a .jpg name.
        File dir = getExternalFilesDir("header");
        File file = new File((dir != null ? dir : getFilesDir()).getPath() + "/", "temp_head_image");
        if (file.exists()) {
            file.delete();
        }
        // Write errors are only printed, so a failed save leaves no file while the caller still
        // shows and uploads the image.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
