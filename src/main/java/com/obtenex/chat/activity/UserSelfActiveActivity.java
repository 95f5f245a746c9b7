package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 我的动态
 */
public class UserSelfActiveActivity extends BaseActivity {
}
