/*
 * One onboarding page showing a single image. initData sets the image only when savedInstanceState
 * is non-null and holds a positive id under DATA_KEY.
 */
package com.evvovo.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;

import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.constant.BaseConstant;

import com.evvovo.R;

public class GuideFragment extends BaseFragment {
    private AppCompatImageView mImageView;

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int res = savedInstanceState.getInt(BaseConstant.DATA_KEY);
            // Zero, the default for a missing key, means no image is set.
            if (res > 0)
                mImageView.setImageResource(res);
        }
    }

    @Override
    public void initView() {
        mImageView = contentView.findViewById(R.id.mImageView);
    }
}
