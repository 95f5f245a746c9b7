package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {
}
