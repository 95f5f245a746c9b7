package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 身份认证
 */
public class VerifyIdentityActivity extends BaseActivity {
}
