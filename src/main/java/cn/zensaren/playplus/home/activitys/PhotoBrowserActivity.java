/*
 * Shows a full-screen pager over the image urls passed in the intent. It opens at the clicked
 * image, shows an "n/total" counter, and closes when any image is tapped. Each page is a new
 * ImageView loaded by Glide and removed again when the pager destroys it.
 */
package cn.zensaren.playplus.home.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;

import com.bumptech.glide.Glide;
import com.common.base.mvp.BaseActivity;

/**
 * 图片浏览：imageUrls 为全部图片地址，curImageUrl 为当前点击的图片
 */
public class PhotoBrowserActivity extends BaseActivity {
    private ViewPager photo_pager;
    private TextView photo_index_tv;
    private String[] imageUrls;
    private int curPosition = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_photo_browser;
    }

    @Override
    public void mapUI(View view) {
        photo_pager = (ViewPager) findViewById(R.id.photo_pager);
        photo_index_tv = (TextView) findViewById(R.id.photo_index_tv);
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        // With no list, falls back to a one-item list holding the current url, or to an empty
        // array when both are missing, so imageUrls is never null below.
        if (imageUrls == null || imageUrls.length == 0) {
            imageUrls = curImageUrl == null ? new String[0] : new String[]{curImageUrl};
        }
        // Picks the first entry equal to curImageUrl; if none matches, or curImageUrl is null,
        // curPosition stays 0. Example: ["a","b","a"] with "a" gives 0.
        for (int i = 0; i < imageUrls.length; i++) {
            if (imageUrls[i] != null && imageUrls[i].equals(curImageUrl)) {
                curPosition = i;
                break;
            }
        }
        photo_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, because instantiateItem returns the
                // ImageView it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoBrowserActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(PhotoBrowserActivity.this).load(imageUrls[position]).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        photo_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // When curPosition is 0 the pager is already on that page and reports no selection, so the
        // counter is also set directly.
        photo_pager.setCurrentItem(curPosition);
        showIndex(curPosition);
    }

    private void showIndex(int position) {
        // An empty list leaves the counter text as the layout defines it.
        if (imageUrls.length > 0) {
            photo_index_tv.setText((position + 1) + "/" + imageUrls.length);
        }
    }

    @Override
    public void configureUI() {

    }
}
