/*
 * Stand-in for JAI's TiledImage: a writable copy of its source, drawn on through createGraphics().
 * The pixels are always copied, as JAI does when areBuffersShared is false.
 */
package javax.media.jai;

import java.awt.image.RenderedImage;

public class TiledImage extends PlanarImage {

  public TiledImage(RenderedImage source, boolean areBuffersShared) {
    super(source.getColorModel(), source.copyData(null));
  }
}
