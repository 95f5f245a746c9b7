/*
 * Reply envelope: a status code and a payload of type T.
 */
package com.obtenex.chat.base;

/**
 * 接口返回：m_istatus 1 成功
 */
public class BaseResponse<T> {
    public int m_istatus;
    public T m_object;
}
