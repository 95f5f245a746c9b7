/*
 * Personal-center payload; fastjson fills these public fields from the JSON keys of the same
 * names.
 */
package com.obtenex.chat.bean;

/**
 * 个人中心信息
 */
public class UserCenterBean {
    public String nickName;
    public String handImg;
    public int t_role;
    public int t_age;
    public String t_autograph;
    public String t_idcard;
    /**
     * Like UserInfoBean, 0 marks an active VIP or SVIP.
     */
    public int t_is_vip;
    public int t_is_svip;
    public String endTime;
    public String svipEndTime;
    public int amount;
    public int extractGold;
    public int browerCount;
    public int likeMeCount;
    public int myLikeCount;
    public int eachLikeCount;
    public int phoneIdentity;
    public int idcardIdentity;
    public int videoIdentity;
    public int t_voice_switch;
    public int t_text_switch;
    public int t_is_not_disturb;
    /**
     * The tests map isGuild 0 to an apply prompt, 1 and 3 to toasts, and 2 to the member list.
     */
    public int isGuild;
    public int isApplyGuild;
    public String guildName;
}
