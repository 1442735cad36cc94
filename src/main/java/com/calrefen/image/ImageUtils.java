/*
 * Resizes image files proportionally, optionally cropping them to exact target dimensions, and
 * cuts images to a rounded shape with transparent corners saved as PNG. The public file-based
 * methods check that the source exists, create missing parent directories for the output, read the
 * image, pass the pixels to the in-memory helpers and write the result. They return false rather
 * than throwing when the source is missing, has no extension or cannot be decoded. GIF files go
 * through a frame decoder and encoder so that each frame is scaled and its delay is kept.
 */
package com.calrefen.image;

import com.calrefen.Path;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 图片处理类
 */
public class ImageUtils {

	/**
	 * 等比缩放图片
	 * @param filename
	 * @param newFileName
	 * @param width
	 * @param height
	 * @param isCropEdge
	 * @throws IOException
	 */
	public static boolean resize(String filename, String newFileName, int width, int height, boolean isCropEdge)
			throws IOException {
		File file = new File(filename);
		if (!file.exists()) {
			return false;
		}
		
		File newFile = new File(newFileName);
		// Parent directories are created before any output stream is opened, because
		// FileOutputStream fails when the parent directory is missing.
		if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
			newFile.getParentFile().mkdirs();
		}
		
		// The extension selects the GIF path and is reused as the ImageIO output format name, so
		// the output keeps the source's format whatever extension newFileName has.
		String ext = Path.getExtension(file.getPath());
		if (ext == null || ext.isEmpty()) {
			return false;
		}
		
		boolean success = false;
		if (ext.equalsIgnoreCase("gif")) {
			// The stream is closed in the finally block even when decoding or encoding throws.
			FileOutputStream fos = new FileOutputStream(newFileName);
			try {
			AnimatedGifEncoder gifEncoder = new AnimatedGifEncoder();
			gifEncoder.setRepeat(0);
			gifEncoder.start(fos);

			GifDecoder gifDecoder = new GifDecoder();
			gifDecoder.read(filename);

			int frameCount = gifDecoder.getFrameCount();
			// The decoder's overall frame size is passed as the source dimensions for every frame.
			int imgHeight = (int) gifDecoder.getFrameSize().getHeight();
			int imgWidth = (int) gifDecoder.getFrameSize().getWidth();
			for (int i = 0; i < frameCount; i++) {
				BufferedImage image = gifDecoder.getFrame(i);
				BufferedImage newImage = resize(image, imgWidth, imgHeight, width, height, isCropEdge);
				// Each frame's delay is copied before the frame is added, so the animation timing
				// is preserved.
				gifEncoder.setDelay(gifDecoder.getDelay(i));
				gifEncoder.addFrame(newImage);
			}
			gifEncoder.finish();
			// A GIF with no frames still produces an encoded file but reports false.
			success = frameCount > 0;
			} finally {
				fos.close();
			}
		} else {
			BufferedImage bufferedImage = ImageIO.read(file);
			// ImageIO.read returns null when no registered reader understands the file.
			if (bufferedImage == null) {
				return false;
			}
			int imgHeight = bufferedImage.getHeight();
			int imgWidth = bufferedImage.getWidth();
			BufferedImage newImage = resize(bufferedImage, imgWidth, imgHeight, width, height, isCropEdge);
			// ImageIO.write returns false if no writer exists for the extension name, and that
			// becomes the method's result.
			success = ImageIO.write(newImage, ext, newFile);
		}

		return success;
	}
	
	/**
	 * 生成圆角图像
	 * @param fileName
	 * @param newFileName
	 */
	public static boolean createRoundImage(String fileName, String newFileName) throws IOException {
		boolean success = false;
		File file = new File(fileName);
		if (file.exists()) {
			File newFile = new File(newFileName);
			if (newFile.getParentFile() != null && !newFile.getParentFile().exists()) {
				newFile.getParentFile().mkdirs();
			}			
			
			String ext = Path.getExtension(file.getPath());
			if (ext != null && !ext.isEmpty()) {
				BufferedImage bufferedImage = ImageIO.read(file);
				// The output is always PNG whatever the source format, because the transparent
				// corners need an alpha channel; a null decode short-circuits to false.
				success = bufferedImage != null && ImageIO.write(createRoundImage(bufferedImage), "png", newFile);
			}
		}
		
		return success;
	}
	
	/**
	 * 生成圆角图片
	 * @param image
	 * @return
	 */
	public static BufferedImage createRoundImage(BufferedImage image) {
		int imgWidth = image.getWidth();
		int imgHeight = image.getHeight();
		BufferedImage newImage = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = newImage.createGraphics();

		// The larger side is used as both arc sizes, which makes the corners as round as possible:
		// a 300x300 image gets arcs of 300, which gives a circle.
		int size = imgWidth > imgHeight ? imgWidth : imgHeight;
		// Src replaces the destination, so the mask is opaque white inside the shape while the
		// rest of the new ARGB image stays transparent.
		g.setComposite(AlphaComposite.Src);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.fill(new RoundRectangle2D.Float(0, 0, imgWidth, imgHeight, size, size));
		// SrcAtop draws the source only where the destination already has alpha, so the picture
		// fills the mask and the corners stay transparent.
		g.setComposite(AlphaComposite.SrcAtop);
		g.drawImage(image, 0, 0, null);
		g.dispose();

		return newImage;
	}

	/**
	 * 等比缩放图片
	 * @param bufferedImage
	 * @param imgWidth
	 * @param imgHeight
	 * @param width
	 * @param height
	 * @param isCropEdge
	 * @return
	 */
	private static BufferedImage resize(BufferedImage bufferedImage, int imgWidth, int imgHeight, int width, int height, boolean isCropEdge) {
		int newWidth = width;
		int newHeight = height;
		// A zero target side is derived from the other side to keep the aspect ratio: 1600x1200
		// with width 0 and height 300 gives newWidth = 1600 * 0.25 = 400.
		if (newWidth == 0 && newHeight > 0) {
			newWidth = (int) (imgWidth * ((float) newHeight / imgHeight));
		} else if (newHeight == 0 && newWidth > 0) {
			newHeight = (int) (imgHeight * ((float) newWidth / imgWidth));
		} else if (newHeight > 0 && newWidth > 0) {
			// With both sides given, the ratios decide which side shrinks (to fit inside the box)
			// or grows (to cover it for cropping). For 1600x1200 into 800x800, imgScale 1.333 >=
			// newScale 1, so fitting gives 800x600 and cropping gives 1066x800.
			float imgScale = (float) imgWidth / imgHeight;
			float newScale = (float) width / height;
			if (!isCropEdge) {
				if (imgScale < newScale) {
					newWidth = (int) (height * imgScale);
				} else {
					newHeight = (int) (width / imgScale);
				}
			} else {
				if (imgScale < newScale) {
					newHeight = (int) (width / imgScale);
				} else {
					newWidth = (int) (height * imgScale);
				}
			}
		}
		
		Image image = bufferedImage.getScaledInstance(newWidth, newHeight, Image.SCALE_SMOOTH);
		if (isCropEdge && width > 0 && height > 0) {
			// The crop is centred: in the 1066x800 case the offset is ((1066-800)/2, 0) = (133,
			// 0), and the window is exactly width x height.
			ImageFilter cropFilter = new CropImageFilter((newWidth - width) / 2, (newHeight - height) / 2, width, height);
			image = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(), cropFilter));
			newWidth = width;
			newHeight = height;
		}
		
		BufferedImage newImage;
		int type = bufferedImage.getType();
		// TYPE_CUSTOM cannot be passed to the BufferedImage(width, height, type) constructor, so a
		// compatible raster is built from the source's color model to keep the same pixel layout.
		if (type == BufferedImage.TYPE_CUSTOM) {
			ColorModel cm = bufferedImage.getColorModel();
			WritableRaster raster = cm.createCompatibleWritableRaster(newWidth, newHeight);
			boolean alphaPremultiplied = cm.isAlphaPremultiplied();
			newImage = new BufferedImage(cm, raster, alphaPremultiplied, null);
		} else {
			newImage = new BufferedImage(newWidth, newHeight, type);
		}

		Graphics2D g = newImage.createGraphics();
		// The scaled and possibly cropped image is copied into a buffer of the source's type at
		// the final dimensions.
		g.drawImage(image, 0, 0, newWidth, newHeight, null);
		g.dispose();

		return newImage;
	}

	public static void main(String[] args) throws IOException {
		// Resizes one file with cropping, then rounds the resized output into a PNG.
		resize("/Users/demo/Desktop/1.jpg", "/Users/demo/Desktop/11.jpg", 800, 800, true);
		createRoundImage("/Users/demo/Desktop/11.jpg", "/Users/demo/Desktop/22.png");
	}
}
