package com.altemex.karrobot.ui.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenlator.karrobot.R;

/**
 * 主页: the home tabs (首页, 守护, 聊天, 我的) over one fragment container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
