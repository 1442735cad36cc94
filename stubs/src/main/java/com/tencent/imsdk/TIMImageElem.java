/* Stand-in for the Tencent IM SDK (not served: native code and Tencent's service): image element; the stand-in keeps the
   sent picture as both its original and its thumbnail. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private final List<TIMImage> images = new ArrayList<>();

    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public void setPath(String path) {
        images.clear();
        images.add(new TIMImage(TIMImageType.Original, path));
        images.add(new TIMImage(TIMImageType.Thumb, path));
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    @Override
    boolean upload() {
        for (TIMImage image : images) {
            if (!image.upload()) {
                return false;
            }
        }
        return true;
    }
}
