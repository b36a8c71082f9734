/*
 * Runs the online video search result list, which supports paging, pull-to-refresh and playback of
 * a tapped video. init wires a SearchVideoAdapter over the shared Var.searchVideoList and
 * registers this as the load, refresh and item listener. Refresh and load send NetXUtils requests
 * with Var.SearchKeyWord and this handler. Each reply is merged into the shared list by
 * ListReply.apply before the adapter is notified. A tap checks the item's URL and the network
 * state before launching ParanomicPlayerActivity.
 */
package com.ixlerix.market.view.search.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.VideoBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.ILoadListener;
import com.ixlerix.market.global.customui.listview.loadlistview.LoadListView.IRefreshListener;
import com.ixlerix.market.global.net.NetXUtils;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.example.paranomicplayer.ParanomicPlayerActivity;

import java.util.List;

import unnamed.ListReply;

public class SearchVideoController extends BaseController<VideoBean> implements AdapterView.OnItemClickListener, ILoadListener, IRefreshListener {

        private SearchVideoAdapter videoAdapter;

        public SearchVideoController(Context context) {
                super(context, R.layout.downloadlistview);
        }

        @Override
        public void init() {
                videoAdapter = new SearchVideoAdapter(context, Var.searchVideoList);
                view.getListView(R.id.unit_list).setAdapter(videoAdapter);
                ((LoadListView) view.getView(R.id.unit_list)).setOnLoadListener(this);
                ((LoadListView) view.getView(R.id.unit_list)).setOnRefreshListener(this);

                view.getListView(R.id.unit_list).setOnItemClickListener(this);
                view.getView(R.id.downloadGroup).setVisibility(View.GONE);

                view.getListView(R.id.unit_list).setDivider(new ColorDrawable(Color.LTGRAY));
                view.getListView(R.id.unit_list).setDividerHeight(3);
        }

        @Override
        public void update(VideoBean data) {
                // The argument is ignored; the adapter redraws from the list it already holds.
                videoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, so items start at 1
                if (position <= 0 || position > videoAdapter.getCount()) {
                        return;
                }
                // Positions are offset by one: with 10 items, position 1 reads item 0 and position
                // 10 reads item 9.
                String videoUrl = videoAdapter.getItem(position - 1).getUrl();

                if (videoUrl == null || videoUrl.equals("") || videoUrl.length() < 5) {
                        Toast.makeText(context, "对不起，该视频暂时无法播放", Toast.LENGTH_SHORT).show();
                } else {
                        // Playback starts only when XUtils reports a connection; otherwise only
                        // the toast is shown.
                        if (!XUtils.isNetworkConnected(context)) {
                                Toast.makeText(context, "没有可用的网络连接", Toast.LENGTH_SHORT).show();
                        } else {
                                Intent intent = new Intent(context, ParanomicPlayerActivity.class);
                                // VIDEO_ID carries a remote URL here, while the local video list
                                // passes a file path under the same key.
                                intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, videoUrl);
                                context.startActivity(intent);
                        }
                }
        }

        public void setData(List<VideoBean> data) {
                // Replaces the adapter's list and then notifies it; init must have created the
                // adapter before this call.
                videoAdapter.setData(data);
                videoAdapter.notifyDataSetChanged();
        }


        @Override
        public void onRefresh() {
                // Searches again with the current keyword, and the reply is handled by handler.
                NetXUtils.searchVideo(context, handler, Var.SearchKeyWord);
        }

        @Override
        public void onLoad() {
                // Another page is fetched only while fewer than Var.SearchVideoTotal items are
                // held. With 10 of 30 held, more are fetched; with 30 of 30, the toast shows instead.
                if (Var.searchVideoList.size() < Var.SearchVideoTotal) {
                        NetXUtils.addSearchVideo(context, handler, Var.SearchKeyWord);
                } else {
                        Toast.makeText(context, "抱歉，已经没有更多内容了", Toast.LENGTH_SHORT).show();
                        ((LoadListView) view.getListView(R.id.unit_list)).loadComplete();
                }
        }

        // Receives search results (BaseWebService: arg1 the request, arg2 the state): the first
        // page replaces Var.searchVideoList, a loaded page is appended, a failure is told
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        ListReply.apply(context, msg, Var.searchVideoList, Const.REQUEST_SEARCHVIDEO, null,
                                        (LoadListView) view.getListView(R.id.unit_list), null);
                        // Runs for every reply, so both a replace and an append are shown.
                        videoAdapter.notifyDataSetChanged();
                };
        };

}
