/*
 * Shows the current user's works in a RecyclerView and lets them act on each row. loadData opens a
 * loading dialog and calls obtainData, which asks ClassModelFactory for page `page` with type "1".
 * It appends any returned WorksBean items to the shared list and re-sets that list on the adapter.
 * Row child clicks store the row in selectPosition and go to delete (owner only, through an action
 * sheet), like toggling or comments. The list, adapter and userInfo are created in mapUI, so the
 * network callbacks assume mapUI has already run.
 */
package cn.zensaren.playplus.mine.fragments;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.zensaren.playplus.R;
import cn.zensaren.playplus.common.UserUtil;
import cn.zensaren.playplus.common.callback.OnResultListener;
import cn.zensaren.playplus.mine.bean.UserInfo;
import cn.zensaren.playplus.purchased.adapter.TrialAdapter;
import cn.zensaren.playplus.purchased.bean.WorksBean;
import cn.zensaren.playplus.purchased.model.ClassModelFactory;
import cn.zensaren.playplus.utils.LogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.com.baoyz.actionsheet.ActionSheet;
import com.common.base.mvp.BaseFragment;
import com.common.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrialFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TrialAdapter adapter;
    private List<WorksBean> list;
    private UserInfo userInfo;
    /**
     * Page number sent to works; it starts at 1 and nothing in this class changes it.
     */
    private int page = 1;
    /**
     * Index of the row last clicked, or -1 before any child click. The delete callback reads it
     * when the response arrives, so it removes whichever row was clicked last at that moment.
     */
    private int selectPosition = -1;

    @Override
    public void loadData() {
        showLoading("提示", "加载中..");
        obtainData();
    }

    private void obtainData() {
        ClassModelFactory.getInstance(mContext).works(page, "1", new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                // A null result is ignored. A non-empty result is cast to ArrayList<WorksBean> and
                // added after the rows already held, so a repeated call appends rather than
                // replaces.
                if (result != null) {
                    ArrayList<WorksBean> worksBeans = (ArrayList<WorksBean>) result;
                    if (worksBeans.size() > 0) {
                        LogUtil.e("===============TrialFragment===============" + worksBeans.size());
                        list.addAll(worksBeans);
                        adapter.setNewData(list);
                    } else {
                        if (page == 1) {
                            if (list.size() == 0) {
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure() {
                // Failure only closes the dialog; the list keeps its current rows.
                hideLoading();
            }
        });
    }

    @Override
    public void configureUI() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trial;
    }

    @Override
    public void mapUI(View view) {
        // Read once here; doTask returns early while it is null, so no delete sheet is offered
        // without a stored user.
        userInfo = UserUtil.getUserInfo(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        list = new ArrayList<>();
        adapter = new TrialAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.top_dot_tv:
                        doTask(list.get(position));
                        break;
                    case R.id.love_tv://喜欢按钮被点击了
                        doFav(list.get(position), view);
                        break;
                    case R.id.comment_tv://评论按钮被点击了
                    case R.id.look_comment_tv://仅仅是为了查看评论
                        doComment(list.get(position), view);
                        break;
                }
            }
        });
    }

    private void doTask(final WorksBean item) {
        if (userInfo == null)
            return;
        // The sheet appears only when the stored user id equals the work's user_id; for any other
        // row the click does nothing.
        if (userInfo.getUserid().equals(item.user_id)) {
            ActionSheet.createBuilder(mContext, getFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("删除")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                delete(item.works_id);
                            }
                        }
                    }).show();
        }
    }

    private void delete(String worksId) {
        showLoading("提示", "删除中");
        ClassModelFactory.getInstance(mContext).deleteworks(worksId, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                hideLoading();
                // Code 0 means success; any other code shows result's text as a toast and leaves
                // the list unchanged.
                if (code == 0) {
                    list.remove(selectPosition);
                    adapter.notifyItemRemoved(selectPosition);
                    // The rows after the removed one shift up, so from selectPosition onward they
                    // are rebound to refresh their positions. Example: deleting index 2 of 5 items
                    // leaves 4 and passes start 2 with count 4.
                    adapter.notifyItemRangeChanged(selectPosition, list.size());
                    ToastUtil.getInstanc(mContext).showToast("删除成功");
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                hideLoading();
                ToastUtil.getInstanc(mContext).showToast("删除失败");
            }
        });
    }

    private void doComment(WorksBean worksBean, View view) {
    }


    private void obtainCommentList() {

    }


    /**
     * Sends a like request and, on code 0, flips the local state instead of reloading. If
     * love_self is "0", it becomes "1" and the count goes up by one. Otherwise love_self goes back
     * to "0" and the count goes down, never below 0. Example: love "3" with love_self "0" gives
     * "4" and the filled icon, and a second press gives "3". The clicked view is cast to TextView
     * to show the new count.
     */
    private void doFav(final WorksBean worksBean, final View view) {
        ClassModelFactory.getInstance(mContext).love(worksBean.works_id, new OnResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (code == 0) {
                    TextView textView = (TextView) view;
                    // love is held as a string; a non-numeric value makes parseInt throw inside
                    // the callback.
                    int love = Integer.parseInt(worksBean.love);
                    if (worksBean.love_self.equals("0")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.faved_icon);
                        // setCompoundDrawables uses the drawable's current bounds, so they must be
                        // set to its minimum size first or the icon is not drawn.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        worksBean.love_self = "1";
                        love++;
                        worksBean.love = "" + love;
                        textView.setText("" + love);
                        ToastUtil.getInstanc(mContext).showToast("点赞成功");
                    } else {
                        love--;
                        if (love < 0)
                            love = 0;
                        worksBean.love = "" + love;
                        textView.setText("" + love);
                        worksBean.love_self = "0";
                        Drawable drawable = getResources().getDrawable(R.drawable.tril_like_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        ToastUtil.getInstanc(mContext).showToast("取消成功");
                    }
                } else {
                    ToastUtil.getInstanc(mContext).showToast(result.toString());
                }
            }

            @Override
            public void onFailure() {
                ToastUtil.getInstanc(mContext).showToast("操作失败");
            }
        });
    }


}
