package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 美颜设置
 */
public class SetBeautyActivity extends BaseActivity {
}
