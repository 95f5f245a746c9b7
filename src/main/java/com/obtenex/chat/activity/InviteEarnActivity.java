package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 邀请赚钱
 */
public class InviteEarnActivity extends BaseActivity {
}
