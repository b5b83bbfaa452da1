/*
 * Shows two fragment pages in a ViewPager, with a pair of tab labels above them, and copies the
 * launching intent's extras into static fields. mapUI first reads the extras into the static
 * fields and then creates the two fragments, the pager adapter and a page listener that restyles
 * the labels. onClick moves the pager when a label is tapped and applies the same styling itself.
 * The selected/unselected styling is written out in both the listener and onClick, so a change to
 * a tab's look has to be made in both places.
 */
package cn.zensaren.playplus.purchased.activitys;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.purchased.fragments.WorkMixFragment;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;

import com.common.base.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WorksListActivity extends BaseActivity {


    @BindView(R.id.tril_tv)
    TextView tril_tv;
    @BindView(R.id.mix_tv)
    TextView mix_tv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * These fields are static, so every instance shares them and they keep the last opened
     * screen's values until mapUI runs again. id and inid start as empty strings, while buy and
     * lock stay null until the first mapUI.
     */
    public static String id  ="";
    public static String inid  ="";
    public static String buy;
    public static String lock;
    public static boolean isFree = false;

    @Override
    public int getLayoutResource() {

        return R.layout.activity_works_list;
    }

    @Override
    public void mapUI(View view) {
        setTheme(R.style.ActionSheetStyleiOS7);

        // getStringExtra returns null when an extra is absent, so id and inid can become null here
        // despite their empty-string defaults.
        id = getIntent().getStringExtra("id");
        inid = getIntent().getStringExtra("innerid");
        buy = getIntent().getStringExtra("buy");
        lock = getIntent().getStringExtra("lock");
        isFree = getIntent().getBooleanExtra("isFree",false);
        String name = getIntent().getStringExtra("name");
        title_tv.setText("实验列表");


        // Page order is fixed here: index 0 is the trial fragment paired with tril_tv, and index 1
        // is the mix fragment paired with mix_tv. onPageSelected and onClick both rely on these
        // indices.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WorkTrialFragment());
        fragmentList.add(new WorkMixFragment());
        MyViewPageAdapter sdtAdapter = new MyViewPageAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(sdtAdapter);

        // A limit of 2 keeps both pages attached, so switching tabs does not destroy and recreate
        // either fragment's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Every index other than 0 is treated as the second page; with exactly two pages,
                // that covers both cases.
                if(i==0) {
                    tril_tv.setTextColor(Color.parseColor("#ffffff"));
                    tril_tv.setBackgroundResource(R.drawable.green_btn_round);
                    mix_tv.setTextColor(Color.parseColor("#6A61E7"));
                    mix_tv.setBackgroundResource(R.drawable.green_corner_round);
                } else {
                    mix_tv.setTextColor(Color.parseColor("#ffffff"));
                    mix_tv.setBackgroundResource(R.drawable.green_btn_round);
                    tril_tv.setTextColor(Color.parseColor("#6A61E7"));
                    tril_tv.setBackgroundResource(R.drawable.green_corner_round);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void configureUI() {

    }

    /**
     * setCurrentItem also fires onPageSelected when the page actually changes, so the styling runs
     * twice on a switch. Tapping the tab that is already selected gets its styling only from here.
     */
    @OnClick({R.id.tril_tv, R.id.mix_tv, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tril_tv:
                viewPager.setCurrentItem(0);
                tril_tv.setTextColor(Color.parseColor("#ffffff"));
                tril_tv.setBackgroundResource(R.drawable.green_btn_round);
                mix_tv.setTextColor(Color.parseColor("#6A61E7"));
                mix_tv.setBackgroundResource(R.drawable.green_corner_round);
                break;
            case R.id.mix_tv:
                viewPager.setCurrentItem(1);
                mix_tv.setTextColor(Color.parseColor("#ffffff"));
                mix_tv.setBackgroundResource(R.drawable.green_btn_round);
                tril_tv.setTextColor(Color.parseColor("#6A61E7"));
                tril_tv.setBackgroundResource(R.drawable.green_corner_round);
                break;
        }
    }


    /**
     * Holds the fragments built in mapUI. FragmentPagerAdapter asks getItem only for positions the
     * fragment manager has no fragment for yet, so the listed instances are used on first
     * creation.
     */
    class MyViewPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyViewPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragmentList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * ViewPager的标签文字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = "";
            return title;
        }
    }

}
