/*
 * Hosts a two-page ViewPager, with a HomeFragment on page 0 and a HomeVideoFragment on page 1. Two
 * header tabs, homepage and superman, mark the selected page through their underline bars and text
 * colours. Reaching page 1, by swiping or by tapping superman, requires a "user" object stored
 * through SPUtil. Without one, the fragment opens LoginActivity and sends the pager back to page
 * 0. Views are assigned by HomeMainFragment_ViewBinding, and mapUI wires the adapter and the page
 * listener onto the bound pager.
 */
package cn.zensaren.playplus.home.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.LogUtil;

import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;

import java.lang.reflect.Field;

public class HomeMainFragment extends BaseFragment{

    public UserInfo userInfo;
    public String token;

    @Override
    public void loadData() {
        LogUtil.e("============loadData=================");
    }

    @Override
    public void mapUI(View v) {
        setOverflowShowingAlways();
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still created and
        // kept.
        pager.setOffscreenPageLimit(0);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        pager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 is gated on login. The early return skips changeStlye(1), so the header
                // never marks the locked page as selected.
                if(i==1){
                    if(SPUtil.getObject(HomeMainFragment.this.getContext(),"user")==null){
                        Intent intent = new Intent(HomeMainFragment.this.getContext(),LoginActivity.class);
                        // CLEAR_TOP reuses an existing LoginActivity in the task, removing the
                        // activities above it instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        HomeMainFragment.this.startActivity(intent);
                        pager.setCurrentItem(0);
                        return;
                    }
                }
                changeStlye(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The page count comes from titles.length, so adding a title without a matching case in
     * getItem would make the pager receive a null fragment.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = { "TAB1", "TAB2"};

        public MyPagerAdapter(FragmentManager fm){
            super(fm);
        }

        /**
         * 得到每个页面的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }



        @Override
        public Fragment getItem(int position) {
            // Each page fragment is created on first request and cached in the outer fields. Later
            // requests for the same position return that same instance.
            Fragment fragment = null;
            switch (position){
                case 0:
                    if(chidlrenHomeFragment==null) chidlrenHomeFragment = new HomeFragment();
                    fragment = chidlrenHomeFragment;
                    break;
                case 1:
                    if(homeVideoFragment==null) homeVideoFragment = new HomeVideoFragment();
                    fragment = homeVideoFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void configureUI() {

    }

    /**
     * Set lazily by MyPagerAdapter.getItem; each stays null until the pager first asks for its
     * page.
     */
    public HomeVideoFragment homeVideoFragment;
    public HomeFragment chidlrenHomeFragment;
    /**
     * Bound fields are not private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.leftPic)
    ImageView leftPic;
    @BindView(R.id.rightPic)
    ImageView rightPic;
    @BindView(R.id.homepage)
    TextView homepage;
    @BindView(R.id.superman)
    TextView superman;
    @BindView(R.id.lineright)
    LinearLayout lineright;
    @BindView(R.id.lineleft)
    LinearLayout lineleft;
    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Records the index last passed to changeStlye.
     */
    public int currentIndex = 0;




    @OnClick({R.id.leftPic,R.id.rightPic,R.id.homepage,R.id.superman})
    public void onClick(View v){
        // leftPic and rightPic reach this method but have empty cases. homepage jumps to page 0.
        // superman repeats the login check before moving to page 1, and the resulting page
        // selection then restyles the header.
        switch (v.getId()){
            case R.id.leftPic:
                break;
            case R.id.rightPic:
                break;
            case R.id.homepage:
                pager.setCurrentItem(0);
                break;
            case R.id.superman:
                if(SPUtil.getObject(getContext(),"user")==null){
                    Intent intent = new Intent(getContext(),LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    pager.setCurrentItem(0);
                }else{
                    pager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Index 0 paints the left bar red, the homepage text black and superman grey. Any other index
     * mirrors this, e.g. 1 paints lineright red and superman black.
     */
    public void changeStlye(int index){
        currentIndex = index;
        if(index==0){
            lineleft.setBackgroundColor(Color.parseColor("#ff0000"));
            homepage.setTextColor(Color.parseColor("#000000"));
            lineright.setBackgroundColor(Color.parseColor("#ffffff"));
            superman.setTextColor(Color.parseColor("#cccccc"));
        }else{
            lineleft.setBackgroundColor(Color.parseColor("#ffffff"));
            homepage.setTextColor(Color.parseColor("#cccccc"));
            lineright.setBackgroundColor(Color.parseColor("#ff0000"));
            superman.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * 告诉安卓操作系统不存在物理的“MENU”键。
     */
    private void setOverflowShowingAlways() {
        try {
            // Through reflection, sets ViewConfiguration's sHasPermanentMenuKey to false for the
            // activity. Any failure, such as the field not existing or getParentFragment()
            // returning null, is caught and printed, and the setting stays unchanged.
            ViewConfiguration config = ViewConfiguration.get(getParentFragment().getActivity());
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mainhome;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
