package com.calrefen.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImageUtilsTest {
    private static BufferedImage image(int width, int height, Color color) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return image;
    }

    @Test
    public void resizesKeepingTheRatioOrCroppingAndRoundsCorners() throws Exception {
        File dir = Files.createTempDirectory("image").toFile();
        File source = new File(dir, "a.png");
        ImageIO.write(image(40, 20, Color.RED), "png", source);

        assertTrue(ImageUtils.resize(source.getPath(), dir + "/fit.png", 20, 20, false));
        BufferedImage fit = ImageIO.read(new File(dir, "fit.png"));
        assertEquals(20, fit.getWidth());
        assertEquals(10, fit.getHeight());

        assertTrue(ImageUtils.resize(source.getPath(), dir + "/crop/c.png", 20, 20, true));
        BufferedImage crop = ImageIO.read(new File(dir, "crop/c.png"));
        assertEquals(20, crop.getWidth());
        assertEquals(20, crop.getHeight());
        assertEquals(Color.RED.getRGB(), crop.getRGB(10, 10));

        assertTrue(ImageUtils.createRoundImage(source.getPath(), dir + "/round.png"));
        BufferedImage round = ImageIO.read(new File(dir, "round.png"));
        assertEquals(0, round.getRGB(0, 0) >>> 24);
        assertEquals(Color.RED.getRGB(), round.getRGB(20, 10));
    }

    @Test
    public void resizesEveryFrameOfAnAnimatedGif() throws Exception {
        File dir = Files.createTempDirectory("gif").toFile();
        File source = new File(dir, "a.gif");
        try (FileOutputStream out = new FileOutputStream(source)) {
            AnimatedGifEncoder encoder = new AnimatedGifEncoder();
            encoder.setRepeat(0);
            encoder.start(out);
            encoder.setDelay(100);
            encoder.addFrame(image(40, 40, Color.RED));
            encoder.setDelay(200);
            encoder.addFrame(image(40, 40, Color.BLUE));
            encoder.finish();
        }

        assertTrue(ImageUtils.resize(source.getPath(), dir + "/small.gif", 10, 0, false));
        GifDecoder decoder = new GifDecoder();
        decoder.read(dir + "/small.gif");
        assertEquals(2, decoder.getFrameCount());
        assertEquals(10, decoder.getFrameSize().width);
        assertEquals(10, decoder.getFrameSize().height);
        assertEquals(100, decoder.getDelay(0));
        assertEquals(200, decoder.getDelay(1));
        assertEquals(Color.RED.getRGB(), decoder.getFrame(0).getRGB(5, 5));
        assertEquals(Color.BLUE.getRGB(), decoder.getFrame(1).getRGB(5, 5));
    }

    @Test
    public void cropsWithOneSideGivenAndRefusesAFileThatIsNoImage() throws Exception {
        File dir = Files.createTempDirectory("image").toFile();
        File source = new File(dir, "a.png");
        ImageIO.write(image(40, 20, Color.RED), "png", source);
        assertTrue(ImageUtils.resize(source.getPath(), dir + "/h.png", 0, 10, true));
        assertEquals(20, ImageIO.read(new File(dir, "h.png")).getWidth());

        File text = new File(dir, "b.png");
        Files.write(text.toPath(), "no image".getBytes("UTF-8"));
        assertFalse(ImageUtils.resize(text.getPath(), dir + "/b2.png", 10, 10, false));
        assertFalse(ImageUtils.createRoundImage(text.getPath(), dir + "/b3.png"));
    }
}
