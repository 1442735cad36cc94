/*
 * An empty Parcelable that writes nothing to a parcel and reports no special contents.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout;

import android.os.Parcel;
import android.os.Parcelable;

public class Msg implements Parcelable {
    //这个类主要是为了实现Parcelable 接口
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
