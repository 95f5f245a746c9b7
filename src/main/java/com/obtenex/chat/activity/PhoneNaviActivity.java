package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 手机设置指引
 */
public class PhoneNaviActivity extends BaseActivity {
}
