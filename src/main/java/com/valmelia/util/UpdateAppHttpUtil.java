package com.valmelia.util;

import com.vector.update_app.HttpManager;

/**
 * 交给 UpdateAppBean 的网络请求实现；下载由 UpdateAppManager 自己完成，这里不用另写方法
 */
public class UpdateAppHttpUtil implements HttpManager {
}
