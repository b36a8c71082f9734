/*
 * Drives a ViewPager whose pages are ImageViews built elsewhere and passed in through setDatas or
 * addDatas. instantiateItem adds the page's own ImageView to the container and returns it as the
 * page key. That is why isViewFromObject compares by identity and why destroyItem can cast the key
 * back to a View to remove it. A tap on a page reads the ad at the same index from the static
 * AppContext.ads list, so that list must line up with the pages by position. The ad's hrefType
 * decides where the tap goes, and with no network a Snackbar is shown instead.
 */
package com.ixlerix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlerix.market.AppContext;
import com.ixlerix.market.ui.AdsdetailsActivity;
import com.ixlerix.market.ui.GameInfoActivity;
import com.ixlerix.market.ui.VideoInfoActivity;
import com.ixlerix.market.util.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainAdsPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<ImageView> data = new ArrayList<>();

    public MainAdsPagerAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<ImageView> datas) {
        this.data = datas;
        notifyDataSetChanged();
    }

    public void addDatas(List<ImageView> datas) {
        this.data.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int ret = 0;
        // A null list counts as zero pages.
        if(data!=null){
            ret = data.size();
        }
        return ret;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // True only for the very ImageView that instantiateItem returned as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object ret = null;
        if(data!=null){
            // The same ImageView object becomes the page each time this position is instantiated;
            // destroyItem takes it out of the container again.
            container.addView(data.get(position));
            ret = data.get(position);

            final int Position = position;
            // Made clickable so the listener below receives taps.
            data.get(position).setClickable(true);
            data.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty ads list makes taps do nothing.
                    if (AppContext.ads.size() != 0) {
                        List<Map<String, Object>> ads = AppContext.ads;
                        final String adsHref = (String) ads.get(Position).get("adsHref");

                        if (NetUtils.isNetworkConnected(mContext)) {
                            // hrefType is stored as a Double and truncated to an int; for example,
                            // 3.0 gives 3, which opens VideoInfoActivity. Values other than 1, 2
                            // and 3 match no case and start nothing.
                            int href = ((Double) ads.get(position).get("hrefType")).intValue();
                            switch (href) {
                                case 1:
                                    // Type 1 opens the link only when it is non-null and contains
                                    // "http"; otherwise the tap is ignored.
                                    if (adsHref != null) {
                                        if (adsHref.contains("http")) {
                                            Intent intent = new Intent(mContext, AdsdetailsActivity.class);
                                            intent.putExtra("url", adsHref);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    Intent intentGame = new Intent(mContext, GameInfoActivity.class);
                                    // For type 2 the ad's link field carries the game's app id
                                    // rather than a URL.
                                    intentGame.putExtra("appId", adsHref);
                                    mContext.startActivity(intentGame);
                                    break;
                                case 3:
                                    Intent intentVideo = new Intent(mContext, VideoInfoActivity.class);
                                    // For type 3 the link field carries a movie id.
                                    intentVideo.putExtra("movieId", adsHref);
                                    mContext.startActivity(intentVideo);
                                    break;
                            }
                        } else {
                            // The Snackbar is anchored to the tapped page's ImageView.
                            Snackbar.make(data.get(position), "您没有连接到网络！", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(data!=null){
            // Removes the view passed as the key, which is the page's ImageView from
            // instantiateItem.
            container.removeView((View) object);
        }
    }
}
