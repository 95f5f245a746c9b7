package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 手机认证
 */
public class PhoneVerifyActivity extends BaseActivity {
}
