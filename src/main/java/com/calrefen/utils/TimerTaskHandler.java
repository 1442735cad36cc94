package com.calrefen.utils;

/**
 * 定时任务接口
 *
 *
 */
public interface TimerTaskHandler {
	
	/**
	 * 初始化
	 * 
	 * @param timerTask
	 */
	void init(TimerTask timerTask);
	
	/**
	 * 任务方法
	 * 
	 * @param timerTask
	 */
	void run(TimerTask timerTask);

	/**
	 * 完成后处理
	 * 
	 * @param timerTask
	 */
	void finish(TimerTask timerTask);
}
