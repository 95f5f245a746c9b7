/*
 * Signed-in user shared through AppManager and preferences, with helpers that read its sex and VIP
 * flags.
 */
package com.obtenex.chat.bean;

/**
 * 当前登录用户。VIP 标志为 0 表示有效
 */
public class UserInfoBean {
    public int t_id;
    public int t_role;
    public String nickName;
    public String headUrl;
    public int t_sex;   //性别  0 女  1 男
    /**
     * Defaults of 1 mean no VIP, the same defaults SharedPreferenceHelper uses for missing keys.
     */
    public int t_is_vip = 1;
    public int t_is_svip = 1;

    public boolean isSexMan() {
        return t_sex == 1;
    }

    public boolean isSVip() {
        return t_is_svip == 0;
    }

    public boolean isVipOrSVip() {
        return t_is_vip == 0 || isSVip();
    }
}
