/*
 * Payload of the count reply, holding one total.
 */
package com.obtenex.chat.bean;

/**
 * 未领取的红包
 */
public class RedCountBean {
    public int total;
}
