/*
 * Stand-in for JAI's PlanarImage: here an image held whole in memory, starting at 0,0.
 */
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Unlike JAI's, this extends BufferedImage.
 */
public class PlanarImage extends BufferedImage {

  PlanarImage(ColorModel cm, WritableRaster raster) {
    super(cm, raster, cm.isAlphaPremultiplied(), null);
  }

  public int getMaxX() {
    return getMinX() + getWidth();
  }

  public int getMaxY() {
    return getMinY() + getHeight();
  }

  /** A copy of the image's pixels. */
  public BufferedImage getAsBufferedImage() {
    return new BufferedImage(getColorModel(), copyData(null), isAlphaPremultiplied(), null);
  }
}
