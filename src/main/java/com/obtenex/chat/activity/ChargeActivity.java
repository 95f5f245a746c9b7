package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 充值
 */
public class ChargeActivity extends BaseActivity {
}
