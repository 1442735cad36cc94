/*
 * Full-screen, portrait-only viewer that pages through the image URLs passed in the Intent. It can
 * show a caption per image and lets the user save the current image to the gallery. pagerPosition
 * is shared: the page listener updates it and the download button reads it, so a download always
 * fetches the visible page. A download runs on a background task that writes the file into the
 * cache directory, then decodes a screen-sized bitmap and inserts it into the media store on the
 * UI thread. The handler and the task reach the activity only through weak references and do
 * nothing once it has been collected.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelia.chiping.R;
import com.valmelia.fragment.ImageDetailFragment;
import com.valmelia.reporter.util.HackyViewPager;
import com.valmelia.util.ImageUtil;
import com.valmelia.util.MyLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

public class ImagePagerActivity extends FragmentActivity {

    /**
     * Intent and state keys. Callers must use exactly these strings for the index, the URLs and
     * the captions.
     */
    private final String STATE_POSITION = "STATE_POSITION";
    private final String EXTRA_IMAGE_INDEX = "image_index";
    private final String EXTRA_IMAGE_URLS = "image_urls";
    private final String EXTRA_IMAGE_CONTENTS = "image_contents";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator,down_img;
    /**
     * urls and contents are parallel by index. contents may be null or shorter than urls, and the
     * caption code checks its length before each use.
     */
    String[] urls,contents;
    private RelativeLayout layout_partoftext;
    private ScrollView layout_scroll;
    private TextView image_content;

    /**
     * 类说明：静态内部类防止内存泄漏
     */
    public static class MyHandler extends Handler {
        /**
         * Held weakly so that queued messages do not keep a finished activity in memory.
         */
        private WeakReference<ImagePagerActivity> mActivity;

        private MyHandler(ImagePagerActivity activity) {
            mActivity = new WeakReference<ImagePagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImagePagerActivity activity = mActivity.get();
            if (activity != null) {
                // Message 1001 toggles the text panel between visible and gone. 1002 is accepted
                // but does nothing.
                if (msg.what == 1001) {
                    if(activity.layout_partoftext.getVisibility()==View.VISIBLE){
                        activity.layout_partoftext.setVisibility(View.GONE);
                    }else{
                        activity.layout_partoftext.setVisibility(View.VISIBLE);
                    }

                }else if(msg.what == 1002) {
                }
            }
        }
    }

    public MyHandler mHandler = new MyHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the entry animation. The matching exit animation is applied in onKeyDown.
        overridePendingTransition(R.anim.my_scale_img_action,
                R.anim.my_alpha_img_action);
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无title
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  //设置状态栏透明
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.image_detail_pager);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        //文字
        contents = getIntent().getStringArrayExtra(EXTRA_IMAGE_CONTENTS);
        layout_partoftext = (RelativeLayout) findViewById(R.id.layout_partoftext);
        image_content = (TextView) findViewById(R.id.image_content);
        layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // With a null URL array the adapter reports 0 pages, and the indicator reads "1" of 0.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(
                getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        //下载
        down_img = (TextView) findViewById(R.id.text_down);

        down_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paths starting with "ueditor" are relative, so they get WebActivity.share_ip and
                // a slash in front: "ueditor/a.jpg" becomes share_ip + "/ueditor/a.jpg".
                String img_path = urls[pagerPosition];
                if(img_path.startsWith("ueditor")){
                    img_path = WebActivity.share_ip+"/"+img_path;
                }
                // The button is disabled and hidden until the task finishes, which blocks a second
                // tap from starting a parallel download. onPostExecute shows it again.
                v.setEnabled(false);
                v.setVisibility(View.GONE);
                new DownloadImageAsyncTask(ImagePagerActivity.this).execute(img_path);   //开始下载图片
            }
        });

        // The indicator starts at page 1. A different start index is corrected by onPageSelected
        // when setCurrentItem runs at the end of onCreate.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
                .getAdapter().getCount());
        if(contents!=null&&contents.length>pagerPosition){
            // A caption shows only when it is non-empty after trimming. Whitespace-only text hides
            // the scroll area.
            if(!TextUtils.isEmpty(contents[pagerPosition])&&!TextUtils.isEmpty(contents[pagerPosition].trim())) {
                image_content.setText(contents[pagerPosition]);
                layout_scroll.setVisibility(View.VISIBLE);
            }else{
                layout_scroll.setVisibility(View.GONE);
            }
        }else{
            layout_scroll.setVisibility(View.GONE);
        }
        indicator.setText(text);
        // 更新下标
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                CharSequence text = getString(R.string.viewpager_indicator,
                        arg0 + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                // Keeps pagerPosition on the visible page so that the download button saves the
                // image the user is looking at.
                pagerPosition = arg0;
                if(image_content!=null&&contents!=null&&contents.length>arg0) {
                    if (!TextUtils.isEmpty(contents[arg0])&&!TextUtils.isEmpty(contents[arg0].trim())) {
                        image_content.setText(contents[arg0]);
                        layout_scroll.setVisibility(View.VISIBLE);
                    } else {
                        layout_scroll.setVisibility(View.GONE);
                    }
                }else{
                    layout_scroll.setVisibility(View.GONE);
                }
            }
        });
        // The listener is registered first, so a nonzero start index fires onPageSelected, which
        // sets the indicator and caption. For index 0 no page change happens, and the text set
        // above already matches.
        mPager.setCurrentItem(pagerPosition);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current page under STATE_POSITION.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * FragmentStatePagerAdapter drops off-screen page fragments and keeps only their saved state,
     * which holds memory down for long image lists.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null array gives 0 pages, so getItem is never called with it.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList[position];
            for (int i = 0; i < 2; i++) {
                MyLog.i("url:" + fileList[position]);
            }
            return ImageDetailFragment.newInstance(url);
        }

    }

    private String UuidName(){
        String time = String.valueOf(System.currentTimeMillis());
        // Produces a name from the current millisecond count, for example "12345.jpg".
        return time+".jpg";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back finishes the screen with the exit animation and consumes the key. Every other key
        // reports false (not handled).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.hyperspace_in_img,
                    R.anim.scale_small_img);
            handled = true;
        }
        return handled;
    }

    /**
     * 异步加载 网络图片
     */
    private static class DownloadImageAsyncTask extends AsyncTask<String, Integer, String> {
        /**
         * Written on the background thread and read in onPostExecute. It stays null when the
         * activity is gone, the URL is malformed or an IOException occurs, and then nothing is
         * saved.
         */
        private String localFilePath;
        private WeakReference<ImagePagerActivity> mActivity;

        private DownloadImageAsyncTask(ImagePagerActivity context){
            mActivity = new WeakReference<ImagePagerActivity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ImagePagerActivity activity = mActivity.get();
            // If the activity has already been collected, no download is made and nothing is
            // saved.
            if (activity != null) {
                URL fileUrl = null;
                try {
                    // A malformed URL is only logged. fileUrl stays null and the whole connection
                    // block is skipped.
                    fileUrl = new URL(params[0]);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (fileUrl != null) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        conn.connect();
                        int lengthOfFile = conn.getContentLength();

                        File cacheDir = activity.getCacheDir();

                        // A random UUID name means repeated downloads never overwrite an earlier
                        // cache file.
                        File mediaFile = new File(cacheDir, UUID.randomUUID().toString() + ".jpg");
                        localFilePath = mediaFile.getPath();
                        if (!mediaFile.exists()) {
                            File parent = mediaFile.getParentFile();
                            if (parent != null) {
                                parent.mkdirs();
                            }
                        }

                        FileOutputStream fos = new FileOutputStream(mediaFile);

                        InputStream is = null;
                        try {
                            is = conn.getInputStream();
                            /*解析流*/
                            InputStream ins = conn.getInputStream();

                            /*保存本地文件*/
                            byte[] buffer = new byte[1024];
                            long total = 0;
                            int len;
                            // Copies in 1024-byte chunks and reports progress as a whole
                            // percentage: after 1024 bytes of a 4096-byte body, 1024 * 100 / 4096
                            // = 25.
                            while ((len = is.read(buffer)) > 0) {
                                total += len;
                                //下载进度
                                publishProgress((int) ((total * 100) / lengthOfFile));
                                //写入文件
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            // The nested finally blocks close the file first, then the input
                            // stream, and disconnect even if an earlier close throws.
                            try {
                                fos.close();
                            } finally {
                                if (is != null) {
                                    is.close();
                                }
                                conn.disconnect();
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // Clearing the path makes onPostExecute skip the gallery insert after a
                        // failed download.
                        localFilePath = null;
                    }
                }
            }
            // The task's result is carried through localFilePath, not through the return value.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onCancelled() {
            ImagePagerActivity activity = mActivity.get();
            if (activity != null) {
                // On cancel only the enabled state is restored, so the button stays hidden.
                activity.down_img.setEnabled(true);
                super.onCancelled();
            }
        }

        @Override
        protected void onPostExecute(String s) {
            ImagePagerActivity activity = mActivity.get();
            if (activity != null) {
                // Runs on the UI thread. The button is re-enabled whether or not the download
                // succeeded.
                activity.down_img.setEnabled(true);
                DisplayMetrics outMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                int screenWidth = outMetrics.widthPixels;
                int screenHeight = outMetrics.heightPixels;
                if (!TextUtils.isEmpty(localFilePath)) {
                    // Decoded scaled to the screen size before insertion, so a large source image
                    // is not loaded at full resolution.
                    Bitmap bit = ImageUtil.decodeScaleImage(localFilePath, screenWidth, screenHeight);
                    String uuid_name = System.currentTimeMillis() + ".jpg";
                    //保存图片至相册
                    MediaStore.Images.Media.insertImage(activity.getApplicationContext().getContentResolver(), bit, uuid_name, "牙医助理");
                    Toast.makeText(activity, "已保存：" + uuid_name, Toast.LENGTH_SHORT).show();
                }
                // The download button comes back in every outcome while the activity is alive.
                activity.down_img.setVisibility(View.VISIBLE);
            }
        }
    }

}
