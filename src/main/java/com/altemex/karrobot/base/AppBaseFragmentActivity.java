package com.altemex.karrobot.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.altemex.vui.lib.basics.base.BaseFragment;

/**
 * Host of the fragment screens: creates the class named by the "fragmentName" extra, with all the
 * intent extras as its arguments, in the activity's content view.
 */
public class AppBaseFragmentActivity extends AppCompatActivity {

    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mFragment = Fragment.instantiate(this, getIntent().getStringExtra("fragmentName"), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, mFragment).commit();
        } else {
            mFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    /**
     * The screen may take the back press itself (BaseFragment.onBackPressed returns true).
     */
    @Override
    public void onBackPressed() {
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of the fragment's own requests reach it through super; those of requests the
     * screen made with this activity (codes below 0x10000) are passed on to it here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0 && mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
