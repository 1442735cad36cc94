package com.calrefen.image;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

/**
 * GIF 解码：读取每一帧（按帧的位置和处置方式合成为完整画面）及其延时，交给 javax.imageio 的 GIF 读取器
 */
public class GifDecoder {
	private Dimension frameSize;
	private final List<BufferedImage> frames = new ArrayList<>();
	private final List<Integer> delays = new ArrayList<>();

	public void read(String filename) throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		try (ImageInputStream input = ImageIO.createImageInputStream(new File(filename))) {
			reader.setInput(input);
			IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata()
					.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
			int count = reader.getNumImages(true);
			BufferedImage first = reader.read(0);
			frameSize = screen != null
					? new Dimension(Integer.parseInt(screen.getAttribute("logicalScreenWidth")), Integer.parseInt(screen.getAttribute("logicalScreenHeight")))
					: new Dimension(first.getWidth(), first.getHeight());
			BufferedImage canvas = new BufferedImage(frameSize.width, frameSize.height, BufferedImage.TYPE_INT_ARGB);
			for (int i = 0; i < count; i++) {
				IIOMetadataNode tree = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
				IIOMetadataNode descriptor = child(tree, "ImageDescriptor");
				IIOMetadataNode control = child(tree, "GraphicControlExtension");
				int x = Integer.parseInt(descriptor.getAttribute("imageLeftPosition"));
				int y = Integer.parseInt(descriptor.getAttribute("imageTopPosition"));
				BufferedImage image = i == 0 ? first : reader.read(i);
				BufferedImage previous = null;
				if (control != null && "restoreToPrevious".equals(control.getAttribute("disposalMethod"))) {
					previous = new BufferedImage(frameSize.width, frameSize.height, BufferedImage.TYPE_INT_ARGB);
					previous.setData(canvas.getData());
				}
				Graphics2D g = canvas.createGraphics();
				g.drawImage(image, x, y, null);
				g.dispose();
				BufferedImage frame = new BufferedImage(frameSize.width, frameSize.height, BufferedImage.TYPE_INT_ARGB);
				frame.setData(canvas.getData());
				frames.add(frame);
				delays.add(control != null ? Integer.parseInt(control.getAttribute("delayTime")) * 10 : 0);
				if (control != null && "restoreToBackgroundColor".equals(control.getAttribute("disposalMethod"))) {
					Graphics2D clear = canvas.createGraphics();
					clear.setComposite(java.awt.AlphaComposite.Clear);
					clear.fillRect(x, y, image.getWidth(), image.getHeight());
					clear.dispose();
				} else if (previous != null) {
					canvas = previous;
				}
			}
		} finally {
			reader.dispose();
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public Dimension getFrameSize() {
		return frameSize;
	}

	public BufferedImage getFrame(int index) {
		return frames.get(index);
	}

	/**
	 * @return 第 index 帧的延时（毫秒）
	 */
	public int getDelay(int index) {
		return delays.get(index);
	}

	private static IIOMetadataNode child(IIOMetadataNode node, String name) {
		for (int i = 0; i < node.getLength(); i++) {
			if (node.item(i).getNodeName().equals(name)) {
				return (IIOMetadataNode) node.item(i);
			}
		}
		return null;
	}
}
