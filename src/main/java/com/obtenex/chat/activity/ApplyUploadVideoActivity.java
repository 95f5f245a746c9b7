package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 视频认证
 */
public class ApplyUploadVideoActivity extends BaseActivity {
}
