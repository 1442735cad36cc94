package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valmelia.chiping.R;
import com.valmelia.util.MyLog;

import java.io.InputStream;

/**
 * 扫一扫：画面来自相机应用拍的照片或相册里的图片，用 zxing 识别二维码。
 * 本地支付（is_localPay）把结果以 1001 返回；签到（is_qiandao）打开签到页并带上手机号；
 * 网址在网页里打开；其它内容交给发起扫码的网页（extra "web" 所指容器的 result_erweima，默认 WebActivity 的 → getCameraDate）
 */
public class CaptureActivity extends Activity {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private TextView tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        tip = (TextView) findViewById(R.id.capture_tip);
        findViewById(R.id.capture_camera).setOnClickListener(v ->
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA));
        findViewById(R.id.capture_album).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_ALBUM));
        findViewById(R.id.capture_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap frame = null;
        if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            frame = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
            frame = load(data.getData());
        }
        String result = frame == null ? null : decode(frame);
        if (result == null) {
            tip.setText(R.string.capture_not_found);
        } else {
            handleResult(result);
        }
    }

    private Bitmap load(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** 图中二维码的内容，没有则 null */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        } catch (Exception e) {
            MyLog.i("二维码识别失败：" + e);
            return null;
        }
    }

    private void handleResult(String result) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_localPay", false)) {
            setResult(1001, new Intent().putExtra("result", result));
        } else if (result.startsWith("http")) {
            String url = result;
            if (intent.getBooleanExtra("is_qiandao", false)) {
                url = url + (url.contains("?") ? "&" : "?") + "phone=" + intent.getStringExtra("phone");
            }
            startActivity(new Intent(this, WebActivity.class).putExtra("url", url));
        } else if (WebShopActivity.class.getName().equals(intent.getStringExtra("web"))) {
            WebShopActivity.result_erweima = result;
        } else if (WebActivity_SF.class.getName().equals(intent.getStringExtra("web"))) {
            WebActivity_SF.result_erweima = result;
        } else {
            WebActivity.result_erweima = result;
        }
        finish();
    }
}
