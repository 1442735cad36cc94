/*
 * Callback handed a clicked link's URL; its boolean result goes back to the caller.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

public interface LinkClickListener {
    boolean onLinkClick(String url);
}
