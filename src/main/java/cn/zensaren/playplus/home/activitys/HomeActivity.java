/*
 * Hosts the three bottom tabs (home, purchased courses, mine) in one container. Each tab's
 * fragment is added on its first selection and afterwards only hidden and shown, and the
 * RadioGroup's tag can carry a course id into the purchased tab. Static caches shared with other
 * screens (purchase flags, avatar url, course list) are reset in onResume when the stored user id
 * changes. The activity also reacts to scan-result events on EventBus, to a broadcast that opens a
 * notification-settings prompt, and to a launch extra that opens the message list; the EventBus
 * and receiver registrations made in mapUI are undone in onDestroy.
 */
package cn.zensaren.playplus.home.activitys;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.event.EventConstant;
import cn.zensaren.playplus.common.event.EventData;
import cn.zensaren.playplus.home.fragments.HomeFragment;
import cn.zensaren.playplus.mine.activitys.GuideActivity;
import cn.zensaren.playplus.mine.activitys.MsgListActivity;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.mine.fragments.MineFragment;
import cn.zensaren.playplus.purchased.bean.CourseData;
import cn.zensaren.playplus.purchased.fragments.PurchasedFragment1;
import cn.zensaren.playplus.widget.CheckIsOpenMessageFunctionDialog;
import cn.zensaren.playplus.widget.PopUpBuyTempCourseDialog;

import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页 / 我的课程 / 我的 三个标签
 */
public class HomeActivity extends BaseActivity {
    /**
     * Action that makes this activity show the notification-settings prompt. On API 33+ the
     * receiver is registered as not exported, so other apps' broadcasts do not reach it.
     */
    public static final String ACTION_CHECK_OPEN_SETTING = "com.broadcaster.checkOpenSetting";
    private static final String TAG_HOME = "home";
    private static final String TAG_PURCHASED = "purchased";
    private static final String TAG_MINE = "mine";

    //是否已购买体验课
    public static boolean isBuyTempCourse = false;
    //是否已购买年课
    public static boolean isBuyYearCourse = false;
    //头像地址(已签名)
    public static String cachFaceFlag;
    //我的课程缓存
    public static CourseData courseData;
    //以上缓存所属的用户
    private static String cacheUserId;

    public RadioGroup radio_group;
    public FrameLayout fl_fragment_container;
    //首页引导层
    public RelativeLayout rlLayout;
    public ImageView imgYD;

    /**
     * Fragment last shown by showFragment; the next switch hides it unless the same tab is picked
     * again.
     */
    private Fragment currentFragment;
    private BroadcastReceiver checkOpenSettingReceiver;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home;
    }

    @Override
    public void mapUI(View view) {
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        fl_fragment_container = (FrameLayout) findViewById(R.id.fl_fragment_container);
        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
        imgYD = (ImageView) findViewById(R.id.imgYD);
        rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlLayout.setVisibility(View.GONE);
            }
        });

        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        showFragment(TAG_HOME);
                        break;
                    case R.id.rb_purchased:
                        showFragment(TAG_PURCHASED);
                        break;
                    case R.id.rb_mine:
                        showFragment(TAG_MINE);
                        break;
                }
            }
        });
        // If rb_home is already checked, check() would not fire the listener, so the fragment is
        // shown directly. Otherwise check() fires the listener, and the listener shows it.
        if (radio_group.getCheckedRadioButtonId() == R.id.rb_home) {
            showFragment(TAG_HOME);
        } else {
            radio_group.check(R.id.rb_home);
        }

        EventBus.getDefault().register(this);
        checkOpenSettingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showCheckOpenSettingDialog();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CHECK_OPEN_SETTING);
        // The export-flag overload exists from API 33; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(checkOpenSettingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(checkOpenSettingReceiver, filter);
        }

        //第一次进入打开引导页
        String isFirstEnter = (String) SPUtil.get(mContext, "is_first_enter", "");
        if (isFirstEnter == null || isFirstEnter.equals("")) {
            startActivity(new Intent(mContext, GuideActivity.class));
        }

        // Handles the launch intent here; later intents arrive through onNewIntent.
        checkFromReceiver();
    }

    @Override
    public void configureUI() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        //换了用户(登录/退出登录)：头像和我的课程缓存作废
        UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
        String userId = user == null ? null : user.getUserid();
        // TextUtils.equals treats two nulls as equal. Example: logging out turns "42" into null,
        // which differs, so both caches are cleared and the avatar url rebuilt. Only courseData
        // and cachFaceFlag are reset; the two purchase flags keep their values.
        if (!TextUtils.equals(userId, cacheUserId)) {
            cacheUserId = userId;
            courseData = null;
            cachFaceFlag = null;
            initFaceUrl();
        }
    }

    /**
     * 取本地用户的头像地址
     */
    private void initFaceUrl() {
        UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
        // A missing or blank face returns early, which leaves cachFaceFlag null after a user
        // change.
        if (user == null || user.getFace() == null || user.getFace().trim().equals("")) {
            return;
        }
        // A value starting with "http", in any letter case, is used as is. Anything else is passed
        // to OssUtil.getOssFile as an object key to get a url.
        if (user.getFace().toLowerCase().startsWith("http")) {
            cachFaceFlag = user.getFace();
        } else {
            cachFaceFlag = OssUtil.getOssFile(user.getFace(), null, mContext);
        }
    }

    /**
     * 切换标签，已添加的fragment隐藏/显示
     */
    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        //RadioGroup.check()会回调两次：等第一次add完成后再按tag查找
        fm.executePendingTransactions();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides the old fragment only when it differs, so reselecting the current tab just shows
        // it again.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        // The tag is read and cleared in one step, so a course id reaches the purchased tab once.
        // A tag set while another tab is selected waits until the purchased tab is shown.
        if (TAG_PURCHASED.equals(tag) && radio_group.getTag() != null) {
            //首页课程跳转：传入课程id
            Bundle args = new Bundle();
            args.putString("course_id", String.valueOf(radio_group.getTag()));
            radio_group.setTag(null);
            if (fragment == null) {
                fragment = new PurchasedFragment1();
                fragment.setArguments(args);
            } else if (!fragment.isStateSaved()) {
                fragment.setArguments(args);
            }
        }
        // Fallback for the first visit to each tab; any tag other than home or purchased creates
        // the mine fragment.
        if (fragment == null) {
            if (TAG_HOME.equals(tag)) {
                fragment = new HomeFragment();
            } else if (TAG_PURCHASED.equals(tag)) {
                fragment = new PurchasedFragment1();
            } else {
                fragment = new MineFragment();
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_fragment_container, fragment, tag);
        }
        // Allows the switch even after the activity's state was saved, for example when an event
        // arrives. The change is then not part of that saved state.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * 扫码激活后播放：切到我的课程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventData eventData) {
        if (eventData == null) {
            return;
        }
        // If the purchased tab is already checked, check() does not fire the listener and no
        // fragment switch happens; only the two static values change.
        if (eventData.eventType == EventConstant.scan_result) {
            if (eventData.eventData != null) {
                PlusApplication.theme_id = String.valueOf(eventData.eventData);
            }
            //新激活的课程需重新获取
            courseData = null;
            radio_group.check(R.id.rb_purchased);
        }
    }

    /**
     * 登录后检查推送开关
     */
    private void showCheckOpenSettingDialog() {
        // Does nothing while the activity is finishing, so no dialog is shown over a closing
        // window.
        if (isFinishing()) {
            return;
        }
        CheckIsOpenMessageFunctionDialog dialog = new CheckIsOpenMessageFunctionDialog(mContext, R.style.dialog, null,
                new CheckIsOpenMessageFunctionDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }

                    @Override
                    public void onClick(boolean confirm) {
                    }

                    @Override
                    public void onGoDetail(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onGoScran(Dialog dialog, boolean confirm) {
                        // Opens the settings page without dismissing the dialog.
                        openNotificationSetting();
                    }
                });
        dialog.show();
        SPUtil.put(mContext, "TYPE_2", "1");
    }

    private void openNotificationSetting() {
        Intent intent = new Intent();
        // API 26+ has a per-app notification settings screen keyed by package name. Older versions
        // open the app details page through a "package:" uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // If no activity handles the intent, the exception is only logged and nothing opens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 体验课购买弹窗，点图片打开选课(购买)页
     */
    public void popBuyTempCurseDialog(WebView webView, String imgUrl) {
        if (isFinishing()) {
            return;
        }
        PopUpBuyTempCourseDialog dialog = new PopUpBuyTempCourseDialog(mContext, R.style.dialog, imgUrl,
                new PopUpBuyTempCourseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }

                    @Override
                    public void onClick(boolean confirm) {
                    }

                    @Override
                    public void onGoDetail(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onGoScran(Dialog dialog, boolean confirm) {
                        // The target page comes from the static cacheUrl, cacheType and cacheName.
                        // A null or blank url makes the tap do nothing and leaves the dialog open.
                        if (PlusApplication.cacheUrl == null || PlusApplication.cacheUrl.trim().equals("")) {
                            return;
                        }
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", PlusApplication.cacheUrl);
                        intent.putExtra("type", PlusApplication.cacheType);
                        intent.putExtra("title", PlusApplication.cacheName);
                        startActivity(intent);
                    }
                });
        dialog.show();
    }

    /**
     * 点击推送通知进入：打开消息列表
     */
    private void checkFromReceiver() {
        Intent intent = getIntent();
        // The flag is handled once: the intent is replaced with an empty one, so calling this
        // again on the same activity does not reopen the list.
        if (intent != null && intent.getBooleanExtra("from_receiver", false)) {
            setIntent(new Intent());
            // The list opens only when a user object is stored; without one the flag is simply
            // used up.
            if (SPUtil.getObject(mContext, "user") != null) {
                startActivity(new Intent(mContext, MsgListActivity.class));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that checkFromReceiver, which reads getIntent, sees the new
        // intent and not the launching one.
        setIntent(intent);
        checkFromReceiver();
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in mapUI; the receiver field is nulled after it is
        // unregistered.
        EventBus.getDefault().unregister(this);
        if (checkOpenSettingReceiver != null) {
            unregisterReceiver(checkOpenSettingReceiver);
            checkOpenSettingReceiver = null;
        }
        super.onDestroy();
    }
}
