/*
 * Shows the details of one online video and lets the user play it. The movie id comes from the
 * intent extra "movieId". initModel fetches the detail with OnlineInfoAsyncTask, fills the text
 * views, and only then attaches the play listener, so the play button does nothing until an item
 * has loaded. play checks the URL and the network, reports a play to the server, and starts
 * IxlerixPlayerActivity with the URL, a NORMAL mode and the title as extras. initView must run
 * before initModel because the callback writes into the views it finds.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.OnlineInfoAsyncTask;
import com.ixlerix.market.asynctask.UploadVideoPlayTimeTask;
import com.ixlerix.market.bean.OnlineInfoBean;
import com.ixlerix.market.config.ConfigUrl;
import com.ixlerix.market.interf.OnlineInfoCallBack;
import com.ixlerix.market.player.IxlerixPlayerActivity;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.ixlerix.market.util.NetUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 视频详情页：播放按钮在 VR 播放器中播放该视频.
 * @class VideoInfoActivity
 */
public class VideoInfoActivity extends AppCompatActivity {

    private ImageView btn_video_play, img_video_info, image_back;
    private TextView tv_video_title, tv_video_watchtimes, tv_video_score, tv_video_year, tv_video_time, tv_video_price,
                     tv_video_tag, tv_video_area, tv_video_type, tv_video_director, tv_video_language, tv_video_actor,
                     tv_video_introduce, tv_video_source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_info);

        initView();
        initModel();
    }

    /**
     * Returns null when there is no intent or no extra; initModel treats null and empty alike.
     */
    private String getMovieId() {
        String movieId = null;
        Intent intent = getIntent();
        if (intent != null) {
            movieId = intent.getStringExtra("movieId");
        }
        return movieId;
    }

    private void initModel() {
        // Final because the play listener below captures it.
        final String movieId = getMovieId();
        // Some placeholder grids open this screen without a movieId: there is nothing to load.
        if (movieId == null || movieId.length() == 0) {
            return;
        }
        // The request URL is the detail base URL with the id appended; for example, id 42 gives
        // ConfigUrl.onlineInfoUrl + "42".
        new OnlineInfoAsyncTask(getApplicationContext(), new OnlineInfoCallBack() {
            @Override
            public void setOnlineInfoCallBack(OnlineInfoBean data) {
                // A null item leaves every view with its layout text and the play button without a
                // listener.
                final OnlineInfoBean.M0.Item item = data.getM0().getItem();
                if (item != null) {
                    ImageLoaderUtil.setVertImage(item.getImgUrl(), img_video_info);
                    tv_video_title.setText(item.getTitle());
                    tv_video_watchtimes.setText("观看次数：" + item.getPlaySize());
                    tv_video_score.setText("用户评分：" + item.getRating());
                    tv_video_year.setText("年份：" + item.getPubDate());
                    tv_video_time.setText("片长：" + item.getDuration());
                    // A price of 0 shows 免费; any other value is shown as a number, so 12 gives
                    // 价格：12.
                    tv_video_price.setText(item.getPrice() == 0 ? "价格：免费" : "价格：" + String.valueOf(item.getPrice()));
                    tv_video_tag.setText("类型：" + item.getTag());
                    tv_video_area.setText("地区：" + item.getArea());
                    // Type, director and source fall back to 暂无 when null or empty; the other
                    // fields get no fallback.
                    tv_video_type.setText((item.getType() != null && item.getType().length() > 0) ? "题材：" + item.getType() : "题材：暂无");
                    tv_video_director.setText((item.getDir() != null && item.getDir().length() > 0) ? "导演：" + item.getDir() : "导演：暂无");
                    tv_video_language.setText("语言：" + item.getLanguage());
                    // Unlike the other lines, the actor line has no label prefix.
                    tv_video_actor.setText((item.getAct() != null && item.getAct().length() > 0) ? item.getAct() : "暂无");
                    tv_video_introduce.setText(item.getIntroduce());
                    tv_video_source.setText((item.getSource() != null && item.getSource().length() > 0) ? "来源：" + item.getSource() : "来源：暂无");
                    // The item's URL and title are read when the button is tapped, from the item
                    // loaded here.
                    btn_video_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            play(movieId, item.getPlayUrl(), item.getTitle());
                        }
                    });
                }
            }
        }).execute(ConfigUrl.onlineInfoUrl + movieId);
    }

    /**
     * 在VR播放器中播放，并上报一次播放次数.
     */
    private void play(String movieId, String url, String name) {
        // The missing-URL check comes first, so an unplayable video shows its own message even
        // when offline.
        if (url == null || url.length() == 0) {
            Toast.makeText(this, "对不起，该视频暂时无法播放", Toast.LENGTH_SHORT).show();
        } else if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "没有可用的网络连接", Toast.LENGTH_SHORT).show();
        } else {
            // The play count is reported each time the checks pass, before the player is started
            // and separately from whether playback later succeeds.
            new UploadVideoPlayTimeTask(getApplicationContext()).execute(ConfigUrl.videoPlayTimeUrl + movieId);
            Intent intent = new Intent(this, IxlerixPlayerActivity.class);
            intent.putExtra("VIDEO_URL", url);
            // The detail carries no display mode: the player starts in NORMAL and its mode
            // chooser switches to the panoramic or stereo modes.
            intent.putExtra("VIDEO_MODE", "NORMAL");
            intent.putExtra("VIDEO_NAME", name);
            startActivity(intent);
        }
    }

    /**
     * 控件初始化.
     */
    public void initView() {
        // These lookups must run before initModel's callback, which writes into every one of these
        // views.
        img_video_info = (ImageView) findViewById(R.id.img_video_info);
        btn_video_play = (ImageView) findViewById(R.id.btn_video_play);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        tv_video_watchtimes = (TextView) findViewById(R.id.tv_video_watchtimes);
        tv_video_score = (TextView) findViewById(R.id.tv_video_score);
        tv_video_year = (TextView) findViewById(R.id.tv_video_year);
        tv_video_time = (TextView) findViewById(R.id.tv_video_time);
        tv_video_price = (TextView) findViewById(R.id.tv_video_price);
        tv_video_tag = (TextView) findViewById(R.id.tv_video_tag);
        tv_video_area = (TextView) findViewById(R.id.tv_video_area);
        tv_video_type = (TextView) findViewById(R.id.tv_video_type);
        tv_video_director = (TextView) findViewById(R.id.tv_video_director);
        tv_video_language = (TextView) findViewById(R.id.tv_video_language);
        tv_video_actor = (TextView) findViewById(R.id.tv_video_actor);
        tv_video_introduce = (TextView) findViewById(R.id.tv_video_introduce);
        tv_video_source = (TextView) findViewById(R.id.tv_video_source);

        image_back = (ImageView) findViewById(R.id.image_back);

        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoInfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Throwable from analytics is swallowed so it cannot end the screen.
        try {
            MobclickAgent.onResume(this);
        } catch (Throwable t) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        } catch (Throwable t) {
        }
    }
}
