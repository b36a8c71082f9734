/*
 * Overlays playback controls on a video view. It inflates a control layer and turns taps and drags
 * on a touch layer into show/hide toggles, brightness and volume steps, and seeks. Playback and
 * display-mode choices go to an IjkPlayer and a VRContentRenderer, and many actions reach the
 * player only as numbered messages on the player's handler. For live sources it shows a chat-room
 * bullet-comment list fed by RongIMClient, plus an online count made from the room's member total
 * and a number fetched over HTTP. Background callbacks hand their results to danmuHandler, so the
 * views change on the thread that built this view.
 */
package com.ixlerix.market.player.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.R;
import com.ixlerix.market.bean.FakeLiveNumBean;
import com.ixlerix.market.player.IjkPlayer;
import com.ixlerix.market.player.PlayerDanmuRecyclerAdapter;
import com.ixlerix.market.player.VRContentRenderer;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;
import com.ixlerix.market.widget.LastEditText;
import com.example.paranomicplayer.IVRApi;
import com.example.paranomicplayer.Util.MathC;
import com.example.paranomicplayer.Util.Video.VideoUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频播放UI控制器
 * 默认尺寸1920*1080
 */

public class VideoController extends LinearLayout implements View.OnClickListener, TextView.OnEditorActionListener {

    //控制大小
    private MathC.Size size;
    /**
     * Total length passed to createTrimmerInfo. The seek gesture scales by it, and the clamping
     * and end-of-video test in setTrimmerProgress compare against it; it stays 0 until
     * createTrimmerInfo runs.
     */
    private long mDuration;
    //VR内容渲染器
    private VRContentRenderer render;
    /**
     * Set to true only by setVideoUrl for rtmp or .m3u8 sources and never reset in this class.
     * While true, vertical drags change nothing and reaching the end does not mark the video
     * stopped.
     */
    private boolean isLive = false;
    /**
     * Set on ACTION_DOWN and cleared by the first MOVE or by a second finger going down.
     */
    private boolean isDown = false;
    /**
     * Starts true, so the danmu list is visible by default until the switch is tapped.
     */
    private Boolean isDanmuOn = true;

    //触屏层,用于触屏事件
    private View clickLayer;
    //视频点击层指示器
    private ImageView videoIndicatorl;
    //视频名字
    private String videoName;
    //视频链接
    private String videoUrl;
    //Trimmer父容器
    private LinearLayout mTrimmerContainer;
    //用于新建进度条,设置进度条
    private TrimmerBar mTrimmerBarL;

    private long mLastVideoPos;
    /**
     * Seek target computed by the most recent horizontal drag, kept between touch events.
     */
    private long afterProgressChange;
    /**
     * Anchor of the current drag in view pixels; ACTION_MOVE measures its deltas from lastX and
     * lastY.
     */
    private float lastX;
    private float lastY;


    /**
     * Indicator icons made visible during a vertical drag and faded out again on ACTION_UP.
     */
    private ImageView img_player_brightness;
    private ImageView img_player_sound;
    /**
     * Brightness on a 0 to 255 scale, seeded from the system setting in init and then changed only
     * by this view's drags. It is written to the window's attributes, not back to the system
     * setting.
     */
    private int currentBrightness;

    //观影模式选择父容器
    private LinearLayout ll_mode_choice;
    //观影模式选择文字
    private TextView tv_play_mode_l;
    //观影模式父view
    private RelativeLayout rl_play_mode_l;
    //标题栏：返回按钮
    private ImageView img_back;
    //标题栏：直播标题
    private TextView tv_live_title;
    //标题栏：直播时间
    private TextView tv_live_time;
    //标题栏：标题容器
    private LinearLayout mTitleContainer;
    //视频标题
    private TextView title_l;
    //观影模式：全尺寸
    private TextView tv_mode_full_screen;
    //观影模式：平面视频
    private TextView tv_mode_normal;
    //观影模式：全景视频
    private TextView tv_mode_paranomic;
    //观影模式：蚂蚁迷你厅银幕
    private TextView tv_mode_ixlerix_medium;
    //观影模式：平面立体
    private TextView tv_mode_stereo_planar;
    //观影模式：切换图标
    private ImageView img_mode_change;
    //全屏切换
    private boolean isFullScreen;
    //观影大小：父容器
    private LinearLayout ll_size_choice;
    //观影大小：小
    private TextView tv_size_small;
    //观影大小：中
    private TextView tv_size_medium;
    //观影大小：大
    private TextView tv_size_large;
    //观影大小：文字
    private TextView tv_play_video_size;
    //观影大小：父View
    private RelativeLayout rl_play_video_size;

    //界面详细信息Controller是否可见标志位 true：可见
    private boolean isUIShow = false;
    //观影模式选择框是否可见标志位 true：可见
    private boolean isModeChoiceVisible;
    //观影大小选择框是否可见标志位 true：可见
    private boolean isVideoSizeVisible;



    /**
     * Must be set through setPlayer before clicks, the back button, setIdel, recover or seeks,
     * because those paths dereference it without a null check.
     */
    IjkPlayer mPlayer;
    //获取页面传递过来的用于聊天的房间号
    private String rongRoomId;
    //弹幕列表相关
    private RecyclerView recycler_player_danmu;
    /**
     * danmuHandler adds each received or successfully sent message to this adapter, whether or not
     * the list is currently visible.
     */
    public PlayerDanmuRecyclerAdapter danmuRecyclerAdapter;
    //弹幕关闭与打开开关
    private ImageView img_danmu_switch;
    //弹幕输入按钮
    private ImageView img_danmu_input;
    //弹幕输入框
    private RelativeLayout rl_player_danmu_input;
    private TextView tv_player_danmu_input_cancel;
    private TextView tv_player_danmu_input_send;
    private LastEditText et_player_danmu_input;
    //直播在线人数相关
    private RelativeLayout rl_player_live_num;
    private TextView tv_player_live_num;
    private int chatRoomMemberCount = 0;    //聊天室成员数
    private int chatRoomMemberCountFake = 0;   //虚假在线人数，显示人数为两者之和

    //刷新主界面的Handler，主要用于弹幕及在线人数相关的显示刷新
    public Handler danmuHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the Looper of the thread
        // that constructs this view. Chat and network callbacks post here instead of touching
        // views themselves. what 0 carries a Bundle with USERNAME, MESSAGE and EXTRA for the list;
        // what 1 only redraws the online count.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                String userName = bundle.getString("USERNAME");
                String userMessage = bundle.getString("MESSAGE");
                String type = bundle.getString("EXTRA");
                //弹幕添加到列表中
                danmuRecyclerAdapter.addItem(bundle);
            } else if (msg.what == 1) {
                // The label shows the sum of the chat-room total and the HTTP-fetched number. For
                // example, 12 members plus 300 displays "312人". Either term stays 0 until its
                // first result arrives.
                int liveNum = chatRoomMemberCount + chatRoomMemberCountFake;
                tv_player_live_num.setText(liveNum + "人");
            }
        }
    };

    /**
     * Called by the chat client for each received message. Non-text messages return at once. A
     * text message with a name, text and extra becomes a what-0 message for danmuHandler, unless
     * both the local user type and the message's extra are "0". Every text message, shown or not,
     * also triggers a fresh member-count query and HTTP count fetch.
     */
    private RongIMClient.OnReceiveMessageListener onReceiveMessageListener = new RongIMClient.OnReceiveMessageListener() {

        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int i) {

            String name = null;
            String content = null;
            String type = null;
            Log.e("rong", "message.getSenderUserId()-->" + message.getSenderUserId());
            // Only TextMessage content is handled. The name, extra and text are each read only
            // when non-null.
            if (!(message.getContent() instanceof TextMessage)) {
                return false;
            }
            TextMessage textMessage = (TextMessage) message.getContent();

            // The sender's display name comes from the attached user info; without user info the
            // message is not added to the list.
            if (textMessage.getUserInfo() != null) {
                Log.e("rong", "textMessage.getUserInfo().getUserId()-->" + textMessage.getUserInfo().getUserId());
                Log.e("rong", "textMessage.getUserInfo().getName()-->" + textMessage.getUserInfo().getName());
                name = textMessage.getUserInfo().getName();
            }
            if (textMessage.getExtra() != null) {
                Log.e("rong", "textMessage.getExtra()-->" + textMessage.getExtra());
                type = textMessage.getExtra();
            }
            if (textMessage.getContent() != null) {
                Log.e("rong", "textMessage.getContent()-->" + textMessage.getContent());
                content = textMessage.getContent();
            }

            // A message missing any of the three fields is kept out of the list but still
            // refreshes both counts below.
            if (name != null && content != null && type != null) {
                //本地用户类型为0且消息类型为0时不显示
                if (AppContext.rongUserType.equals("0") && type.equals("0")) {

                } else {
                    Message currentMessage = new Message();
                    currentMessage.what = 0;
                    Bundle bundle = new Bundle();
                    bundle.putString("USERNAME", name);
                    bundle.putString("MESSAGE", content);
                    bundle.putString("EXTRA", type);
                    currentMessage.setData(bundle);
                    // Posting to danmuHandler moves the list update onto the handler's thread.
                    danmuHandler.sendMessage(currentMessage);
                }
            }
            //获取在线人数
            RongIMClient.getInstance().getChatRoomInfo(rongRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                @Override
                public void onSuccess(ChatRoomInfo chatRoomInfo) {
                    // Only the total member count is read from the result. It replaces the
                    // previous value, and the label is redrawn through message 1.
                    chatRoomMemberCount = chatRoomInfo.getTotalMemberCount();
                    danmuHandler.sendEmptyMessage(1);
                }

                // A failed query leaves the last known member count in place.
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            //获取虚假在线人数
            OkHttpUtil.enqueue("http://liveapi.example/api/v1/dict/APP_LIVE_NUM", new okhttp3.Callback() {
                // Network failures are ignored, keeping the previous second count.
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Reading the body with string() also closes it, so only the unsuccessful
                    // branch closes the response explicitly.
                    if (response.isSuccessful()) {
                        FakeLiveNumBean fakeLiveNumBean = JsonUtils.toBean(FakeLiveNumBean.class, response.body().string());
                        // The reply must parse into a bean whose M0 item list is non-null. Only
                        // the first item is used, and its item code must be a decimal integer
                        // string for parseInt. An empty list leaves the count unchanged.
                        if (fakeLiveNumBean.getM0().getItem().size() > 0) {
                            FakeLiveNumBean.M0Bean.ItemBean itemBean = fakeLiveNumBean.getM0().getItem().get(0);
                            String resultInt = itemBean.getItemCode();
                            // This replaces the previous second count rather than adding to it.
                            chatRoomMemberCountFake = Integer.parseInt(resultInt);
                            danmuHandler.sendEmptyMessage(1);
                        }
                    } else {
                        response.close();
                    }
                }
            });
            return false;
        }
    };

    /**
     * Needed before any mode or size choice in onClick, which calls the renderer without a null
     * check.
     */
    public void setRenderer(VRContentRenderer render) {
        this.render = render;
    }

    /**
     * Stores the name and shows it in the title view. Both constructors run init first, so the
     * title view has already been looked up when a constructed instance receives this call.
     */
    public void setVideoName(String videoName) {
        this.videoName = videoName;
        if (title_l != null) {
            title_l.setText(this.videoName);
        }
    }

    /**
     * Used by the count queries and by sending bullet comments. Set it before setVideoUrl so the
     * live-source count query started there targets this room.
     */
    public void setRongRoomId(String rongRoomId) {
        this.rongRoomId = rongRoomId;
    }

    /**
     * Drag thresholds in dip. A move counts as vertical when |dipY| exceeds TouchDipY while |dipX|
     * stays below TouchDipX, and as horizontal the other way round.
     */
    private static int TouchDipX = 20;
    private static int TouchDipY = 20;

    /**
     * Both constructors run init, which casts the context to Activity, so this view must be
     * created with an Activity context.
     */
    public VideoController(Context context) {
        super(context);
        init(context);
    }

    public VideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setVideoUrl(String mUrl) {
        this.videoUrl = mUrl;
        // Chooses the UI by the URL's shape: a leading "/" selects the file layout, and an rtmp
        // prefix or .m3u8 suffix selects the live layout. Any other URL, or a null one, changes
        // nothing here.
        if (rl_play_mode_l != null && img_mode_change != null && videoUrl != null && tv_live_title != null && tv_live_time != null && videoIndicatorl != null && mTrimmerBarL != null) {
            if (videoUrl.startsWith("/")) {
                // Local files get the mode and size selectors; the live widgets keep the
                // visibility the layout gives them.
                rl_play_mode_l.setVisibility(View.VISIBLE);
                rl_play_video_size.setVisibility(View.VISIBLE);
            } else if (videoUrl.startsWith("rtmp") || videoUrl.endsWith(".m3u8")) {
                // Live layout: the titles, danmu controls and online count appear, while the play
                // indicator and trimmer bar are removed from layout. Because "/" is tested first,
                // a local path ending in .m3u8 takes the file branch instead.
                tv_live_title.setVisibility(View.VISIBLE);
                tv_live_time.setVisibility(View.VISIBLE);
                img_danmu_switch.setVisibility(View.VISIBLE);
                recycler_player_danmu.setVisibility(View.VISIBLE);
                img_danmu_input.setVisibility(View.VISIBLE);
                videoIndicatorl.setVisibility(View.GONE);
                mTrimmerBarL.setVisibility(View.GONE);
                rl_player_live_num.setVisibility(View.VISIBLE);
                //获取在线人数
                RongIMClient.getInstance().getChatRoomInfo(rongRoomId, 0, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, new RongIMClient.ResultCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo chatRoomInfo) {
                        chatRoomMemberCount = chatRoomInfo.getTotalMemberCount();
                        danmuHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                //获取虚假在线人数
                OkHttpUtil.enqueue("http://liveapi.example/api/v1/dict/APP_LIVE_NUM", new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            FakeLiveNumBean fakeLiveNumBean = JsonUtils.toBean(FakeLiveNumBean.class, response.body().string());
                            if (fakeLiveNumBean.getM0().getItem().size() > 0) {
                                FakeLiveNumBean.M0Bean.ItemBean itemBean = fakeLiveNumBean.getM0().getItem().get(0);
                                String resultInt = itemBean.getItemCode();
                                chatRoomMemberCountFake = Integer.parseInt(resultInt);
                                danmuHandler.sendEmptyMessage(1);
                            }
                        } else {
                            response.close();
                        }
                    }
                });
                // isLive stays true for the rest of this instance's life, since nothing in this
                // class clears it.
                isLive = true;
            }
        }
    }


    /**
     * The player is held, not created here; its handler receives the numbered control messages
     * this class sends.
     */
    public void setPlayer(IjkPlayer player) {
        this.mPlayer = player;
    }

    /**
     * True between setIdel and recover or createTrimmerInfo. While it is set, pauseVideo leaves
     * the play/pause icon as it is.
     */
    private boolean isInIdel;

    /**
     * Pauses without switching the indicator to the play icon, then removes any pending message 2
     * from the player's handler. It needs a player, because the handler is read without a null
     * check.
     */
    public void setIdel() {
        isInIdel = true;
        pauseVideo();
        mPlayer.getHandler().removeMessages(2);
    }

    /**
     * Clears the idle flag first so that resumeVideo's icon change takes effect. It then resets
     * the shared static counter, resumes, and posts message 2 to the player's handler.
     */
    public void recover() {
        isInIdel = false;
        VideoController.this.test = 0;
        resumeVideo();
        mPlayer.getHandler().sendEmptyMessage(2);

    }

    /**
     * Reports false when no player is set, so the indicator click then takes the resume path.
     */
    public boolean isPlaying() {
        boolean res = false;
        if (mPlayer != null) {
            res = mPlayer.isRenderPlayerRendering();
        }
        return res;
    }

    /**
     * Static, so the value is shared by every instance; recover sets it back to 0.
     */
    public static int test = 0;
    /**
     * Set by setTrimmerProgress when a non-live position comes within 500 of the duration. It is
     * cleared by any earlier position and by createTrimmerInfo.
     */
    private boolean isVideoStop;

    public boolean isStop() {
        return isVideoStop;
    }

    /**
     * Requires a player; there is no null check here, unlike isPlaying and getUpdateDelay.
     */
    public long currentPosition() {
        return mPlayer.getCurrentPosition();
    }

    /**
     * Shows the play icon unless idle, then pauses the player if one is set.
     */
    public void pauseVideo() {
        if (!isInIdel) {
            videoIndicatorl.setImageResource(R.drawable.play);
        }
        if (mPlayer != null) {
            mPlayer.pauseRenderPlayer();
        }
    }

    /**
     * Always shows the pause icon. With a player set, it also resumes playback and posts message 2
     * to the player's handler.
     */
    public void resumeVideo() {
        videoIndicatorl.setImageResource(R.drawable.pause);
        if (mPlayer != null) {
            mPlayer.resumeRenderPlayer();
            mPlayer.getHandler().sendEmptyMessage(2);
        }
    }

    /**
     * Returns 0 when no player is set.
     */
    public long getUpdateDelay() {
        long res = 0;
        if (mPlayer != null) {
            res = mPlayer.getUpdateDelay();
        }
        return res;
    }

    /**
     * Seeks the player directly and records the position in mLastVideoPos; the trimmer bar is not
     * moved here.
     */
    public void setCurrentPosition(long pos) {
        this.mPlayer.setCurrentPosition(pos);
        mLastVideoPos = pos;
    }

    public long getCurSeekPos() {
        return this.mPlayer.getCurSeekPos();
    }

    /**
     * Starts a new video. It stores the duration used for clamping and seeking, clears the stop
     * and idle flags, and rebuilds the trimmer bar. Call it before setTrimmerProgress, since
     * mDuration is 0 until then.
     */
    public void createTrimmerInfo(long duration) {
        mDuration = duration;
        isVideoStop = false;
        isInIdel = false;
        if (mTrimmerBarL != null) {
            mTrimmerBarL.create(duration);
        }
    }

    /**
     * 用于视频播放的进度条更新
     *
     * @param curPos 从播放器调用传递过来的当前播放的时刻
     */
    public void setTrimmerProgress(long curPos) {
        // Out-of-range positions are clamped for the bar only. With mDuration 60000, -20 draws 0
        // and 61000 draws 60000.
        if (mTrimmerBarL != null) {
            if (curPos < 0) {
                mTrimmerBarL.setTrimmerProgress(0);
            } else if (curPos > mDuration) {
                mTrimmerBarL.setTrimmerProgress(mDuration);
            } else {
                mTrimmerBarL.setTrimmerProgress(curPos);
            }
        }
        // The end test uses the unclamped position. With mDuration 60000, curPos 59600 satisfies
        // 59600 >= 59500, so the video is marked stopped and the controls are shown. Before
        // createTrimmerInfo, mDuration is 0, so every position from -500 up counts as the end.
        if (curPos >= mDuration - 500 && !isLive) {
            isVideoStop = true;
            showOrHiddenController(true);
        } else {
            isVideoStop = false;
        }
    }

    /**
     * Rewinds the bar and the player to 0 and pauses; nothing happens when the bar is missing.
     */
    public void setTrimmerProgressEnd() {
        if (mTrimmerBarL != null) {
            mTrimmerBarL.setTrimmerProgress(0);
            mPlayer.setCurrentPosition(0);
            pauseVideo();
        }
    }

    /**
     * Showing touches only the trimmer and title containers. Hiding also closes both selector
     * panels and clears their flags, so the next tap on either row opens its panel.
     */
    public void showOrHiddenController(boolean isShowProgress) {
        if (isShowProgress) {
            mTrimmerContainer.setVisibility(View.VISIBLE);
            mTitleContainer.setVisibility(View.VISIBLE);
        } else {
            mTrimmerContainer.setVisibility(View.GONE);
            mTitleContainer.setVisibility(View.GONE);

            ll_mode_choice.setVisibility(GONE);
            ll_size_choice.setVisibility(GONE);
            isModeChoiceVisible = false;
            isVideoSizeVisible = false;
        }
    }

    /**
     * Writes the given text as is; any formatting is left to the caller.
     */
    public void displayLiveTime(String time) {
        tv_live_time.setText(time);
    }


    /**
     * Looks up each view in the inflated layout, wires its listeners and registers the chat
     * receive listener. The context must be an Activity, both for the brightness read here and for
     * the window changes in the touch handler.
     */
    private void init(final Context context) {
        // Starts the brightness gesture from the system value, so the first drag steps from what
        // the screen currently shows.
        currentBrightness = getScreenBrightness((Activity) context);
        if (size == null) {
            // The default size is 1920x1080.
            size = new MathC.Size(1920, 1080);
        }
        // The layout is inflated with this view as its root, so the later findViewById on this
        // view finds the same children.
        View vController = LayoutInflater.from(context).inflate(R.layout.video_controller_layer, this);
        img_player_brightness = (ImageView) vController.findViewById(R.id.img_player_brightness);
        img_player_sound = (ImageView) vController.findViewById(R.id.img_player_sound);
        img_back = (ImageView) vController.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only posts message 3 to the player's handler, so whatever
                // handles that message decides what happens next.
                mPlayer.getHandler().sendEmptyMessage(3);
            }
        });
        tv_live_title = (TextView) vController.findViewById(R.id.tv_live_title);
        tv_live_time = (TextView) vController.findViewById(R.id.tv_live_time);
        mTitleContainer = (LinearLayout) vController.findViewById(R.id.title_container);

        clickLayer = findViewById(R.id.click_layer);

        videoIndicatorl = (ImageView) vController.findViewById(R.id.indictor_l);
        videoIndicatorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the player's actual rendering state rather than by a stored flag.
                if (isPlaying()) {
                    pauseVideo();
                } else {
                    resumeVideo();
                }
            }
        });
        mTrimmerBarL = (TrimmerBar) vController.findViewById(R.id.v_trimmerl);
        // The bar is given a reference back to this controller.
        mTrimmerBarL.registerVideoController(this);
        mTrimmerContainer = (LinearLayout) vController.findViewById(R.id.trimmer_container);
        ll_mode_choice = (LinearLayout) vController.findViewById(R.id.ll_mode_choice);
        rl_play_mode_l = (RelativeLayout) vController.findViewById(R.id.rl_play_mode_l);
        tv_play_mode_l = (TextView) vController.findViewById(R.id.tv_play_mode_l);
        rl_play_mode_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the mode row flips the mode panel's visibility and its flag
                // together, keeping the two in step.
                if (isModeChoiceVisible) {
                    ll_mode_choice.setVisibility(GONE);
                    isModeChoiceVisible = false;
                } else {
                    ll_mode_choice.setVisibility(VISIBLE);
                    isModeChoiceVisible = true;
                }
            }
        });
        title_l = (TextView) vController.findViewById(R.id.title_l);

        tv_mode_full_screen = (TextView) vController.findViewById(R.id.tv_mode_full_screen);
        tv_mode_normal = (TextView) vController.findViewById(R.id.tv_mode_normal);
        tv_mode_paranomic = (TextView) vController.findViewById(R.id.tv_mode_paranomic);
        tv_mode_ixlerix_medium = (TextView) vController.findViewById(R.id.tv_mode_ixlerix_medium);
        tv_mode_stereo_planar = (TextView) vController.findViewById(R.id.tv_mode_stereo_planar);

        img_mode_change = (ImageView) vController.findViewById(R.id.img_mode_change);
        // Mode, size, danmu and input-button taps all go to onClick, which dispatches on view id.
        img_mode_change.setOnClickListener(this);
        tv_mode_full_screen.setOnClickListener(this);
        tv_mode_normal.setOnClickListener(this);
        tv_mode_paranomic.setOnClickListener(this);
        tv_mode_ixlerix_medium.setOnClickListener(this);
        tv_mode_stereo_planar.setOnClickListener(this);

        tv_play_video_size = (TextView) vController.findViewById(R.id.tv_play_video_size);
        tv_size_small = (TextView) vController.findViewById(R.id.tv_size_small);
        tv_size_medium = (TextView) vController.findViewById(R.id.tv_size_medium);
        tv_size_large = (TextView) vController.findViewById(R.id.tv_size_large);
        ll_size_choice = (LinearLayout) vController.findViewById(R.id.ll_size_choice);

        rl_play_video_size = (RelativeLayout) vController.findViewById(R.id.rl_play_video_size);
        rl_play_video_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoSizeVisible) {
                    ll_size_choice.setVisibility(GONE);
                    isVideoSizeVisible = false;
                } else {
                    ll_size_choice.setVisibility(VISIBLE);
                    isVideoSizeVisible = true;
                }
            }
        });
        tv_size_small.setOnClickListener(this);
        tv_size_medium.setOnClickListener(this);
        tv_size_large.setOnClickListener(this);
        //弹幕开关
        img_danmu_switch = (ImageView) vController.findViewById(R.id.img_danmu_switch);
        //弹幕输入
        img_danmu_input = (ImageView) vController.findViewById(R.id.img_danmu_input);
        recycler_player_danmu = (RecyclerView) vController.findViewById(R.id.recycler_player_danmu);
        img_danmu_switch.setOnClickListener(this);
        img_danmu_input.setOnClickListener(this);
        // A tap on the danmu list goes to onClick, where it toggles the controls only while they
        // are hidden.
        recycler_player_danmu.setOnClickListener(this);
        //弹幕列表
        danmuRecyclerAdapter = new PlayerDanmuRecyclerAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout places adapter position 0 at the bottom, with later positions stacked
        // above it.
        linearLayoutManager.setReverseLayout(true);
        recycler_player_danmu.setLayoutManager(linearLayoutManager);
        recycler_player_danmu.setAdapter(danmuRecyclerAdapter);
        //设置接收信息的监听
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
        //弹幕输入框
        rl_player_danmu_input = (RelativeLayout) vController.findViewById(R.id.rl_player_danmu_input);
        tv_player_danmu_input_cancel = (TextView) vController.findViewById(R.id.tv_player_danmu_input_cancel);
        tv_player_danmu_input_send = (TextView) vController.findViewById(R.id.tv_player_danmu_input_send);
        et_player_danmu_input = (LastEditText) vController.findViewById(R.id.et_player_danmu_input);
        // The keyboard's send action goes to onEditorAction, which sends the same way the send
        // button does.
        et_player_danmu_input.setOnEditorActionListener(this);
        tv_player_danmu_input_cancel.setOnClickListener(this);
        tv_player_danmu_input_send.setOnClickListener(this);
        //在线人数
        rl_player_live_num = (RelativeLayout) vController.findViewById(R.id.rl_player_live_num);
        tv_player_live_num = (TextView) vController.findViewById(R.id.tv_player_live_num);
    }

    /**
     * Gestures are attached only when this is called; until then the click layer has no touch
     * listener. The listener returns true for every event, so it keeps receiving the MOVE and UP
     * events of a gesture that started on it.
     */
    public void showTouchListener() {
        if (clickLayer != null) {
            clickLayer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.e("6666666666", "滑动屏幕改变播放进度--2");
                    // Coordinates of every pointer are copied, but only pointer index 0 drives the
                    // gestures below.
                    int pointNumber = event.getPointerCount();
                    int[] ids = new int[pointNumber];
                    float[] xs = new float[pointNumber];
                    float[] ys = new float[pointNumber];
                    for (int i = 0; i < pointNumber; i++) {
                        ids[i] = event.getPointerId(i);
                        xs[i] = event.getX(i);
                        ys[i] = event.getY(i);
                    }
                    // lastX/lastY are set on the first event after ACTION_DOWN, and lastX again
                    // after each seek. A vertical MOVE measures its delta from the anchor, not
                    // from the previous event, so a held vertical drag keeps triggering on each MOVE.
                    if (isDown) {
                        lastX = xs[0];
                        lastY = ys[0];
                    }
                    // Masking strips the pointer-index bits, so secondary-finger events match the
                    // POINTER cases.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {
                            isDown = true;
                            lastX = xs[0];
                            lastY = ys[0];
                            // Every first touch toggles the controls, so the tap that starts a
                            // drag also shows or hides them.
                            if (!isUIShow) {
                                showOrHiddenController(true);
                                isUIShow = true;
                            } else {
                                showOrHiddenController(false);
                                isUIShow = false;
                            }
                            //点击控制界面时隐藏手机键盘
                            hideInput(clickLayer);
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                            // Lifting the finger fades out whichever brightness or volume icon a
                            // vertical drag showed. One 200 ms animation object serves both icons.
                            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                            aa.setDuration(200);
                            if (img_player_brightness.getVisibility() == View.VISIBLE) {
                                img_player_brightness.startAnimation(aa);
                                img_player_brightness.setVisibility(View.GONE);
                            }
                            if (img_player_sound.getVisibility() == View.VISIBLE) {
                                img_player_sound.startAnimation(aa);
                                img_player_sound.setVisibility(View.GONE);
                            }
                            break;
                        // The thresholds keep vertical and horizontal drags apart, and vertical
                        // drags act only for non-live sources.
                        case MotionEvent.ACTION_MOVE:
                            float deltaX = xs[0] - lastX;
                            float deltaY = ys[0] - lastY;
                            float dipX = VideoUtils.px2dix(getContext(), deltaX);
                            float dipY = VideoUtils.px2dix(getContext(), deltaY);
                            // After the first MOVE the anchor stays fixed until the next DOWN,
                            // except that a seek moves lastX.
                            isDown = false;
                            // A diagonal move with both deltas above 20 dip, or with either delta
                            // exactly 20, matches neither branch and changes nothing.
                            if (Math.abs(dipY) > TouchDipY && Math.abs(dipX) < TouchDipX) {
                                if (!isLive) {
                                    AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                    // The left half of this view's width controls brightness. The
                                    // rest controls volume. Both are skipped entirely for live
                                    // streams.
                                    if (size != null && xs[0] < v.getWidth() / 2) {
                                        WindowManager.LayoutParams layoutParams = ((Activity) getContext()).getWindow()
                                                .getAttributes();
                                        // Screen y grows downward, so a positive dipY (finger
                                        // moved down) darkens the screen and an upward move
                                        // brightens it. Each qualifying MOVE event is one step of
                                        // 5.
                                        if (dipY > 0){
                                            currentBrightness -= 5;
                                        }
                                        else {
                                            currentBrightness += 5;
                                        }
                                        // The value is clamped to 0 to 255 and written as a
                                        // fraction. For example, 128 after one downward step
                                        // becomes 123, giving 123 / 255 ≈ 0.48 for this window
                                        // only.
                                        currentBrightness = (currentBrightness >255) ? 255 : ((currentBrightness < 0) ? 0 : currentBrightness);
                                        layoutParams.screenBrightness = (float)currentBrightness / 255 ;
                                        ((Activity) getContext()).getWindow()
                                                .setAttributes(layoutParams);
                                        img_player_brightness.setVisibility(VISIBLE);
                                    } else {
                                        // Volume changes on the music stream, one system step per
                                        // qualifying MOVE event, with the step sound flag.
                                        if (dipY > 0){
                                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                                                    AudioManager.FLAG_PLAY_SOUND);
                                        } else {
                                            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                                    AudioManager.FLAG_PLAY_SOUND);
                                        }
                                        img_player_sound.setVisibility(VISIBLE);
                                    }
                                }


                            } else if (Math.abs(dipY) < TouchDipY && Math.abs(dipX) > TouchDipX) {
                                Log.e("6666666666", "滑动屏幕改变播放进度--1");
                                // The seek offset is proportional to both the drag and the
                                // duration. With mDuration 600000 and dipX 32, 600000 * 32 / 19200
                                // = 1000 is added to the current position. A negative dipX seeks
                                // backwards.
                                afterProgressChange = (long) (mDuration * dipX / 19200.0f) + mPlayer.getCurrentPosition();
                                // A seek before the start clamps to 0 and keeps playing; a seek to
                                // or past the end rewinds to 0 and pauses.
                                if (afterProgressChange <= 0) {
                                    mTrimmerBarL.setTrimmerProgress(0);
                                    mPlayer.setCurrentPosition(0);
                                    Log.e("Change < 0", "Player_Position" + getCurSeekPos());
                                } else if (afterProgressChange >= mDuration) {
                                    mTrimmerBarL.setTrimmerProgress(0);
                                    mPlayer.setCurrentPosition(0);
                                    pauseVideo();
                                } else {
                                    mTrimmerBarL.setTrimmerProgress(afterProgressChange);
                                    mPlayer.setCurrentPosition(afterProgressChange);
                                }
                                // Only lastX moves, so the next horizontal seek is measured from
                                // here while vertical deltas still come from the original anchor.
                                lastX = xs[0];

                            }

                            break;
                        // A second finger clears isDown, so the following events do not reset the
                        // anchor.
                        case MotionEvent.ACTION_POINTER_DOWN:
                            isDown = false;
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Handler handler = mPlayer.getHandler();
        switch (id) {
            //弹幕输入部分
            case R.id.tv_player_danmu_input_cancel:
                //隐藏输入框界面
                rl_player_danmu_input.setVisibility(GONE);
                // Closing the input box posts message 7 to the player's handler and hides the
                // keyboard.
                mPlayer.getHandler().sendEmptyMessage(7);
                hideInput(tv_player_danmu_input_cancel);
                break;
            case R.id.tv_player_danmu_input_send:
                //先检测是否为空
                if (et_player_danmu_input.getText().toString().trim().length() > 0) {
                    // Whitespace-only input leaves the box open and sends nothing. With no room
                    // id, the box closes but no message is sent.
                    rl_player_danmu_input.setVisibility(GONE);
                    mPlayer.getHandler().sendEmptyMessage(7);
                    hideInput(tv_player_danmu_input_send);
                    if (rongRoomId != null) {
                        TextMessage textMessage = TextMessage.obtain(et_player_danmu_input.getText().toString().trim());
                        textMessage.setExtra(AppContext.rongUserType);
                        textMessage.setUserInfo(AppContext.rongUser);
                        //直接发送弹幕信息
                        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, rongRoomId, textMessage, null, null, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onSuccess(Integer integer) {
                                // On success, the sent text goes into the local list through the
                                // same what-0 message used for received ones. The edit box is read
                                // again at callback time.
                                Log.e("rong", "消息发送成功");
                                //弹幕显示到列表中
                                Message currentMessage = new Message();
                                currentMessage.what = 0;
                                Bundle bundle = new Bundle();
                                bundle.putString("USERNAME", AppContext.rongUserName);
                                bundle.putString("MESSAGE", et_player_danmu_input.getText().toString().trim());
                                bundle.putString("EXTRA", AppContext.rongUserType);
                                currentMessage.setData(bundle);
                                danmuHandler.sendMessage(currentMessage);
                            }

                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                // A failed send is only logged; the box is already closed and
                                // nothing is added to the list.
                                Log.e("rong", "消息发送失败");
                            }
                        }, null);
                    }
                }
                break;
            case R.id.tv_mode_normal:
                // Normal is the only mode choice that shows the size selector; the other choices
                // hide it.
                render.selectVideoMode(IVRApi.VideoMode.NORMAL);
                handler.sendEmptyMessage(5);
                ll_mode_choice.setVisibility(GONE);
                tv_play_mode_l.setText(tv_mode_normal.getText());
                rl_play_video_size.setVisibility(VISIBLE);
                break;
            case R.id.tv_mode_ixlerix_medium:
                render.selectVideoMode(IVRApi.VideoMode.IXLERIX_MEDIUM);
                handler.sendEmptyMessage(5);
                ll_mode_choice.setVisibility(GONE);
                tv_play_mode_l.setText(tv_mode_ixlerix_medium.getText());
                rl_play_video_size.setVisibility(GONE);
                break;
            case R.id.tv_mode_paranomic:
                render.selectVideoMode(IVRApi.VideoMode.PARANOMIC);
                handler.sendEmptyMessage(5);
                ll_mode_choice.setVisibility(GONE);
                tv_play_mode_l.setText(tv_mode_paranomic.getText());
                rl_play_video_size.setVisibility(GONE);
                break;
            case R.id.tv_mode_stereo_planar:
                render.selectVideoMode(IVRApi.VideoMode.STEREO_PLANAR);
                handler.sendEmptyMessage(4);
                ll_mode_choice.setVisibility(GONE);
                tv_play_mode_l.setText(tv_mode_stereo_planar.getText());
                rl_play_video_size.setVisibility(GONE);
                break;
            case R.id.tv_mode_full_screen:
                // The full-screen choice selects PLANAR mode and, unlike the other choices, leaves
                // the mode panel's visibility as it is.
                render.selectVideoMode(IVRApi.VideoMode.PLANAR);
                handler.sendEmptyMessage(4);
                tv_play_mode_l.setText(tv_mode_full_screen.getText());
                rl_play_video_size.setVisibility(GONE);
                break;
            case R.id.tv_size_small:
                // Size values go straight to the renderer, and the label shows the matching size
                // word.
                render.setVideoSize(60);
                ll_size_choice.setVisibility(GONE);
                tv_play_video_size.setText("小");
                break;
            case R.id.tv_size_medium:
                render.setVideoSize(80);
                ll_size_choice.setVisibility(GONE);
                tv_play_video_size.setText("中");
                break;
            case R.id.tv_size_large:
                render.setVideoSize(100);
                ll_size_choice.setVisibility(GONE);
                tv_play_video_size.setText("大");
                break;

            case R.id.img_mode_change:
                // Alternates between posting 5 and 4 and swaps the icon. isFullScreen is tracked
                // separately from the mode choices above, which post the same numbers.
                if (isFullScreen) {
                    handler.sendEmptyMessage(5);
                    isFullScreen = false;
                    img_mode_change.setImageResource(R.drawable.video_mode_full_screen);
                } else {
                    handler.sendEmptyMessage(4);
                    isFullScreen = true;
                    img_mode_change.setImageResource(R.drawable.video_mode_double_screen);
                }
                break;

            case R.id.img_danmu_input:
                rl_player_danmu_input.setVisibility(VISIBLE);
                //每次弹出输入框清空上次输入
                et_player_danmu_input.setText("");
                // toggleSoftInput shows the keyboard when it is hidden. Because the text was just
                // cleared, the cursor placed at the end lands at 0.
                et_player_danmu_input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                //调用显示/隐藏键盘的函数
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //获取编辑框的文本，将光标移到末尾
                et_player_danmu_input.setSelection(et_player_danmu_input.getText().length());
                break;

            case R.id.img_danmu_switch:
                // Only the list's visibility changes; messages keep arriving in the adapter while
                // the list is hidden.
                if (isDanmuOn) {
                    img_danmu_switch.setImageResource(R.drawable.danmu_dismiss);
                    isDanmuOn = false;
                    recycler_player_danmu.setVisibility(GONE);
                } else {
                    img_danmu_switch.setImageResource(R.drawable.danmu_show);
                    isDanmuOn = true;
                    recycler_player_danmu.setVisibility(VISIBLE);
                }
                break;
            case R.id.recycler_player_danmu:
                // When the controls are already visible, a tap on the list does nothing. Otherwise
                // it toggles by isUIShow, like a tap on the click layer.
                if (mTrimmerContainer.getVisibility() == GONE) {
                    if (!isUIShow) {
                        showOrHiddenController(true);
                        isUIShow = true;
                    } else {
                        showOrHiddenController(false);
                        isUIShow = false;
                    }
                }
                break;
        }
    }


    /**
     * Uses the given view's window token, so that view must be attached to a window for the
     * keyboard to close.
     */
    public void hideInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns the system brightness setting, or 0 if it cannot be read; in that case the first
     * drag starts from 0.
     */
    private int getScreenBrightness(Activity activity) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = activity.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    /**
     * 弹幕输入框响应键盘上发送键的函数
     *
     * @param v        当前输入框控件
     * @param actionId 响应的按钮 Id
     * @param event    事件：当键盘发送键按下时才作出响应
     * @return 始终返回false
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled. Returning false lets the editor continue its default
        // handling of the action. The body follows the send button's path in onClick.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            //先检测是否为空
            if (et_player_danmu_input.getText().toString().trim().length() > 0) {
                rl_player_danmu_input.setVisibility(GONE);
                mPlayer.getHandler().sendEmptyMessage(7);
                hideInput(tv_player_danmu_input_send);
                if (rongRoomId != null) {
                    TextMessage textMessage = TextMessage.obtain(et_player_danmu_input.getText().toString().trim());
                    textMessage.setExtra(AppContext.rongUserType);
                    textMessage.setUserInfo(AppContext.rongUser);
                    //直接发送弹幕信息
                    RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, rongRoomId, textMessage, null, null, new RongIMClient.SendMessageCallback() {
                        @Override
                        public void onSuccess(Integer integer) {
                            Log.e("rong", "消息发送成功");
                            //弹幕显示到列表中
                            Message currentMessage = new Message();
                            currentMessage.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("USERNAME", AppContext.rongUserName);
                            bundle.putString("MESSAGE", et_player_danmu_input.getText().toString().trim());
                            bundle.putString("EXTRA", AppContext.rongUserType);
                            currentMessage.setData(bundle);
                            danmuHandler.sendMessage(currentMessage);
                        }

                        @Override
                        public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                            Log.e("rong", "消息发送失败");
                        }
                    }, null);
                }

            }
        }
        return false;
    }
}
