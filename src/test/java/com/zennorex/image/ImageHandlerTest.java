/*
 * Checks ImageHandler's in-place edits: each test writes a solid-colour BMP with
 * ImageUtilTest.solid, loads it into a fresh handler, applies one operation and inspects the
 * result from getCurrentImage.
 */
package com.zennorex.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImageHandlerTest {

  @TempDir
  Path dir;

  private ImageHandler load(int w, int h, Color c) throws Exception {
    ImageHandler ih = new ImageHandler();
    ih.loadImage(ImageUtilTest.solid(dir, "img.bmp", w, h, c));
    return ih;
  }

  @Test
  void scaleToFitATallBoxFollowsTheHeight() throws Exception {
    ImageHandler ih = load(40, 20, Color.RED);
    // A 40x20 image in a 100x10 box: the height ratio 10/20 = 0.5 is smaller than 100/40 = 2.5, so
    // it wins and the result is 20x10.
    ih.scaleToFit(100, 10);
    BufferedImage out = ih.getCurrentImage();
    assertEquals(20, out.getWidth());
    assertEquals(10, out.getHeight());
  }

  @Test
  void rotateByNinetyDegreesSwapsTheSize() throws Exception {
    ImageHandler ih = load(40, 20, Color.RED);
    ih.rotate(ImageHandler.degreesToRadians(90));
    BufferedImage out = ih.getCurrentImage();
    assertEquals(20, out.getWidth());
    assertEquals(40, out.getHeight());
    // After a 90 degree turn the 40x20 image is 20x40, and pixel (10,20) lies inside it, so it
    // keeps the red fill.
    assertEquals(Color.RED.getRGB(), out.getRGB(10, 20));
  }

  @Test
  void overlayAtBottomRightCoversTheCorner() throws Exception {
    ImageHandler ih = load(40, 20, Color.WHITE);
    BufferedImage blue = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
    // The new TYPE_INT_RGB image is black except this one blue corner pixel, so the blue can only
    // reach (39,19) if the overlay sits flush with the bottom-right of the 40x20 base; (0,0) stays
    // white because the 10x10 overlay never reaches it.
    blue.setRGB(9, 9, Color.BLUE.getRGB());
    ih.overlay(blue, 1.0f, ImageHandler.OVERLAY_BOTTOM_RIGHT);
    BufferedImage out = ih.getCurrentImage();
    assertEquals(Color.BLUE.getRGB(), out.getRGB(39, 19));
    assertEquals(Color.WHITE.getRGB(), out.getRGB(0, 0));
  }

  @Test
  void overlayTextAtTopLeftLandsInTheTopRows() throws Exception {
    ImageHandler ih = load(100, 60, Color.WHITE);
    ih.overlayText("Hi", 1.0f, ImageHandler.OVERLAY_TOP_LEFT, new Font("Serif", Font.BOLD, 20), Color.BLACK);
    // Dark pixels within the top 20 of 60 rows show the text was drawn near the top edge.
    assertTrue(ImageUtilTest.hasDark(ih.getCurrentImage(), 20));
  }
}
