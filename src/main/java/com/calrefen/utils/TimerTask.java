package com.calrefen.utils;

/**
 * 定时任务（交给 TimerTaskHandler 的 init/run/finish 处理）
 */
public class TimerTask {
}
