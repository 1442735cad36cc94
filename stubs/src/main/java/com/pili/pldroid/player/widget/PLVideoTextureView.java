/* Stand-in for the Qiniu player's PLVideoTextureView (not served; native player): a plain view, which the app only names as a type. */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PLVideoTextureView extends FrameLayout {
    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
