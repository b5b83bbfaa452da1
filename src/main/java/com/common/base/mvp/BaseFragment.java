/*
 * Base fragment that fixes the order in which subclasses build their screen: onCreateView inflates
 * getLayoutResource, binds the ButterKnife fields, then calls mapUI, configureUI and loadData in
 * turn. It also keeps the host activity in mContext and holds the most recently shown loading
 * dialog, which hideLoading dismisses.
 */
package com.common.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mylhyl.circledialog.CircleDialog;

public abstract class BaseFragment extends Fragment {
    public Activity mContext;
    public DialogFragment dialogFragment;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding comes before the three hooks so the injected views are already set when those
        // hooks run; the unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        mapUI(view);
        configureUI();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 布局资源id
     */
    public abstract int getLayoutResource();

    /**
     * 绑定根布局下的控件
     */
    public abstract void mapUI(View view);

    /**
     * 设置界面
     */
    public abstract void configureUI();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 显示加载框
     */
    public void showLoading(String title, String msg) {
        String pss = "操作中";
        // A null msg falls back to 操作中.
        if (msg != null) {
            pss = msg;
        }
        // Only the newest dialog is kept in dialogFragment. It is shown through
        // getFragmentManager, the manager that holds this fragment.
        dialogFragment = new CircleDialog.Builder()
                .setProgressText(pss)
                .setProgressStyle(1)
                .show(getFragmentManager());
    }

    /**
     * 隐藏加载框
     */
    public void hideLoading() {
        // Without a prior showLoading there is nothing to dismiss, and the call does nothing.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
