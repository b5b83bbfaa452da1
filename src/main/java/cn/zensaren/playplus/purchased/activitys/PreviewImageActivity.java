/*
 * Pages through a list of images in a ViewPager whose title reads "position/total". In network
 * mode each entry's imgLocalPath is treated as an OSS key and loaded through GlideUtil, and the
 * delete button is hidden. In local mode the path is loaded directly with Glide, and the user can
 * delete the current page. Closing in local mode hands the remaining list back to the caller.
 * Deleting removes the entry from the shared list and relies on the adapter returning
 * POSITION_NONE so that every page is rebuilt.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.GlideUtil;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.purchased.bean.MediaBean;

import com.bumptech.glide.Glide;
import com.common.base.mvp.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览：type为"network"时预览作品的网络图片(OSS key)；否则预览发布页选择的本地图片，可删除，
 * 关闭时以结果码8722和extra "data"返回剩余的图片列表
 */
public class PreviewImageActivity extends BaseActivity {

    /**
     * Result code the caller checks before reading the trimmed list from the "data" extra.
     */
    private static final int RESULT_CODE_LOOK = 8722;

    private ViewPager viewPager;
    private TextView title_tv;
    private List<MediaBean> list;
    private boolean isNetwork;
    private ImagePagerAdapter pagerAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_preview_image;
    }

    @Override
    public void mapUI(View view) {
        List<MediaBean> data = (List<MediaBean>) getIntent().getSerializableExtra("list");
        // The extra is copied into a list owned by this screen, so deletions work on it, and a
        // missing extra gives an empty list instead of null.
        list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
        }
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        isNetwork = "network".equals(getIntent().getStringExtra("type"));

        title_tv = (TextView) findViewById(R.id.title_tv);
        ImageView back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView right_tv = (TextView) findViewById(R.id.right_tv);
        if (isNetwork) {
            right_tv.setVisibility(View.GONE);
        } else {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle();
            }
        });
        // An out-of-range start position is ignored and the pager stays on page 0.
        if (currentPosition >= 0 && currentPosition < list.size()) {
            viewPager.setCurrentItem(currentPosition, false);
        }
        // Sets the title for the starting page here, because the listener only fires on later page
        // changes.
        showTitle();
    }

    @Override
    public void configureUI() {

    }

    private void showTitle() {
        if (list.size() > 0) {
            // Pages are 0-based, so item 0 of 3 images shows "1/3".
            title_tv.setText((viewPager.getCurrentItem() + 1) + "/" + list.size());
        } else {
            title_tv.setText("");
        }
    }

    /**
     * 删除当前图片，删完时关闭
     */
    private void deleteCurrent() {
        if (list.size() == 0) {
            return;
        }
        list.remove(viewPager.getCurrentItem());
        // Removing the only remaining image closes the screen through finish, so an empty list is
        // what gets returned.
        if (list.size() == 0) {
            finish();
            return;
        }
        // notifyDataSetChanged together with POSITION_NONE rebuilds the pages, so the pages after
        // the removed one show their new images.
        pagerAdapter.notifyDataSetChanged();
        showTitle();
    }

    @Override
    public void finish() {
        // The result is set before super.finish. This covers every local-mode close that goes
        // through finish: the back arrow and deleting the last image. Network mode sets no result.
        if (!isNetwork) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) list);
            setResult(RESULT_CODE_LOOK, intent);
        }
        super.finish();
    }

    /**
     * Builds one ImageView per page from the shared list and adds it to the container at full
     * size; destroyItem removes it again.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = list.get(position).imgLocalPath;
            if (isNetwork) {
                GlideUtil.loadImageView(mContext, OssUtil.getOssFile(path, null, mContext), imageView);
            } else {
                Glide.with(mContext).load(path).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes ViewPager destroy and recreate all pages after
            // notifyDataSetChanged instead of keeping stale images.
            return POSITION_NONE;
        }
    }
}
