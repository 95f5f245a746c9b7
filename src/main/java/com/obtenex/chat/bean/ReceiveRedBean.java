package com.obtenex.chat.bean;

/**
 * 领取红包结果
 */
public class ReceiveRedBean {
}
