/*
 * Runs a swipeable intro guide built from a serialized GuideBean list passed in the launching
 * intent. With no list it records the first-entry flag and goes straight to LoginActivity.
 * Otherwise it adds one page per bean, loaded with Glide, and one gray dot per page to in_ll. The
 * page-change callbacks slide the highlighted dot by mDistance per page and show bt_next only on
 * the last page. Permissions are requested first, and denying any of them closes the activity.
 */
package cn.zensaren.playplus.mine.activitys;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.mine.adapter.ViewPagerAdatper;
import cn.zensaren.playplus.mine.bean.GuideBean;
import cn.zensaren.playplus.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;//viewpage
    @BindView(R.id.iv_light_dots)
    ImageView iv_light_dots;//高亮的小圆点
    /**
     * One inflated page view per guide item, in list order; the same list backs the adapter and
     * sets the page count used by the scroll callbacks.
     */
    private List<View> mList = new ArrayList<>();
    /**
     * Measured once after layout as the gap between the left edges of the first two dots; it stays
     * 0 with a single dot, so the highlight never moves then.
     */
    private int mDistance;//小圆点移动的距离
    @BindView(R.id.in_ll)
    LinearLayout in_ll;
    @BindView(R.id.bt_next)
    Button bt_next;
    @BindView(R.id.btn_skip)
    Button btn_skip;
    private ViewPagerAdatper adatper;
    /**
     * Reused by onClick for the LoginActivity intent.
     */
    private Intent intent;
    @Override
    public void mapUI(View rootView) {
        // The permission dialog is asynchronous, so guide setup continues below while the request
        // is pending.
        getPermissions();
        List<GuideBean> list = (List<GuideBean>) getIntent().getSerializableExtra("list");
        // Both branches write the same flag, but only the empty or null case leaves here, so the
        // loop below always has at least one item.
        if (list!=null&&list.size()>0){
            SPUtil.put(mContext,"is_first_enter","1");
        }else{
            SPUtil.put(mContext, "is_first_enter", "1");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }


        mList.clear();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);

        //三个图片资源
        List<Integer> urlList = new ArrayList<>();
        urlList.add(R.drawable.indicator1);
        urlList.add(R.drawable.indicator2);
        urlList.add(R.drawable.indicator3);

        // Each pass adds exactly one page and one dot, keeping the in_ll child count equal to
        // mList.size().
        for (int i=0;i<list.size();i++) {
            GuideBean guideBean = list.get(i);
            View view = inflater.inflate(R.layout.guide_indicator, null);
            ImageView imageView = view.findViewById(R.id.imageView);
            OssUtil.initOss(mContext);
            Date date = new Date(new Date().getTime()+10*365*24*3600*1000l);
            String url =guideBean.getImgurl() ;
            // The host check ignores case; URLs already on that bucket host load as given, and any
            // other URL is first turned into an address by OssUtil.getOssFile.
            if(!url.toLowerCase().contains("playboom.oss-cn-beijing.aliyuncs.com")) {
                url= OssUtil.getOssFile(guideBean.getImgurl(), null, mContext);//图片url
            }
            LogUtil.e("====url==========="+url);
            Glide.with(mContext).load(url).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a tap on the last page's image does anything; taps on earlier pages are
                    // ignored.
                    if (viewPager.getCurrentItem() == list.size() - 1) {

                        Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 加入任务栈中清除上面所有activity
                        startActivity(intent);

                        finish();

                    }
                }
            });
            mList.add(view);
            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.gray_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot but the last gets a 40 px right margin, so mDistance works out to one dot
            // width plus 40.
            if (i!= list.size()-1){
                params.setMargins(0, 0, 40, 0);
            }
            in_ll.addView(point, params);
        }

        adatper = new ViewPagerAdatper(mList);
        viewPager.setAdapter(adatper);

        // Keeping every page alive means swiping back never destroys a page and reloads its image.
        viewPager.setOffscreenPageLimit(mList.size());

        //滑动底部的小圆点移动距离
        iv_light_dots.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //两点间的距离
                if (in_ll.getChildCount()>1) mDistance=in_ll.getChildAt(1).getLeft()-in_ll.getChildAt(0).getLeft();
                // Removing the listener after its first call keeps later layout passes from
                // recomputing mDistance.
                iv_light_dots.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                //修改小圆点的左边距
                float leftMargin = mDistance * (i + v);//计算小圆点的左边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_light_dots.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                iv_light_dots.setLayoutParams(layoutParams);


                int size = mList.size();
                // While dragging, the button appears only once the left-hand page is the last one,
                // so it hides as soon as the user swipes back from it.
                if (i!=size-1){//不在最后一张图时隐藏按钮
                        if (bt_next.getVisibility()==View.VISIBLE){
                            bt_next.setVisibility(View.GONE);
                        }
                    }else{
                        bt_next.setVisibility(View.VISIBLE);
                    }
            }

            //当某个页面选中的时候回调这个方法
            @Override
            public void onPageSelected(int i) {
                //修改小圆点的左边距
                float leftMargin = mDistance * i;//计算小圆点的左边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_light_dots.getLayoutParams();
                layoutParams.leftMargin = (int) leftMargin;
                iv_light_dots.setLayoutParams(layoutParams);

                int size = mList.size();
                // Repeats the scroll rule, so selecting a page by any means also updates the
                // button.
                if (i!=size-1){//不在最后一张图时隐藏按钮
                        if (bt_next.getVisibility()==View.VISIBLE){
                            bt_next.setVisibility(View.GONE);
                        }
                    }else{
                        bt_next.setVisibility(View.VISIBLE);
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

    @Override
    public int getLayoutResource() {
        return R.layout.activity_guide;
    }


    /**
     * Both buttons behave the same way: record the flag, open LoginActivity and finish.
     */
    @OnClick({R.id.bt_next, R.id.btn_skip})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.bt_next:
                // Calling finish drops the guide from the back stack, so pressing back from login
                // does not return to it.
                SPUtil.put(mContext,"is_first_enter","1");
                intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_skip:
                SPUtil.put(mContext,"is_first_enter","1");
                intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Set by getPermissions and by the result callback.
     */
    private boolean granted=false;
    /**
     * Lets onRequestPermissionsResult tell this request apart from other permission results.
     */
    private final int  GET_PERMISSION_REQUEST = 100; //权限申请自定义码


    private  void getPermissions(){
        // The check and the request run only on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            //检查所需权限是否都已授予
            if (ContextCompat.checkSelfPermission(GuideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(GuideActivity.this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(GuideActivity.this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED
                    ||ContextCompat.checkSelfPermission(GuideActivity.this, Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED
                    ) {
                //申请权限
                ActivityCompat.requestPermissions(GuideActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE

                        }, GET_PERMISSION_REQUEST);
                // The outcome arrives later in onRequestPermissionsResult under
                // GET_PERMISSION_REQUEST.
                granted=false;
                return;
            } else {
                granted=true;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Counts how many of the requested permissions were denied.
            int size = 0;
            if (grantResults.length >= 1) {
                // The indices follow the order of the array in getPermissions: 0 storage, 1 audio,
                // 2 camera, 3 phone state.
                int writeResult = grantResults[0];
                //读写内存权限
                boolean writeGranted = writeResult == PackageManager.PERMISSION_GRANTED;//读写内存权限
                if (!writeGranted) {
                    size++;
                }
                //录音权限
                int recordPermissionResult = grantResults[1];
                boolean recordPermissionGranted = recordPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!recordPermissionGranted) {
                    size++;
                }

                //相机权限
                int cameraPermissionResult = grantResults[2];
                boolean cameraPermissionGranted = cameraPermissionResult == PackageManager.PERMISSION_GRANTED;
                if (!cameraPermissionGranted) {
                    size++;
                }

                //获取手机信息权限
                int getphonemessage = grantResults[3];
                boolean getPhoneGranted = getphonemessage == PackageManager.PERMISSION_GRANTED;
                if (!getPhoneGranted) {
                    size++;
                }

                // Any single denial closes the guide. For example, if only the camera is refused,
                // size is 1, so the toast shows and the activity finishes.
                if (size==0){
                    granted=true;
                }else{
                    Toast.makeText(this,"请到设置-权限管理中开启",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }





}
