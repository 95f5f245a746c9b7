/*
 * Static holder for the user's own name and avatar in chat, set together by update.
 */
package com.obtenex.chat.d;

/**
 * 聊天中自己的资料
 */
public class ChatSelfInfo {
    public static String nickName;
    public static String handImg;

    public static void update(String nickName, String handImg) {
        ChatSelfInfo.nickName = nickName;
        ChatSelfInfo.handImg = handImg;
    }
}
