package com.ixlerix.market.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.ixlerix.market.R;

/**
 * 3D详情页. Like the 3D recommended grids that open it, it shows fixed placeholder content and
 * loads no data.
 */
public class ThreeDInfoActivity extends AppCompatActivity {

    private ImageView image_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_d_info);

        image_back = (ImageView) findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
