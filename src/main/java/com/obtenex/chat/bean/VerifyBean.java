package com.obtenex.chat.bean;

/**
 * 主播认证状态：0 审核中  1 已认证  2 未通过
 */
public class VerifyBean {
    /**
     * The default 0 reads as under review, going by the class comment.
     */
    public int t_certification_type;
}
