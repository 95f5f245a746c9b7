package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 青少年模式
 */
public class YoungModeActivity extends BaseActivity {
}
