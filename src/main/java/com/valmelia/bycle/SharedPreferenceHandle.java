package com.valmelia.bycle;

/**
 * 电动车模块本地存储的句柄（QCZLHandle 只留了它的字段，没有调用它的成员）
 */
public class SharedPreferenceHandle {
}
