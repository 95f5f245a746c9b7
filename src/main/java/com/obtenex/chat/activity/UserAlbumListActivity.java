/*
 * Album list screen; start passes a title that BaseActivity shows and a type that chooses between
 * the two lists.
 */
package com.obtenex.chat.activity;

import android.content.Context;
import android.content.Intent;

import com.obtenex.chat.base.BaseActivity;

/**
 * 相册列表  type 0 相册  1 视频
 */
public class UserAlbumListActivity extends BaseActivity {

    public static void start(Context context, String title, int type) {
        context.startActivity(new Intent(context, UserAlbumListActivity.class).putExtra("title", title).putExtra("type", type));
    }
}
