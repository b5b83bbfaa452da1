/*
 * Builds a settings screen that shows the build version, the current size of a local file cache
 * and the active back-end environment, and hides the logout button when no user object is stored.
 * A single click handler routes taps on the bound rows to several actions: closing the screen,
 * opening about pages, clearing the cache folder, confirming a logout, or switching environment
 * through an action sheet. Clearing the cache recomputes the size label from disk. Logout and
 * environment switching both end in doLogout, which removes the stored login keys before asking
 * ActivityManager to exit.
 */
package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Constant;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.utils.AppUtils;
import cn.zensaren.playplus.utils.FileUtil;
import cn.zensaren.playplus.utils.LogUtil;

import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.cache.XCCacheManager;
import com.common.base.mvp.ActivityManager;
import com.common.base.mvp.BaseActivity;
import com.common.base.util.SPUtil;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;

/**
 * The inherited base activity supplies the layout through getLayoutResource and is expected to
 * call mapUI with views already bound by ButterKnife, since mapUI writes to these fields directly.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.back_ll)
    LinearLayout back_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.copyright_rl)
    RelativeLayout copyright_rl;
    @BindView(R.id.about_rl)
    RelativeLayout about_rl;
    @BindView(R.id.clean_rl)
    RelativeLayout clean_rl;
    @BindView(R.id.about_rl1)
    RelativeLayout about_rl1;
    @BindView(R.id.dev_rl)
    RelativeLayout dev_rl;
    @BindView(R.id.logout_btn)
    Button logout_btn;
    @BindView(R.id.size_tv)
    TextView size_tv;
    @BindView(R.id.version_value_tv)
    TextView version_value_tv;

    @BindView(R.id.dev_tv)
    TextView dev_tv;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_setting;
    }


    /**
     * The theme is set here so that the action sheet built later in onClick uses this style.
     */
    @Override
    public void mapUI(View view) {
        setTheme(R.style.ActionSheetStyleiOS7);
        title_tv.setText("设置");
        // When no "dev" value has been stored yet, the default "product" is returned, so a fresh
        // install shows the product label.
        String devstr = (String) SPUtil.get(SettingActivity.this, "dev", "product");
        // Only the three known values change the label; any other stored string leaves the
        // layout's own text in place.
        if (devstr.equals("sit")) {
            dev_tv.setText("切换sit和uat的环境 （当前是sit 环境）");

        } else if (devstr.equals("uat")) {
            dev_tv.setText("切换sit和uat的环境 （当前是uat 环境）");
        } else if (devstr.equals("product")) {
            dev_tv.setText("切换sit和uat的环境 （当前是product 环境）");
        }
        // The environment row is hidden on every open, even though its label has just been filled
        // in.
        dev_rl.setVisibility(View.GONE);
        // The returned size is concatenated as a double with an "M" suffix, so a value such as 1.5
        // shows as "1.5M".
        double size = FileUtil.getFileOrFilesSize(Constant.DIR_FILE, 3);
        size_tv.setText(size + "M");
        version_value_tv.setText("V" + AppUtils.getAppVersionName(mContext));
        // The logout button is shown only when a "user" object is stored, which doLogout removes.
        UserInfo userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        if (userInfo == null) {
            logout_btn.setVisibility(View.GONE);
        } else {
            logout_btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.back_ll, R.id.copyright_rl, R.id.about_rl, R.id.logout_btn, R.id.clean_rl, R.id.dev_rl, R.id.about_rl1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            // This case and the next open the same AboutActivity and differ only in the "id"
            // string extra they pass.
            case R.id.copyright_rl:
                Intent intent = new Intent(mContext, AboutActivity.class);
                intent.putExtra("id", "284");
                startActivity(intent);
                break;
            case R.id.about_rl:
                Intent intent1 = new Intent(mContext, AboutActivity.class);
                intent1.putExtra("id", "283");
                startActivity(intent1);
                break;
            case R.id.about_rl1:
                startActivity(new Intent(mContext, TestX5WebViewActivity.class));
                break;

            case R.id.logout_btn:
                logout();
                break;
            // Any exception during deletion is logged and swallowed, so the size label below is
            // still refreshed.
            case R.id.clean_rl:
                try {
                    deleteFile(new File(Constant.DIR_FILE));
                } catch (Exception e) {
                    LogUtil.e("=======Exception======" + e.toString());
                    e.printStackTrace();
                }

                // The size is recomputed after deletion so the label shows whatever is left on
                // disk.
                double size = FileUtil.getFileOrFilesSize(Constant.DIR_FILE, 3);
                size_tv.setText(size + "M");
                break;
            case R.id.dev_rl:
                // Each of the three options runs the same sequence with a different environment
                // name: clear the cache, store and publish the name, log out, then drop the stored
                // start and type entries.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("切换sit", "切换uat", "切换product")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {

                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                                switch (index) {
                                    case 0:
                                        //清空缓存
                                        XCCacheManager.getInstance(mContext).clearCache();
                                        //切换环境
                                        SPUtil.put(mContext, "dev", "sit");
                                        // Updating the static field as well as the stored
                                        // preference lets code that reads PlusApplication.isSite
                                        // see the new environment without reloading preferences.
                                        PlusApplication.isSite = "sit";
                                        // The removals after this call run once doLogout returns.
                                        doLogout();
                                        SPUtil.remove(mContext, "start_info");
                                        SPUtil.remove(mContext, "TYPE_1");
                                        SPUtil.remove(mContext, "TYPE_2");
                                        SPUtil.remove(mContext, "TYPE_3");
                                        break;
                                    case 1:
                                        //清空缓存
                                        XCCacheManager.getInstance(mContext).clearCache();
                                        SPUtil.put(mContext, "dev", "uat");
                                        PlusApplication.isSite = "uat";
                                        doLogout();
                                        SPUtil.remove(mContext, "start_info");
                                        SPUtil.remove(mContext, "TYPE_1");
                                        SPUtil.remove(mContext, "TYPE_2");
                                        SPUtil.remove(mContext, "TYPE_3");
                                        break;
                                    case 2:
                                        //清空缓存
                                        XCCacheManager.getInstance(mContext).clearCache();
                                        SPUtil.put(mContext, "dev", "product");
                                        PlusApplication.isSite = "product";
                                        doLogout();
                                        SPUtil.remove(mContext, "start_info");
                                        SPUtil.remove(mContext, "TYPE_1");
                                        SPUtil.remove(mContext, "TYPE_2");
                                        SPUtil.remove(mContext, "TYPE_3");
                                        break;
                                }
                            }
                        }).show();
                break;
        }
    }

    /**
     * Walks the tree depth-first and deletes regular files only; directories, including the root,
     * are left in place, so the folder structure survives a clean.
     */
    private void deleteFile(File file) {
        // A path that does not exist is neither a directory nor an existing file, so nothing
        // happens.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Logout happens only through the positive button; the negative button's listener does
     * nothing.
     */
    private void logout() {
        new CircleDialog.Builder()
                .setTitle("提示")
                .setText("退出登录")
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLogout();
                    }
                })
                .setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * The "user" and "token" entries are removed before the exit call, so the next time this
     * screen opens, mapUI finds no user and hides the logout button.
     */
    private void doLogout() {
        SPUtil.remove(mContext, "user");
        SPUtil.remove(mContext, "token");
        // This step is shared by the logout confirmation and every environment switch.
        ActivityManager.getInstance().exit();

    }
}
