/*
 * Reads and writes the signed-in user in the private "user" preference file, one key per field.
 * getUserInfo builds a fresh UserInfoBean on each call, and AppManager caches the first one.
 * saveVip writes to that cache as well, while the other save methods change only the file.
 */
package com.obtenex.chat.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtenex.chat.base.AppManager;
import com.obtenex.chat.bean.UserInfoBean;

/**
 * 本地保存的登录用户
 */
public class SharedPreferenceHelper {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static UserInfoBean getUserInfo(Context context) {
        SharedPreferences sp = sp(context);
        UserInfoBean user = new UserInfoBean();
        // Missing keys give 0 or null, and 1 for the VIP flags, so an empty file yields a user
        // with id 0 and no VIP.
        user.t_id = sp.getInt("t_id", 0);
        user.t_role = sp.getInt("t_role", 0);
        user.t_sex = sp.getInt("t_sex", 0);
        user.nickName = sp.getString("nickName", null);
        user.headUrl = sp.getString("headUrl", null);
        user.t_is_vip = sp.getInt("t_is_vip", 1);
        user.t_is_svip = sp.getInt("t_is_svip", 1);
        return user;
    }

    /**
     * 保存 VIP 标志，内存中的用户同时更新
     */
    public static void saveVip(Context context, int vip, int svip) {
        // apply writes to disk in the background.
        sp(context).edit().putInt("t_is_vip", vip).putInt("t_is_svip", svip).apply();
        AppManager.getInstance().getUserInfo().t_is_vip = vip;
        AppManager.getInstance().getUserInfo().t_is_svip = svip;
    }

    public static void saveHeadUrl(Context context, String headUrl) {
        sp(context).edit().putString("headUrl", headUrl).apply();
    }

    public static void saveNickName(Context context, String nickName) {
        sp(context).edit().putString("nickName", nickName).apply();
    }

    public static void saveRole(Context context, int role) {
        sp(context).edit().putInt("t_role", role).apply();
    }
}
