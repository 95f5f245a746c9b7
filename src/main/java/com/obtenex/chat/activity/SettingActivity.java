package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {
}
