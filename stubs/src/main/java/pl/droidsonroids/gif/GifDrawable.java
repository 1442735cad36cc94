/* Stand-in for android-gif-drawable's GifDrawable (its decoder is native code): shows the image's first frame,
 * decoded with BitmapFactory; the GIF is not animated. */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
	public GifDrawable(byte[] bytes) throws IOException {
		super(Resources.getSystem(), decode(bytes));
	}

	private static Bitmap decode(byte[] bytes) throws IOException {
		Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap == null) throw new IOException("not a decodable image");
		return bitmap;
	}
}
