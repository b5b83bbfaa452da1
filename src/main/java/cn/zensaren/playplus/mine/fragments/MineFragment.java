/*
 * Drives the profile tab. Each time it resumes or is shown again it reads the saved user and token
 * from SPUtil, switches between the name and phone pair and the login prompt, and loads the avatar
 * with Glide. For a logged-in user it also asks ClassModelFactory for three order counts and turns
 * them into badges on the order icons. The cached userInfo field then gates the click handler: the
 * address, profile, order, message and works rows send a logged-out user to LoginActivity. Other
 * rows open settings or web pages in WebViewActivity without a check.
 */
package cn.zensaren.playplus.mine.fragments;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.base.Urls;
import cn.zensaren.playplus.common.OssUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.home.activitys.HomeActivity;
import cn.zensaren.playplus.home.activitys.WebViewActivity;
import cn.zensaren.playplus.mine.activitys.InfoActivity;
import cn.zensaren.playplus.mine.activitys.LoginActivity;
import cn.zensaren.playplus.mine.activitys.MsgListActivity;
import cn.zensaren.playplus.mine.activitys.MyWorksActivity;
import cn.zensaren.playplus.mine.activitys.OrderActivity;
import cn.zensaren.playplus.mine.activitys.SettingActivity;
import cn.zensaren.playplus.mine.bean.PayNumBean;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.alibaba.sdk.android.oss.OSS;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.SPUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment {
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;
    /**
     * Shared by every branch of onClick; each branch overwrites it before starting an activity, so
     * it never carries state from one click to the next.
     */
    private Intent intent;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.address_rl)
    RelativeLayout address_rl;
    @BindView(R.id.kf_rl)
    RelativeLayout kf_rl;
    @BindView(R.id.advise_rl)
    RelativeLayout advise_rl;
    @BindView(R.id.msg_rl)
    RelativeLayout msg_rl;
    @BindView(R.id.my_works_rl)
    RelativeLayout my_works_rl;
    @BindView(R.id.setting_rl)
    RelativeLayout setting_rl;
    @BindView(R.id.msg_arrow)
    ImageView msg_arrow;
    @BindView(R.id.head_iv)
    RoundedImageView head_iv;
    @BindView(R.id.d_pay_iv)
    ImageView d_pay_iv;
    @BindView(R.id.paying_ll)
    LinearLayout paying_ll;
    @BindView(R.id.reciv_ll)
    LinearLayout reciv_ll;
    @BindView(R.id.sending_ll)
    LinearLayout sending_ll;
    @BindView(R.id.pay_iv)
    ImageView pay_iv;
    @BindView(R.id.d_reciv_iv)
    ImageView d_reciv_iv;
    @BindView(R.id.login_name_tv)
    TextView login_name_tv;
    @BindView(R.id.msg_tv)
    TextView msg_tv;

    /**
     * dPayBadgeView, payBadgeView and dRecv stay null until obtainOrderNum first sees a non-zero
     * count for them, then are reused on later refreshes; this is why the zero branches test for
     * null before hiding.
     */
    QBadgeView dPayBadgeView;
    QBadgeView payBadgeView;
    QBadgeView dRecv;
    /**
     * Snapshot of the saved user taken in onResume and onHiddenChanged. onClick tests it for null
     * to decide whether to send the user to login, so it reflects the state at the last refresh,
     * not at the moment of the click.
     */
    UserInfo userInfo;
    /**
     * Token read alongside userInfo; the address branch in onClick reads its own local copy
     * instead of this field.
     */
    String token;
    private OSS oss;


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    @Override
    public void mapUI(View view) {
        // Builds the OSS client through OssUtil with the fragment's context and keeps it in oss.
        oss = OssUtil.initOss(mContext);
    }

    @Override
    public void configureUI() {

    }

    @Override
    public void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("========mine ======onResume===");
        //如果已登录显示用户信息，未登录显示登录按钮
        userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
        if (userInfo != null) {
            name_tv.setVisibility(View.VISIBLE);
            phone_tv.setVisibility(View.VISIBLE);
            login_name_tv.setVisibility(View.GONE);
        } else {
            name_tv.setVisibility(View.GONE);
            phone_tv.setVisibility(View.GONE);
            login_name_tv.setVisibility(View.VISIBLE);
        }
        // Logged-in path: fill in the name and phone, load the avatar, then refresh the order
        // badges.
        if (userInfo != null) {
            token = (String) SPUtil.get(mContext, "token", "");
            name_tv.setText(userInfo.getNickName());
            phone_tv.setText(userInfo.getTel());

            Date date = new Date();
            Date newdate = new Date(date.getTime() + (long) 1000L * 3600 * 24 * 3650);

            // A face that is null or only whitespace takes the second branch. Both branches use
            // SOURCE disk caching and show default_icon on a failed load. Any exception thrown
            // while building the request is caught and printed, so obtainOrderNum below still
            // runs.
            if (userInfo.getFace()!=null&&!userInfo.getFace().trim().equals("")) {
                try {
                    Glide.with(mContext).load(HomeActivity.cachFaceFlag)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.default_icon) //发生错误时显示的占位图
                            .into(head_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Glide.with(mContext).load("")
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.default_icon) //发生错误时显示的占位图
                            .into(head_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The request is made only for a logged-in user; when logged out, existing badge views
            // are not touched.
            obtainOrderNum();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not call onResume, so this repeats the onResume refresh
        // when the fragment becomes visible again; hiding does nothing.
        if (!hidden) {
            LogUtil.e("========mine ======onResume===");
            //如果已登录显示用户信息，未登录显示登录按钮
            userInfo = (UserInfo) SPUtil.getObject(mContext, "user");
            if (userInfo != null) {
                name_tv.setVisibility(View.VISIBLE);
                phone_tv.setVisibility(View.VISIBLE);
                login_name_tv.setVisibility(View.GONE);
            } else {
                name_tv.setVisibility(View.GONE);
                phone_tv.setVisibility(View.GONE);
                login_name_tv.setVisibility(View.VISIBLE);
            }
            if (userInfo != null) {
                token = (String) SPUtil.get(mContext, "token", "");
                name_tv.setText(userInfo.getNickName());
                phone_tv.setText(userInfo.getTel());
                Date date = new Date();
                Date newdate = new Date(date.getTime() + (long) 1000L * 3600 * 24 * 3650);

                if (userInfo.getFace()!=null&&!userInfo.getFace().trim().equals("")) {
                    try {
                        Glide.with(mContext).load(HomeActivity.cachFaceFlag)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.default_icon) //发生错误时显示的占位图
                                .into(head_iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Glide.with(mContext).load("")
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.default_icon) //发生错误时显示的占位图
                                .into(head_iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                obtainOrderNum();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    private void obtainOrderNum() {
        // Fetches the order counts asynchronously. The listener updates the badges when the result
        // arrives, and onFailure leaves them as they were.
        ClassModelFactory.getInstance(mContext).getordernum(new OnResultListener() {
            @Override
            public void onSuccess(int what, Object obj) {
                // Only what == 0 is handled, with obj cast to PayNumBean; any other code is
                // ignored.
                if (what == 0) {
                    PayNumBean bean = (PayNumBean) obj;
                    // Each count must be a non-null decimal string. The string "0" hides its
                    // badge; anything else goes through Integer.parseInt and is shown. For
                    // example, no_pay "3" puts 3 on pay_iv, and a later "0" hides that badge
                    // again.
                    if (!bean.no_pay.equals("0")) {
                        if (dPayBadgeView == null) {
                            dPayBadgeView = new QBadgeView(mContext);
                        }
                        // bindTarget runs on every refresh with the same view. The badge sits at
                        // the top end of the icon, offset 8 dp vertically, with no shadow.
                        dPayBadgeView.bindTarget(pay_iv)
                                .setBadgeGravity(Gravity.TOP | Gravity.END)
                                .setBadgeNumber(Integer.parseInt(bean.no_pay))
                                .setGravityOffset(0, 8, true)
                                .setShowShadow(false);

                    } else {
                        // hide(true) runs only if a badge was created earlier; without one there
                        // is nothing on screen to hide.
                        if (dPayBadgeView != null)
                            dPayBadgeView.hide(true);
                    }

                    // no_send is shown on d_pay_iv, with the same zero and parse rules as no_pay.
                    if (!bean.no_send.equals("0")) {
                        if (payBadgeView == null) {
                            payBadgeView = new QBadgeView(mContext);
                        }
                        payBadgeView.bindTarget(d_pay_iv)
                                .setBadgeGravity(Gravity.TOP | Gravity.END)
                                .setBadgeNumber(Integer.parseInt(bean.no_send))
                                .setGravityOffset(0, 8, true)
                                .setShowShadow(false);
                    } else {
                        if (payBadgeView != null)
                            payBadgeView.hide(true);
                    }

                    // no_receive goes on d_reciv_iv, under the same rules.
                    if (!bean.no_receive.equals("0")) {
                        if (dRecv == null) {
                            dRecv = new QBadgeView(mContext);
                        }
                        dRecv.bindTarget(d_reciv_iv)
                                .setBadgeGravity(Gravity.TOP | Gravity.END)
                                .setBadgeNumber(Integer.parseInt(bean.no_receive))
                                .setGravityOffset(0, 8, true)
                                .setShowShadow(false);
                    } else {
                        if (dRecv != null)
                            dRecv.hide(true);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }


    public void publish() {

    }

    @OnClick({R.id.paying_ll,
            R.id.my_works_rl,
            R.id.sending_ll,
            R.id.msg_rl,
            R.id.reciv_ll,
            R.id.advise_rl,
            R.id.rlTop,
            R.id.name_tv,
            R.id.phone_tv,
            R.id.address_rl,
            R.id.kf_rl,
            R.id.setting_rl,
            R.id.login_name_tv})
    public void onClick(View v) {
        // Login gates test the cached userInfo. Logged-out taps open LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TOP and return before the branch's analytics event, except in the
        // profile header branch, whose event fires first.
        switch (v.getId()) {
            case R.id.address_rl:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                // Reads the stored user and token again rather than using the fields; the local
                // token hides the field of the same name.
                UserInfo user = (UserInfo) SPUtil.getObject(mContext, "user");
                String token = (String) SPUtil.get(mContext, "token", "");
                intent = new Intent(mContext, WebViewActivity.class);
                // Builds BaseHtmlUrl + addressUrl + "?userid=<id>&token=<token>". For example,
                // user id 42 and token abc give the query ?userid=42&token=abc.
                intent.putExtra("hrefUrl", Urls.BaseHtmlUrl+Urls.addressUrl+ "?userid=" + user.getUserid() + "&token=" + token);
                intent.putExtra("type", "2");
                intent.putExtra("title", "我的收货地址");
                startActivity(intent);
                break;
            // Opens LoginActivity whatever the state; onResume makes this prompt visible only when
            // no user is saved.
            case R.id.login_name_tv:
                intent = new Intent(mContext, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // The header, name and phone views all open InfoActivity with isFrom set to "mine".
            // The analytics event here is sent even for logged-out taps.
            case R.id.rlTop:
            case R.id.name_tv:
            case R.id.phone_tv:
                MobclickAgent.onEvent(mContext, "5001");
                if (userInfo==null){
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }

                intent = new Intent(mContext, InfoActivity.class);
                intent.putExtra("isFrom","mine");
                startActivity(intent);
                break;
            // The three order rows open OrderActivity at a tab index: paying_ll 0, sending_ll 1
            // and reciv_ll 2.
            case R.id.paying_ll:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                MobclickAgent.onEvent(mContext, "5002");
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            case R.id.reciv_ll:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                MobclickAgent.onEvent(mContext, "5003");
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
                break;
            case R.id.sending_ll:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                MobclickAgent.onEvent(mContext, "5004");
                intent = new Intent(mContext, OrderActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
                break;

            // Messages require login; MsgListActivity is started with no extras.
            case R.id.msg_rl:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }

                MobclickAgent.onEvent(mContext, "5005");
                intent = new Intent(mContext, MsgListActivity.class);
                startActivity(intent);
                break;
            // Customer service and feedback need no login. Both load the same chat page URL and
            // differ only in the title extra and the analytics event.
            case R.id.kf_rl:
                MobclickAgent.onEvent(mContext, "5006");
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2");
                intent.putExtra("type", "2");
                intent.putExtra("title", "在线客服");
                startActivity(intent);
                break;
            // The works list requires login and is started with no extras.
            case R.id.my_works_rl:
                if (userInfo == null) {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }
                MobclickAgent.onEvent(mContext, "5007");
                intent = new Intent(mContext, MyWorksActivity.class);
                startActivity(intent);
                break;
            case R.id.advise_rl:
                MobclickAgent.onEvent(mContext, "5008");
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("hrefUrl", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2");
                intent.putExtra("type", "2");
                intent.putExtra("title", "意见反馈");
                startActivity(intent);
                break;
            // Settings open without any login check.
            case R.id.setting_rl:
                MobclickAgent.onEvent(mContext, "5009");
                intent = new Intent(mContext, SettingActivity.class);
                startActivity(intent);
                break;

        }
    }



}
