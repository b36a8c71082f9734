/*
 * Shows the details of one movie picked by the "movieId" extra of the launching intent. onCreate
 * binds every view in initView before initModel starts OnlineInfoAsyncTask, because the task's
 * callback writes into those view fields. The callback copies the fields of the returned item into
 * labelled text views and wires the play button to open AdsdetailsActivity with the item's play
 * URL. onResume and onPause pass the lifecycle on to MobclickAgent.
 */
package com.ixlerix.market.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlerix.market.R;
import com.ixlerix.market.asynctask.OnlineInfoAsyncTask;
import com.ixlerix.market.bean.OnlineInfoBean;
import com.ixlerix.market.interf.OnlineInfoCallBack;
import com.ixlerix.market.util.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * @description 影片详情页.
 * @class OnlineInfoActivity
 */
public class OnlineInfoActivity extends AppCompatActivity{

    /**
     * Assigned in initView, so each is null until that runs.
     */
    private ImageView btn_online_play,img_online_info,image_back;
    private TextView tv_online_title,tv_online_watchtimes,tv_online_score,tv_online_year,tv_online_time,tv_online_price,
                     tv_online_tag,tv_online_area,tv_online_tpye,tv_online_director,tv_online_language,tv_online_actor,
                     tv_online_introduce,tv_online_source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_info);

        // Must come before initModel, since the callback in initModel dereferences the views that
        // initView assigns.
        initView();
        initModel();
    }
    /**
     * Returns null when there is no intent or the "movieId" extra is absent.
     */
    private String getMovieId(){
        String movieId = null;
        Intent intent=getIntent();
        if(intent!=null){
            movieId=intent.getStringExtra("movieId");
        }
        return movieId;
    }
    private void initModel() {
        // The request URL is the movie API path with the id from getMovieId appended; the callback
        // receives the parsed bean for that movie.
        new OnlineInfoAsyncTask(getApplicationContext(), new OnlineInfoCallBack() {
            @Override
            public void setOnlineInfoCallBack(OnlineInfoBean data) {
                // Final so the play button's click listener can still read it after the callback
                // returns; when it is null no view is touched and the layout defaults stay.
                final OnlineInfoBean.M0.Item item=data.getM0().getItem();
                if(item!=null){
                    ImageLoaderUtil.setVertImage(item.getImgUrl(),img_online_info);
                    tv_online_title.setText(item.getTitle());
                    tv_online_watchtimes.setText("观看次数："+item.getPlaySize());
                    tv_online_score.setText("用户评分："+item.getRating());
                    tv_online_year.setText("年份："+item.getPubDate());
                    tv_online_time.setText("片长："+item.getDuration());
                    // A price of 0 shows the free label; any other value is appended as
                    // String.valueOf renders it.
                    tv_online_price.setText(item.getPrice()==0?"价格：免费":"价格："+String.valueOf(item.getPrice()));
                    tv_online_tag.setText("类型："+item.getTag());
                    tv_online_area.setText("地区："+item.getArea());
                    // Null or empty text falls back to the placeholder "暂无"; director, actor and
                    // source follow the same rule, and the actor line has no prefix.
                    tv_online_tpye.setText((item.getType()!=null&&item.getType().length()>0)? "题材："+item.getType() :"题材：暂无");
                    tv_online_director.setText((item.getDir()!=null&&item.getDir().length()>0)? "导演："+item.getDir() : "导演：暂无");
                    tv_online_language.setText("语言："+item.getLanguage());
                    tv_online_actor.setText((item.getAct()!=null&&item.getAct().length()>0)? item.getAct() : "暂无");
                    tv_online_introduce.setText(item.getIntroduce());
                    tv_online_source.setText((item.getSource()!=null&&item.getSource().length()>0)? "来源："+item.getSource() : "来源：暂无");
                    // The listener is only attached when an item arrived, so before that the play
                    // button does nothing.
                    btn_online_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(OnlineInfoActivity.this, AdsdetailsActivity.class);
                            String url = item.getPlayUrl();
                            intent.putExtra("url",url);
                            // The intent is built on every tap but only started when the play URL
                            // is non-empty, so a missing URL makes the tap a no-op.
                            if(url!=null&&url.length()>0){
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }).execute("http://open.market.vrshop.example/api/v1/movie/"+getMovieId());
    }

    /**
     * 控件初始化.
     */
    public void initView() {
        img_online_info=(ImageView)findViewById(R.id.img_online_info);
        btn_online_play=(ImageView)findViewById(R.id.btn_online_play);
        tv_online_title=(TextView)findViewById(R.id.tv_online_title);
        tv_online_watchtimes=(TextView)findViewById(R.id.tv_online_watchtimes);
        tv_online_score=(TextView)findViewById(R.id.tv_online_score);
        tv_online_year=(TextView)findViewById(R.id.tv_online_year);
        tv_online_time=(TextView)findViewById(R.id.tv_online_time);
        tv_online_price=(TextView)findViewById(R.id.tv_online_price);
        tv_online_tag=(TextView)findViewById(R.id.tv_online_tag);
        tv_online_area=(TextView)findViewById(R.id.tv_online_area);
        tv_online_tpye=(TextView)findViewById(R.id.tv_online_tpye);
        tv_online_director=(TextView)findViewById(R.id.tv_online_director);
        tv_online_language=(TextView)findViewById(R.id.tv_online_language);
        tv_online_actor=(TextView)findViewById(R.id.tv_online_actor);
        tv_online_introduce=(TextView)findViewById(R.id.tv_online_introduce);
        tv_online_source=(TextView)findViewById(R.id.tv_online_source);

        image_back=(ImageView)findViewById(R.id.image_back);

        // The back image simply closes this screen.
        image_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                OnlineInfoActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any Throwable from the analytics call is swallowed so it cannot break onResume; onPause
        // does the same.
        try {
            MobclickAgent.onResume(this);
        }catch (Throwable t){}
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(this);
        }catch (Throwable t){}
    }
}
