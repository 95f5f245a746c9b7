/*
 * Application subclass that exposes itself through a static instance and caches the signed-in
 * user, read from preferences on first access.
 */
package com.obtenex.chat.base;

import android.app.Application;

import com.obtenex.chat.bean.UserInfoBean;
import com.obtenex.chat.d.SharedPreferenceHelper;

public class AppManager extends Application {
    private static AppManager instance;
    private UserInfoBean userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
    }

    /**
     * 当前应用
     */
    public static AppManager getInstance() {
        return instance;
    }

    /**
     * 当前登录用户，首次从本地读取
     */
    public UserInfoBean getUserInfo() {
        // Loaded once; saveVip updates this object too, but other preference writes do not.
        if (userInfo == null) {
            userInfo = SharedPreferenceHelper.getUserInfo(this);
        }
        return userInfo;
    }
}
