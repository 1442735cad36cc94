/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): lets a custom message holder replace the
   views of its row. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
