package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 申请主播认证
 */
public class ApplyVerifyHandActivity extends BaseActivity {
}
