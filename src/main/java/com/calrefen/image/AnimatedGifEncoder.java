package com.calrefen.image;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * 动画 GIF 编码：逐帧写入，带每帧延时和循环次数，交给 javax.imageio 的 GIF 写入器
 */
public class AnimatedGifEncoder {
	private static final String FORMAT = "javax_imageio_gif_image_1.0";

	private int repeat = -1;
	private int delay;
	private ImageWriter writer;
	private ImageOutputStream output;
	private boolean firstFrame;

	/**
	 * @param repeat 循环次数，0 为无限循环，-1 为不循环
	 */
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	/**
	 * @param delay 后续帧的延时（毫秒）
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void start(OutputStream stream) throws IOException {
		writer = ImageIO.getImageWritersByFormatName("gif").next();
		output = ImageIO.createImageOutputStream(stream);
		writer.setOutput(output);
		writer.prepareWriteSequence(null);
		firstFrame = true;
	}

	public void addFrame(BufferedImage image) throws IOException {
		IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(FORMAT);
		IIOMetadataNode control = node(root, "GraphicControlExtension");
		control.setAttribute("disposalMethod", "none");
		control.setAttribute("userInputFlag", "FALSE");
		control.setAttribute("transparentColorFlag", "FALSE");
		control.setAttribute("delayTime", String.valueOf(delay / 10));
		control.setAttribute("transparentColorIndex", "0");
		if (firstFrame && repeat >= 0) {
			IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
			loop.setAttribute("applicationID", "NETSCAPE");
			loop.setAttribute("authenticationCode", "2.0");
			loop.setUserObject(new byte[]{1, (byte) (repeat & 0xff), (byte) ((repeat >> 8) & 0xff)});
			node(root, "ApplicationExtensions").appendChild(loop);
		}
		metadata.setFromTree(FORMAT, root);
		writer.writeToSequence(new IIOImage(image, null, metadata), null);
		firstFrame = false;
	}

	public void finish() throws IOException {
		writer.endWriteSequence();
		output.flush();
		output.close();
		writer.dispose();
	}

	/**
	 * 找到或添加 root 下名为 name 的节点
	 */
	private static IIOMetadataNode node(IIOMetadataNode root, String name) {
		for (int i = 0; i < root.getLength(); i++) {
			if (root.item(i).getNodeName().equals(name)) {
				return (IIOMetadataNode) root.item(i);
			}
		}
		IIOMetadataNode node = new IIOMetadataNode(name);
		root.appendChild(node);
		return node;
	}
}
