/*
 * Shows local video search results in a list and plays the video that is tapped. init builds a
 * SearchLocalVideoAdapter over the shared Var.searchLocalVideoList and attaches it and this item
 * listener to the unit_list view. It also hides the downloadGroup view and sets a light gray
 * divider three pixels high. setData and update both make the list redraw. A tap maps the row to
 * its bean and passes that bean's path to ParanomicPlayerActivity.
 */
package com.ixlerix.market.view.search.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.ixlerix.market.R;
import com.ixlerix.market.global.base.BaseController;
import com.ixlerix.market.global.bean.LocalVideoBean;
import com.ixlerix.market.global.variables.Var;
import com.example.paranomicplayer.ParanomicPlayerActivity;

import java.util.List;

public class SearchLocalVideoController extends BaseController<Object> implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

        private SearchLocalVideoAdapter adapter;

        public SearchLocalVideoController(Context context) {
                super(context, R.layout.downloadlistview);
        }

        @Override
        public void init() {
                // The adapter starts on the shared static list, so this screen and any other code
                // using Var.searchLocalVideoList see the same items.
                adapter = new SearchLocalVideoAdapter(context, Var.searchLocalVideoList);
                view.getListView(R.id.unit_list).setAdapter(adapter);
                view.getListView(R.id.unit_list).setOnItemClickListener(this);
                view.getView(R.id.downloadGroup).setVisibility(View.GONE);

                view.getListView(R.id.unit_list).setDivider(new ColorDrawable(Color.LTGRAY));
                view.getListView(R.id.unit_list).setDividerHeight(3);
        }

        /**
         * Gives the adapter a new list, then notifies it so the rows are rebuilt; the adapter is
         * created in init, so init must have run before this is called.
         */
        public void setData(List<LocalVideoBean> data) {
                adapter.setData(data);
                adapter.notifyDataSetChanged();
        }

        @Override
        public void update(Object data) {
                // The argument is ignored; the adapter only redraws from the data it already
                // holds.
                adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {}

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, so items start at 1
                if (position > 0 && position <= adapter.getCount()) {

                        // Row positions are offset by one: with 4 items, position 1 plays item 0
                        // and position 4 plays item 3, and the file path travels under
                        // ParanomicPlayerActivity.VIDEO_ID.
                        Intent intent = new Intent(context, ParanomicPlayerActivity.class);
                        String uri = adapter.getItem(position - 1).getPath();
                        intent.putExtra(ParanomicPlayerActivity.VIDEO_ID, uri);
                        context.startActivity(intent);

                }
        }

}
