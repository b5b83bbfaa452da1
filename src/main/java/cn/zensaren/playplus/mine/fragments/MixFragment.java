/*
 * Inflates fragment_mix and nothing more; every BaseFragment hook is left empty, so only the
 * static layout appears.
 */
package cn.zensaren.playplus.mine.fragments;

import android.view.View;

import cn.zensaren.playplus.R;

import com.common.base.mvp.BaseFragment;

public class MixFragment extends BaseFragment {
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mix;
    }

    @Override
    public void mapUI(View view) {

    }

    @Override
    public void configureUI() {

    }

    @Override
    public void loadData() {

    }
}
