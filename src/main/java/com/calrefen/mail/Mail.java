package com.calrefen.mail;

/**
 * 邮件（交给 Receiver.receive 处理）
 */
public class Mail {
}
