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
     * Provides the fragment layout resource.
     */
    public abstract int getLayoutResource();

    /**
     * Maps the views below the given root view.
     */
    public abstract void mapUI(View view);

    /**
     * Configure the UI.
     */
    public abstract void configureUI();

    /**
     * Load the fragment's data.
     */
    public abstract void loadData();

    /**
     * Show loading view.
     */
    public void showLoading(String title, String msg) {
        String pss = "操作中";
        if (msg != null) {
            pss = msg;
        }
        dialogFragment = new CircleDialog.Builder()
                .setProgressText(pss)
                .setProgressStyle(1)
                .show(getFragmentManager());
    }

    /**
     * Hide loading view.
     */
    public void hideLoading() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }
}
