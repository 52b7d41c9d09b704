/*
 * Tests ImageUtil's file operations by writing solid-colour BMP fixtures into a JUnit temporary
 * directory, running resize, compose, digit composition and text rendering, then reading the
 * output back through ImageIO to check sizes and colours. solid and hasDark are static so
 * ImageHandlerTest can reuse them.
 */
package com.zennorex.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageUtilTest {

  @TempDir
  Path dir;

  private final ImageUtil iu = new ImageUtil();

  /** Writes a w x h image of one colour as BMP and returns its path. */
  static String solid(Path dir, String name, int w, int h, Color c) throws IOException {
    // TYPE_INT_RGB has no alpha channel, so the fill is opaque and BMP stores it without loss.
    BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = bi.createGraphics();
    g.setColor(c);
    g.fillRect(0, 0, w, h);
    g.dispose();
    File f = dir.resolve(name).toFile();
    ImageIO.write(bi, "bmp", f);
    return f.getPath();
  }

  /** True when some pixel in the rows above maxY is dark. */
  static boolean hasDark(BufferedImage bi, int maxY) {
    // Math.min caps the scan at the image height, so a maxY beyond the image is harmless.
    for (int y = 0; y < Math.min(maxY, bi.getHeight()); y++) {
      for (int x = 0; x < bi.getWidth(); x++) {
        Color c = new Color(bi.getRGB(x, y));
        // Dark means every channel below 100: black qualifies, while Color.GRAY at 128 per channel
        // does not.
        if (c.getRed() < 100 && c.getGreen() < 100 && c.getBlue() < 100) {
          return true;
        }
      }
    }
    return false;
  }

  private BufferedImage read(String path) throws IOException {
    return ImageIO.read(new File(path));
  }

  @Test
  void resizeWithFormatCodesGivesTheExactSize() throws Exception {
    String src = solid(dir, "src.bmp", 40, 20, Color.RED);
    String dst = dir.resolve("dst.jpg").toString();
    // With explicit width and height the aspect ratio is not kept: 40x20 becomes 10x30.
    iu.resizeImage(src, ImageFormat.BMP, 10, 30, dst, ImageFormat.JPEG);
    BufferedImage out = read(dst);
    assertEquals(10, out.getWidth());
    assertEquals(30, out.getHeight());
  }

  @Test
  void resizeToABoxKeepsTheAspect() throws Exception {
    String src = solid(dir, "src.bmp", 40, 20, Color.RED);
    String dst = dir.resolve("dst.jpg").toString();
    // With only a 10x10 box, the 40x20 source scales by the smaller ratio 10/40 = 0.25, giving
    // 10x5.
    iu.resizeImage(src, 10, 10, dst);
    BufferedImage out = read(dst);
    assertEquals(10, out.getWidth());
    assertEquals(5, out.getHeight());
  }

  @Test
  void composeBlendsTheTopOverTheResizedBottom() throws Exception {
    String bottom = solid(dir, "bottom.bmp", 40, 40, Color.RED);
    String top = solid(dir, "top.bmp", 20, 10, Color.BLUE);
    String dst = dir.resolve("dst.bmp").toString();
    // The output takes the top image's 20x10 size; blue at alpha 0.5 over red mixes both channels,
    // so only loose 60 to 200 bounds are checked, which also tolerate rounding.
    iu.composeImage(bottom, ImageFormat.BMP, top, ImageFormat.BMP, 0.5f, dst, ImageFormat.BMP);
    BufferedImage out = read(dst);
    assertEquals(20, out.getWidth());
    assertEquals(10, out.getHeight());
    Color c = new Color(out.getRGB(5, 5));
    assertTrue(c.getRed() > 60 && c.getRed() < 200 && c.getBlue() > 60 && c.getBlue() < 200, c.toString());
  }

  @Test
  void authImageHasTheBackgroundsSize() throws Exception {
    String bg = solid(dir, "bg.bmp", 60, 20, Color.WHITE);
    String[] digits = {
      solid(dir, "1.bmp", 8, 8, Color.BLACK), solid(dir, "2.bmp", 8, 8, Color.GRAY), solid(dir, "3.bmp", 8, 8, Color.BLACK)
    };
    // The digits are drawn onto the 60x20 background and returned as encoded JPEG bytes rather
    // than a file; the black digits supply the dark pixels.
    byte[] bytes = iu.composeAuthImage(bg, digits, ImageFormat.JPEG);
    BufferedImage out = ImageIO.read(new ByteArrayInputStream(bytes));
    assertEquals(60, out.getWidth());
    assertEquals(20, out.getHeight());
    assertTrue(hasDark(out, 20));
  }

  @Test
  void textImageIsEncodedAsPngAndJpeg() throws Exception {
    for (String format : new String[] {ImageUtil.PNG, ImageUtil.JPEG}) {
      byte[] bytes = iu.getTextImage(120, 40, "Robin", 20, 5, 30, format);
      BufferedImage out = ImageIO.read(new ByteArrayInputStream(bytes));
      assertEquals(120, out.getWidth(), format);
      assertTrue(hasDark(out, 40), format);
    }
  }

  @Test
  void badParametersThrowOrGiveNull() throws Exception {
    String img = solid(dir, "img.bmp", 10, 10, Color.RED);
    String missing = dir.resolve("missing.bmp").toString();
    String dst = dir.resolve("dst.bmp").toString();
    // A missing top file and an empty bottom path must each throw instead of writing output.
    assertThrows(Exception.class,
        () -> iu.composeImage(img, ImageFormat.BMP, missing, ImageFormat.BMP, 0.5f, dst, ImageFormat.BMP));
    assertThrows(Exception.class,
        () -> iu.composeImage("", ImageFormat.BMP, img, ImageFormat.BMP, 0.5f, dst, ImageFormat.BMP));
    // One missing digit file is enough to fail the whole composition.
    assertThrows(Exception.class, () -> iu.composeAuthImage(img, new String[] {img, missing}, ImageFormat.JPEG));
    // 9 is passed as the source format code, and the test expects it to be refused with an
    // exception.
    assertThrows(Exception.class, () -> iu.resizeImage(img, 9, 5, 5, dst, ImageFormat.BMP));
    String noDir = dir.resolve("no/dst.bmp").toString();
    assertThrows(Exception.class, () -> iu.resizeImage(img, ImageFormat.BMP, 5, 5, noDir, ImageFormat.BMP));
    // A zero width makes getTextImage return null rather than throw.
    assertNull(iu.getTextImage(0, 40, "Robin", 20, 5, 30, ImageUtil.PNG));
  }
}
