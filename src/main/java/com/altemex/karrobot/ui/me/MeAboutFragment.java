/*
 * Shows the app version as "版本 V" followed by the version name, plus two tappable items. One opens
 * VersionIntroduceFragment; the other runs Update.checkUpdate with true. No presenter is used.
 */
package com.altemex.karrobot.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altemex.karrobot.base.AppBaseFragment;
import com.altemex.karrobot.util.Update;
import com.altemex.karrobot.util.Utils;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.fenlator.karrobot.R;

/**
 * 关于：应用的版本号，版本介绍，手动检查更新
 */
public class MeAboutFragment extends AppBaseFragment implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        TextView tvVersion = (TextView) contentView.findViewById(R.id.tv_about_version);
        tvVersion.setText("版本 V" + Utils.getVersionName(getActivity()));
        contentView.findViewById(R.id.tv_version_introduce).setOnClickListener(this);
        contentView.findViewById(R.id.tv_check_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_version_introduce) {
            ActivityUtils.startActivity(this, VersionIntroduceFragment.class);
        } else {
            Update.checkUpdate(getActivity(), true);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.title_me_about);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_about;
    }

    @Override
    public BasePresenter initPresenter() {
        // The page has no presenter, so null is returned.
        return null;
    }
}
