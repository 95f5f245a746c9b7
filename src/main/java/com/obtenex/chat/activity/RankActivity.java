package com.obtenex.chat.activity;

import com.obtenex.chat.base.BaseActivity;

/**
 * 排行榜
 */
public class RankActivity extends BaseActivity {
}
