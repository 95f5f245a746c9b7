package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 主播认证审核中
 */
public class ActorVerifyingActivity extends BaseActivity {
}
