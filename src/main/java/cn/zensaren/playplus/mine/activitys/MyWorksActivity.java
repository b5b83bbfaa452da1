/*
 * Shows the user's own works in three swipeable pages: trial works, mix works and daily records.
 * Before the fragments are built, mapUI sets the static WorksListActivity.id to empty. The three
 * tab labels and back are routed through onClick. Each tab jumps the pager to its fixed index.
 */
package cn.zensaren.playplus.mine.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.purchased.activitys.WorksListActivity;
import cn.zensaren.playplus.purchased.fragments.DailyRecordFragment;
import cn.zensaren.playplus.purchased.fragments.WorkMixFragment;
import cn.zensaren.playplus.purchased.fragments.WorkTrialFragment;

import com.common.base.mvp.BaseActivity;

/**
 * 我的作品：用户的实验作品、配音作品和每日一句
 */
public class MyWorksActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_works;
    }

    @Override
    public void mapUI(View view) {
        setTheme(R.style.ActionSheetStyleiOS7);
        //没有课程id时，作品fragment列出用户自己的作品
        WorksListActivity.id = "";
        title_tv.setText("我的作品");
        // The list order fixes the page indexes used in onClick: 0 trial, 1 mix, 2 daily.
        final List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WorkTrialFragment());
        fragmentList.add(new WorkMixFragment());
        fragmentList.add(new DailyRecordFragment());
        // The adapter returns the prebuilt instances rather than creating fragments per position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // A limit of 2 with three pages keeps all pages alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.tril_tv, R.id.mix_tv, R.id.daily_tv, R.id.back_iv})
    public void onClick(View view) {
        // Any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tril_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.mix_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.daily_tv:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
