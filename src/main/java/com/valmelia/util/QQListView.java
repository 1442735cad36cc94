package com.valmelia.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 列表项向左滑出“删除”按钮（仿 QQ），点按钮交给 DelButtonClickListener
 */
public class QQListView extends ListView {

    public interface DelButtonClickListener {
        void clickHappend(int position);
    }

    private DelButtonClickListener mListener;
    private final PopupWindow mPopup;
    private final Button mDelBtn;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private int mCurrentPosition;

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDelBtn = new Button(context);
        mDelBtn.setText("删除");
        mDelBtn.setTextColor(Color.WHITE);
        mDelBtn.setBackgroundColor(Color.RED);
        mPopup = new PopupWindow(mDelBtn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mDelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopup.dismiss();
                if (mListener != null) {
                    mListener.clickHappend(mCurrentPosition);
                }
            }
        });
    }

    public void setDelButtonClickListener(DelButtonClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                if (mPopup.isShowing()) {
                    mPopup.dismiss();
                    return false;
                }
                mCurrentPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = mDownX - ev.getX();
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY) && mCurrentPosition != INVALID_POSITION) {
                    View item = getChildAt(mCurrentPosition - getFirstVisiblePosition());
                    if (item != null) {
                        mPopup.showAsDropDown(item, item.getWidth(), -item.getHeight());
                        return false;
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
