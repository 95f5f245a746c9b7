package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 设置收费
 */
public class SetChargeActivity extends BaseActivity {
}
