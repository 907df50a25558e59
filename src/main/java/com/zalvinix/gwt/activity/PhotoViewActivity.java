/*
 * Shows a pager of full-screen images, one page for each entry of the JSON list passed in the
 * "images" extra, and tapping any page closes the screen. Gson parses the extra into ImageResBean.
 * Each page is built on demand from its entry's baseUrl, which is read as a local file path and
 * decoded downscaled.
 */
package com.zalvinix.gwt.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalvinix.gwt.bean.ImageBean;
import com.zalvinix.gwt.bean.ImageResBean;
import com.zalvinix.gwt.util.BitmapUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * 全屏查看图片，点击关闭
 */
public class PhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageResBean imageResBean = new Gson().fromJson(getIntent().getStringExtra("images"), ImageResBean.class);
        // Final so the anonymous adapter can read it; the pager's page count follows the size of
        // this list.
        final List<ImageBean> images = imageResBean.getImages();

        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // only its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewActivity.this);
                // Decoded with a power-of-two downscale through BitmapUtil so that large photos
                // roughly fit 480x800.
                imageView.setImageBitmap(BitmapUtil.getSmallBitmap(images.get(position).getBaseUrl()));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page's view once the pager drops that page from its offscreen range.
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
    }
}
