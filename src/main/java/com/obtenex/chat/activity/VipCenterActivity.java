package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * VIP中心
 */
public class VipCenterActivity extends BaseActivity {
}
