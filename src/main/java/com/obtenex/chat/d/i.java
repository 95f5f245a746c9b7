package com.obtenex.chat.d;

/**
 * 聊天中自己的资料
 */
public class i {
    public static String nickName;
    public static String handImg;

    public static void a(String nickName, String handImg) {
        i.nickName = nickName;
        i.handImg = handImg;
    }
}
