package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {
}
