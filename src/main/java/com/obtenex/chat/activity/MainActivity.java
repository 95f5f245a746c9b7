/*
 * Launch screen holding MineFragment.
 */
package com.obtenex.chat.activity;

import android.os.Bundle;

import com.obtenex.chat.base.BaseActivity;
import com.obtenex.chat.fragment.MineFragment;

/**
 * 启动页：显示“我的”
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        }
    }
}
