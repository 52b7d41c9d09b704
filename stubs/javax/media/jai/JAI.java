/*
 * Stand-in for Java Advanced Imaging 1.1.3 (javax.media.jai), whose jar no registry here serves.
 * It holds only the operations that com.zennorex.image calls, and hands the work to the JDK's
 * javax.imageio and java.awt.
 */
package javax.media.jai;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class JAI {

  private JAI() {}

  /** "fileload": reads the named file; a file that can't be read throws. */
  public static PlanarImage create(String opName, Object param) {
    if (!opName.equals("fileload")) {
      throw new IllegalArgumentException("Operation not in this stand-in: " + opName);
    }
    try {
      BufferedImage bi = ImageIO.read(new File((String) param));
      if (bi == null) {
        throw new IllegalArgumentException("No reader for " + param);
      }
      return new PlanarImage(bi.getColorModel(), bi.getRaster());
    } catch (IOException e) {
      throw new IllegalArgumentException("Cannot read " + param, e);
    }
  }

  /** "scale" and "rotate", always with nearest-neighbour interpolation. */
  public static PlanarImage create(String opName, ParameterBlock args, RenderingHints hints) {
    // The hints are ignored here, and so is any interpolation parameter, which JAI uses.
    ParameterBlockJAI pb = (ParameterBlockJAI) args;
    AffineTransform at = new AffineTransform();
    if (opName.equals("scale")) {
      at.translate(pb.number("xTrans"), pb.number("yTrans"));
      at.scale(pb.number("xScale"), pb.number("yScale"));
    } else if (opName.equals("rotate")) {
      at.rotate(pb.number("angle"), pb.number("xOrigin"), pb.number("yOrigin"));
    } else {
      throw new IllegalArgumentException("Operation not in this stand-in: " + opName);
    }
    BufferedImage src = (BufferedImage) pb.getRenderedSource(0);
    // The result is the transformed image's bounding box, moved to start at 0,0.
    Rectangle2D box = at.createTransformedShape(new Rectangle(src.getWidth(), src.getHeight())).getBounds2D();
    AffineTransform moved = AffineTransform.getTranslateInstance(-Math.round(box.getX()), -Math.round(box.getY()));
    moved.concatenate(at);
    PlanarImage dst = new PlanarImage(src.getColorModel(), src.getRaster().createCompatibleWritableRaster(
        (int) Math.round(box.getWidth()), (int) Math.round(box.getHeight())));
    new AffineTransformOp(moved, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(src, dst);
    return dst;
  }

  /**
   * "filestore" (file name, format name) and "encode" (OutputStream, format name); a format that
   * ImageIO can't write for this image throws.
   */
  public static void create(String opName, RenderedImage src, Object param1, Object param2, Object param3) {
    // param3, which JAI takes as encoder parameters, is ignored here.
    try {
      boolean written;
      if (opName.equals("filestore")) {
        written = ImageIO.write(src, (String) param2, new File((String) param1));
      } else if (opName.equals("encode")) {
        written = ImageIO.write(src, (String) param2, (OutputStream) param1);
      } else {
        throw new IllegalArgumentException("Operation not in this stand-in: " + opName);
      }
      if (!written) {
        throw new IllegalArgumentException("No " + param2 + " writer for this image");
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
