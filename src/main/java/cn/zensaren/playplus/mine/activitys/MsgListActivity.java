package cn.zensaren.playplus.mine.activitys;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.bean.MsgNumBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;

import com.common.base.mvp.BaseActivity;
import com.tamic.novate.util.NetworkUtil;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Message hub showing like, comment and notice counts as badges, with rows that open each list.
 */
public class MsgListActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.no_network)
    RelativeLayout no_network;
    private Intent intent;

    @BindView(R.id.zan_arrow_iv)
    ImageView zan_arrow_iv;
    @BindView(R.id.comment_arrow_iv)
    ImageView comment_arrow_iv;
    @BindView(R.id.notify_arrow_iv)
    ImageView notify_arrow_iv;

    @BindView(R.id.zan_rl)
    RelativeLayout zan_rl;

    @BindView(R.id.comment_rl)
    RelativeLayout comment_rl;

    @BindView(R.id.notify_rl)
    RelativeLayout notify_rl;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so counts refresh after returning from a sub-list.
        // Without a network, the offline layout is shown and no request is made.
        if(!NetworkUtil.isNetworkAvailable(this)){
            no_network.setVisibility(View.VISIBLE);
        }else {
            no_network.setVisibility(View.GONE);
            getMsg();
        }
    }

    @Override
    public void mapUI(View view) {

    }

    /**
     * Index 0 holds likes, 1 comments and 2 notices.
     */
    private Badge[] badges = new Badge[3];

    /**
     * Each badge is created once and reused, so repeated refreshes update one badge per arrow
     * instead of stacking new views.
     */
    private Badge badge(int i, View target) {
        if (badges[i] == null) badges[i] = new QBadgeView(mContext).bindTarget(target);
        return badges[i];
    }

    private void getMsg() {
        ClassModelFactory.getInstance(mContext).messageIndex(new OnResultListener() {

            @Override
            public void onSuccess(int statusCode, Object object) {
                if(statusCode ==0){
                    MsgNumBean bean = (MsgNumBean) object;

                    badge(0, zan_arrow_iv)
                            .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                            .setBadgeNumber(bean.love)
                            .setShowShadow(false);
                    badge(1, comment_arrow_iv)
                            .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                            .setBadgeNumber(bean.comment)
                            .setShowShadow(false);
                    badge(2, notify_arrow_iv)
                            .setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.START)
                            .setBadgeNumber(bean.notice)
                            .setShowShadow(false);

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void configureUI() {

    }

    @OnClick({R.id.back_iv, R.id.zan_rl, R.id.comment_rl, R.id.notify_rl,R.id.no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            // Tapping the offline layout retries the same check and request as onResume.
            case R.id.no_network:
                if(!NetworkUtil.isNetworkAvailable(this)){
                    no_network.setVisibility(View.VISIBLE);
                }else {
                    no_network.setVisibility(View.GONE);
                    getMsg();
                }
                break;
            case R.id.zan_rl:
                intent = new Intent(this,MsgZanListActivity.class);
                startActivity(intent);
                break;
            case R.id.comment_rl:
                intent = new Intent(this,MsgCommentListActivity.class);
                startActivity(intent);
                break;
            case R.id.notify_rl:
                intent = new Intent(this,MsgNotifyListActivity.class);
                startActivity(intent);
                break;
        }

    }

}
