package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 编辑资料
 */
public class ModifyUserInfoActivity extends BaseActivity {
}
