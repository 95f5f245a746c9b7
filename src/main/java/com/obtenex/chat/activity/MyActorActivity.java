package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 我的公会成员
 */
public class MyActorActivity extends BaseActivity {
}
