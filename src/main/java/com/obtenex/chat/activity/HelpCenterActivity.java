package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {
}
