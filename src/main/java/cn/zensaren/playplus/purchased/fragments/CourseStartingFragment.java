/*
 * Shows the in-progress course tab and sends a tap on a card either to code scanning or to a
 * course detail page. mapUI fills the list with two empty CourseBean items and gives the adapter a
 * listener. ClickScranListener opens a prompt: its activate button runs getPermissions, and its
 * detail button opens WebViewActivity with the card's URL, id and title. getPermissions starts
 * ScanActivity at once when the camera is allowed and otherwise requests it;
 * onRequestPermissionsResult starts ScanActivity once the grant arrives, and both write the shared
 * granted flag. showCurrentDialog offers the same two choices in a bottom dialog that takes its
 * page data from PlusApplication's cached fields.
 */
package cn.zensaren.playplus.purchased.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.PlusApplication;
import cn.zensaren.playplus.home.activitys.ScanActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.purchased.adapter.CourseStartingAdapter;
import cn.zensaren.playplus.purchased.bean.CourseBean;
import cn.zensaren.playplus.utils.LogUtil;
import cn.zensaren.playplus.widget.CommomDialog;

import com.common.base.mvp.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CourseStartingFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private boolean granted = false;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * that carries a different code.
     */
    private int GET_PERMISSION_REQUEST = 1;
    /**
     * Reused for every ScanActivity launch, while the detail-page handlers each build their own
     * local Intent instead.
     */
    Intent intent;

    private List<CourseBean> list;
    private CourseStartingAdapter adapter;
    /**
     * Replaced with a new dialog on every scan tap.
     */
    CommomDialog dialogShow;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_course_starting;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void mapUI(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        list.add(new CourseBean());
        list.add(new CourseBean());

        // Type 1 plus a listener: the adapter reports a card's id, URL and title through
        // ClickScranListener.
        adapter = new CourseStartingAdapter(mContext, 1, new CourseStartingAdapter.MyClickListener() {
            @Override
            public void ClickScranListener(View view, String id, final String strUrl, final String title) {
                // Prompt saying the course is not activated and offering to activate it or to pick
                // a course; only onGoScran and onGoDetail act, and the two onClick overloads do
                // nothing.
                dialogShow = new CommomDialog(mContext, R.style.dialog, "课程未激活，请去激活或去选课", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }

                    @Override
                    public void onGoScran(Dialog dialog, boolean confirm) {
                        // Logs the analytics event before the permission check, so the tap is
                        // counted whether or not scanning can start; the dialog closes right away
                        // while any permission request carries on by itself.
                        MobclickAgent.onEvent(mContext,"2002");
                        getPermissions();
                        dialog.dismiss();
                    }

                    @Override
                    public void onGoDetail(Dialog dialog, boolean confirm) {
                        MobclickAgent.onEvent(mContext,"3004");
                        // id, strUrl and title must be final or effectively final to be read
                        // inside this nested listener; type is fixed to "-1" for this entry.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("hrefUrl", strUrl);
                        intent.putExtra("contentId", id);
                        intent.putExtra("type", "-1");
                        intent.putExtra("title", title);
                        mContext.startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClick(boolean confirm) {
                    }
                }).setTitle("提示");
                dialogShow.show();
                // Lets a tap outside the prompt close it.
                dialogShow.setCanceledOnTouchOutside(true);
            }

            @Override
            public void ClickToDetailListener(View view) {

            }
        });
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void configureUI() {

    }

    /*
   * 权限申请
   * */
    private void getPermissions() {
        // Runtime permissions exist from API 23; on older systems the camera permission is granted
        // at install, so scanning opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);
            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            } else {
                // The fragment's own requestPermissions routes the answer to this fragment's
                // onRequestPermissionsResult, matched by GET_PERMISSION_REQUEST; on this path
                // ScanActivity waits for that answer.
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        GET_PERMISSION_REQUEST);
                granted = false;
            }
        } else {
            granted = true;
            intent = new Intent(mContext, ScanActivity.class);
            startActivity(intent);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == GET_PERMISSION_REQUEST) {
            // Starts false and turns true only if the CAMERA entry came back granted; an empty
            // grantResults array, as when the request is interrupted, leaves it false and nothing
            // opens.
            granted = false;
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                }
            }
            LogUtil.e("=======granted=======" + granted);
            if (granted) {
                intent = new Intent(mContext, ScanActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 自定义dialog
     */
    public Dialog mChooseImgDialog;

    /**
     * Alternative to the CommomDialog prompt: a full-width dialog at the bottom of the screen with
     * activate, choose-course and cancel buttons.
     */
    public void showCurrentDialog() {
        View mAddAlbumDialogView = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        Button btn_openPhones = (Button) mAddAlbumDialogView.findViewById(R.id.openPhones);
        btn_openPhones.setText("去激活");
        btn_openPhones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"2002");
                getPermissions(); //直接进去扫码
                mChooseImgDialog.dismiss();
            }
        });

        Button btn_openCamera = (Button) mAddAlbumDialogView.findViewById(R.id.openCamera);
        btn_openCamera.setText("取选课");
        btn_openCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"3004");
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // Unlike the card prompt, the URL, type and title come from PlusApplication's
                // cached values, and no contentId is passed.
                intent.putExtra("hrefUrl", PlusApplication.cacheUrl);
                intent.putExtra("type", PlusApplication.cacheType);
                intent.putExtra("title", PlusApplication.cacheName);
                mContext.startActivity(intent);
                mChooseImgDialog.dismiss();
            }
        });

        Button btn_Cancel = (Button) mAddAlbumDialogView.findViewById(R.id.cancel);
        btn_Cancel.setText("取消");
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseImgDialog.dismiss();
            }
        });

        // Created after the button listeners are attached; this works because each listener reads
        // mChooseImgDialog only when clicked, and by then this assignment has run.
        mChooseImgDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        mChooseImgDialog.setContentView(mAddAlbumDialogView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = mChooseImgDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);  //对话框打开和关闭的动画
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置,左上角为（0,0）
        wl.x = 0;
        // Setting y to the full display height pushes the window as low as it can go, so it sits
        // at the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 设置宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置属性
        mChooseImgDialog.onWindowAttributesChanged(wl);
        mChooseImgDialog.setCanceledOnTouchOutside(true);
        mChooseImgDialog.show();
    }
}
