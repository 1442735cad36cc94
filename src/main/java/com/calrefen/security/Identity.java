package com.calrefen.security;

/**
 * 已认证的身份（客户端连接所属的用户）
 */
public interface Identity {
}
