/*
 * Shows an image from a URL in an ImageView. Addresses ending in ".gif" are downloaded with
 * AsyncHttpClient and decoded into an animated GifDrawable. Other addresses, and any failed GIF
 * download or decode, go through Universal Image Loader.
 */
package com.valmelia.util;

import android.content.Context;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.apache.http.Header;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 该工具类中的gif图的加载也适用于非gif图的加载
 */

public class GifImgLoadUtil {


    //加载方法，若为gif则加载gif图片并对所有非Gif捕获异常进行缺省处理为非gif图片加载，否则直接通用框架加载
    public static void loadImg(final Context context, final ImageView imageView, final String img_url){
        // The eight suffixes cover every mix of case in ".gif", so a URL with a query string after
        // the extension takes the non-GIF path.
        if (img_url.endsWith(".gif")||img_url.endsWith(".GIF")||img_url.endsWith(".Gif")||img_url.endsWith(".GIf")||img_url.endsWith(".gIF")||img_url.endsWith(".GiF")||img_url.endsWith(".giF")||img_url.endsWith(".gIf")){//为GIf动态图
            //利用gif库框架加载gif图片
            AsyncHttpClient client=new AsyncHttpClient();
            client.get(img_url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        // Decoding throws IOException when the downloaded bytes are not a valid
                        // GIF, and the fallback below then fetches the URL a second time.
                        GifDrawable gifDrawable=  new GifDrawable (bytes);
                        imageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        MyLog.i("加载图失败");
                        //若以上方式加载gif进行异常，则采取非gif的加载方式
                        ImageLoader.getInstance().displayImage(img_url, imageView);
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    //若以上方式加载gif进行异常，则采取非gif的加载方式
                    ImageLoader.getInstance().displayImage(img_url, imageView);
                }
            });



        }else{
            // ImageLoader must have been initialized through its init call before this runs.
            ImageLoader.getInstance().displayImage(img_url, imageView);
        }
    }


}
