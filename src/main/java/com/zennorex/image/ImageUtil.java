/*
 * Reads, resizes, blends and encodes images, mostly with JAI. Files are loaded with the fileload
 * operator, resized with the scale operator at nearest-neighbour, drawn on through Graphics2D over
 * a TiledImage, then written with filestore or encoded into a byte array. Integer codes from
 * ImageFormat pick the formats, and only JPEG and BMP are ever written or encoded. The text-image
 * methods use plain AWT and ImageIO instead, and take the format as a string such as the PNG
 * constant. The other file-based methods throw a plain Exception whose message carries the cause's
 * message, except the four-argument resizeImage, which only prints the stack trace.
 */
package com.zennorex.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.TiledImage;

public class ImageUtil {

  /**
   * Format names passed as format_name to ImageIO.write in getTextImage and getTextsImage. The JAI
   * methods take ImageFormat codes instead.
   */
  public static final String PNG = "png"; 
  public static final String JPEG = "jpeg"; 
  public static final String GIF = "gif"; 
  
  /**
   * Reads in gif image
   *
   * @param filename Absolute or relative path of the gif image to open.
   */
  private PlanarImage getGIFImage( String filename ) {
    // A null or empty path returns null without trying to load. An exception thrown while loading
    // is printed, and null is returned.
    if ( ( filename == null ) || 
         ( filename.equals( "" ) ) ) return null; 

    try {
      return JAI.create( "fileload", filename );
    }
    catch ( Exception ex ) {
      ex.printStackTrace();
    }

    return null;
  }  
  
  /**
   * Reads in jpeg image 
   *
   * @param filename Absolute or relative path of the jpg image to open.
   */
  private PlanarImage getJPGImage( String filename ) {
    // Same checks and the same fileload call as getGIFImage. The format named in the method does
    // not change the call.
    if ( ( filename == null ) || 
         ( filename.equals( "" ) ) ) return null; 
    
    try {
      return JAI.create( "fileload", filename );
    }    
    catch ( Exception ex ) {
      ex.printStackTrace();
    }
    
    return null;
  }
  
  /**
   * Reads in bmp image 
   *
   * @param filename Absolute or relative path of the bmp image to open.
   */
  private PlanarImage getBMPImage( String filename ) {
    // Same checks and the same fileload call as getGIFImage.
    if ( ( filename == null ) || 
         ( filename.equals( "" ) ) ) return null; 
    
    try {
      return JAI.create( "fileload", filename );
    }    
    catch ( Exception ex ) {
      ex.printStackTrace();
    }
    
    return null;
  }
  
  /**
   * Reads in image 
   *
   * @param filename Absolute or relative path of the image to open.
   */
  private PlanarImage readImage( String filename ) {
    // The generic reader used by composeImage and composeAuthImage for any input format.
    if ( ( filename == null ) || 
         ( filename.equals( "" ) ) ) return null; 
    
    try {
      return JAI.create( "fileload", filename );
    }    
    catch ( Exception ex ) {
      ex.printStackTrace();
    }
    
    return null;
  }
  
  public BufferedImage fromRenderedToBuffered(RenderedImage img) {
    // short cut
    if (img instanceof BufferedImage) {
      return (BufferedImage) img;
    }
  
    ColorModel cm = img.getColorModel();
    int w = img.getWidth();
    int h = img.getHeight();
    // The BufferedImage built at 529 wraps this raster, so copyData at 530 fills the returned
    // image's pixels.
    WritableRaster raster = cm.createCompatibleWritableRaster(w, h);
    boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
  
    Hashtable<String, Object> props = new Hashtable<String, Object>();
    // getPropertyNames can return null, which leaves the property table empty.
    String[] keys = img.getPropertyNames();
    if (keys!=null) {
      for (int i = 0; i < keys.length; i++) {
        props.put(keys[i], img.getProperty(keys[i]));
      }
    }
  
    BufferedImage ret = new BufferedImage(cm, raster, isAlphaPremultiplied, props);
    img.copyData(raster);
    return ret;
  }
  
  
  
  public void saveFile( PlanarImage img, String filename, int img_format ) throws Exception {
    
    // A null image or an empty path returns quietly without writing anything.
    if ( (img == null) || (filename == null) || (filename.equals("") ) ) {
      return ;
    }

    try {
      // Only the JPEG and BMP codes write a file. GIF or any other code falls through, writing
      // nothing and raising no error.
      switch ( img_format ) {
        case ImageFormat.JPEG : {
          JAI.create( "filestore", img, filename, "JPEG", null );
        } break;
        case ImageFormat.BMP : {
          JAI.create( "filestore", img, filename, "BMP", null );
        } break;
      }    
    } catch ( Exception ex ) {
      ex.printStackTrace();
      throw new Exception("ImageUtil.saveFile() have some problems ..." + ex.getMessage() );
    }
  }
  
  public void resizeImage( String img_file_source, int img_format_source, int new_width, int new_height, String img_file_target, int img_format_target ) 
      throws Exception{  
      
    // Only values of -1 or below are rejected, so zero sizes and unknown format codes get through.
    if ( ( img_file_source == null ) || 
         ( img_file_source.equals("") ) || 
         ( img_format_source <= -1 ) || 
         ( new_width <= -1 ) ||
         ( new_height <= -1 ) ||
         ( img_file_target == null ) || 
         ( img_file_target.equals("") ) ||  
         ( img_format_target <= -1 ) ) {
      throw new Exception( "ImageUtil.resizeImage() have some problems ... parameters are not valid!!" );
    }
    
    try { 
      
      
      // read in the source image
      PlanarImage ri = null;
      // An unknown source code leaves ri null. The getWidth call then throws, and the catch below
      // wraps the error in an Exception.
      switch ( img_format_source ) {
        case ImageFormat.GIF : {
          ri = getGIFImage( img_file_source );
        } break;      
        case ImageFormat.JPEG : {
          ri = getJPGImage( img_file_source );
        } break;
        case ImageFormat.BMP : {
          ri = getBMPImage( img_file_source );
        } break;      
      }    
      
      // The two axes get separate factors, so the aspect ratio is not kept. Resizing 800x600 to
      // 400x400 gives 0.5 and about 0.667.
      float sc_w = (float)new_width/(float)ri.getWidth();
      float sc_h = (float)new_height/(float)ri.getHeight();
      
      ParameterBlockJAI pb = new ParameterBlockJAI("scale"); 
      pb.addSource(ri);
      pb.setParameter("xScale", sc_w); 
      pb.setParameter("yScale", sc_h);
      pb.setParameter("xTrans", 0.0F);      
      pb.setParameter("yTrans", 0.0F); 
      pb.setParameter("interpolation", new InterpolationNearest()); 
      ri = JAI.create("scale", pb, null); 
      
      
      // The target code goes to saveFile, so a GIF target produces no file.
      saveFile( ri, img_file_target, img_format_target );
     
    } catch ( Exception ex ) {
    
      ex.printStackTrace();
      throw new Exception("ImageUtil.resizeImage() have some problems ..." + ex.getMessage() );
    }
  }  
  
  /**
   * Returns the scaled image instead of writing it. composeImage and composeAuthImage use this to
   * match sizes.
   */
  private PlanarImage resizeImage( PlanarImage img, int new_width, int new_height ) 
      throws Exception{  
      
    if ( ( img == null ) ||  
         ( new_width <= -1 ) ||
         ( new_height <= -1 ) 
       ) {
      throw new Exception( "ImageUtil.resizeImage() have some problems ... parameters are not valid!!" );
    }

    try { 
      
      // Each axis is stretched independently to the exact target size. For example, 200x100 to
      // 50x50 gives 0.25 and 0.5.
      float sc_w = (float)new_width/(float)img.getWidth();
      float sc_h = (float)new_height/(float)img.getHeight();
           
      ParameterBlockJAI pb = new ParameterBlockJAI("scale"); 
      pb.addSource(img);
      pb.setParameter("xScale", sc_w); 
      pb.setParameter("yScale", sc_h);
      pb.setParameter("xTrans", 0.0F);      
      pb.setParameter("yTrans", 0.0F); 
      pb.setParameter("interpolation", new InterpolationNearest()); 
      img = JAI.create("scale", pb, null); 
       
      return img;
      
    } catch ( Exception ex ) {
      ex.printStackTrace();
      throw new Exception("ImageUtil.resizeImage() have some problems ..." + ex.getMessage() );
    }
  }  
  
  public void resizeImage( String img_file_source, int new_width, int new_height, String img_file_target ) {
    // Invalid arguments skip the work without any error. Unlike the format-code overload,
    // ImageHandler.scaleToFit keeps the aspect ratio, so the output fits inside the box.
    if ( ( img_file_source != null ) && 
         ( !img_file_source.equals("") ) && 
         ( new_width > -1 ) &&
         ( new_height > -1 ) &&
         ( img_file_target != null ) &&
         ( !img_file_target.equals("") ) 
       ) {
       
      try { 
        ImageHandler ih = new ImageHandler();
        ih.loadImage( img_file_source );
        ih.scaleToFit(new_width, new_height);
        // The output is always JPEG, whatever the target file's extension.
        ih.saveImage( img_file_target, "JPEG" );
      } catch ( Exception ex ) {
        ex.printStackTrace();
      }
    }
    
  }
  
  public void composeImage( String img_file_bottom, int img_format_bottom,
                            String img_file_top, int img_format_top,
                            float alpha, 
                            String img_file_target, int img_format_target
                           ) 
    throws Exception
  {  
    // The check only rejects an alpha of 2 or more. AlphaComposite.getInstance also requires 0 to
    // 1 and throws otherwise, and the catch below wraps that error.
    if ( ( img_file_bottom == null ) || 
         ( img_file_bottom.equals("") ) || 
         ( img_format_bottom <= -1 ) || 
         ( img_file_top == null ) || 
         ( img_file_top.equals("") ) || 
         ( img_format_top <= -1 ) || 
         ( !( alpha < 2 ) ) || 
         ( img_file_target == null ) || 
         ( img_file_target.equals("") ) ||  
         ( img_format_target <= -1 )   ) {
      throw new Exception( "ImageUtil.composeImage() have some problems ... parameters are not valid!!" );
    }
    
    try {        
      // Both images load through readImage whatever their format codes.
      PlanarImage img_b = readImage( img_file_bottom );    
      PlanarImage img_t = readImage( img_file_top );    
      
      int width_b = img_b.getWidth();
      int height_b = img_b.getHeight();
      
      int width_t = img_t.getWidth();
      int height_t = img_t.getHeight();
      
      // The bottom image is stretched to the top's exact size, so the top drawn at (0,0) covers
      // it. For example, a 1024x768 bottom under an 800x600 top is scaled by 0.78125 on each axis.
      if( (width_b != width_t) || (height_b != height_t) ) {
        img_b = resizeImage( img_b, width_t, height_t );
      }
      
      AlphaComposite ac =  
          AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
      
      // The top is drawn over a writable copy of the bottom. alpha sets how much of the bottom
      // shows through.
      TiledImage ti = new TiledImage( img_b, false );         
      Graphics2D g2 = ti.createGraphics();      
      g2.setComposite(ac);      
      g2.drawImage( img_t.getAsBufferedImage(), 0, 0, null );
      g2.dispose();
        
      // Written through saveFile, so only JPEG and BMP target codes produce a file.
      saveFile( ti, img_file_target, img_format_target );
      
    } catch ( Exception ex ) {
      ex.printStackTrace();
      throw new Exception("ImageUtil.composeImage() have some problems ..." + ex.getMessage() );
    }
  }
  
  public byte[] composeAuthImage( String bg_file_name, String[] num_file_names, int img_format )
    throws Exception
  {  
    // The background must exist on disk, at least one digit file must be given, and img_format
    // must be 1 or more.
    if ( ( bg_file_name == null ) || 
         ( bg_file_name.equalsIgnoreCase("") ) || 
         ( !(new File( bg_file_name ).exists()) ) ||
         ( num_file_names == null ) || 
         ( num_file_names.length < 1 ) ||
         ( img_format < 1 )
       ) {
      throw new Exception( "ImageUtil.composeAuthImage() have some problems ... parameters are not valid!!" );
    }
    
    // Check if all number files exist
    boolean file_valid = true;
    // Once one file is missing, the later checks are skipped. A missing file throws before any
    // image is read.
    for ( int i=0; i<num_file_names.length; i++ ) {
      if ( file_valid ) {
        file_valid = new File( num_file_names[i] ).exists();
      }
    }
    if ( !file_valid ) {
      throw new Exception( "ImageUtil.composeAuthImage() have some problems ... parameters are not valid!!" );
    }
    
    try {      

      // Read in the background image
      PlanarImage bg_img = readImage( bg_file_name );
      
      // Get background image size
      int bg_height = bg_img.getHeight(); 
      int bg_width = bg_img.getWidth(); 
      
      // Get the size of each single number image
      int bg_single = bg_width/num_file_names.length;
      
      AlphaComposite ac =  
          AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
      TiledImage ti = new TiledImage( bg_img, false );         
      Graphics2D g2 = ti.createGraphics();      
      g2.setComposite(ac); 
            
      for ( int i=0; i<num_file_names.length; i++ ) {
        
        PlanarImage t_img = readImage( num_file_names[i] );    
      
        // Resize the image
        int width_t = t_img.getWidth();
        int height_t = t_img.getHeight();       
        // Each digit is stretched to its slot width and the full background height, so differing
        // aspect ratios are distorted.
        if( (bg_single != width_t) || (bg_height != height_t) ) {
          t_img = resizeImage( t_img, bg_single, bg_height );
        }
      
        // Slot i starts at x = bg_single*i; with 66-pixel slots that is 0, 66, 132.
        g2.drawImage( t_img.getAsBufferedImage(), bg_single*i, 0, null );
      }
      g2.dispose();
      
      ByteArrayOutputStream baos = 
        new ByteArrayOutputStream();
      
      // Only the JPEG and BMP codes encode. A GIF code passes validation but leaves the stream
      // empty, so a zero-length array is returned.
      switch ( img_format ) {
      
        case ImageFormat.JPEG : {
          JAI.create( "encode", ti, baos, "JPEG", null );
        } break;
        case ImageFormat.BMP : {
          JAI.create( "encode", ti, baos, "BMP", null );
        } break;        
      }
          
      baos.flush();
      byte[] b = baos.toByteArray();
      baos.close();
      
      return b;

    } catch ( Exception ex ) {
      ex.printStackTrace();
      throw new Exception("ImageUtil.composeAuthImage() have some problems ..." + ex.getMessage() );
    }
  }  
  
  
  /**
   * Using text for generate the security image
   * 
   * @param input 
   *  String image_text      - the text which you want to output to image, for example, "Super Handsome"
   *  int font_size          - the size of the text on the image
   *  int coordinate_x       - the position x of the text on the image
   *  int coordinate_y       - the position y of the text on the image
   *  String format_name     - the output format of the image, for example, png
   * 
   * @return byte array
   */
  public byte[] getTextImage(int width, int height, String image_text, int font_size, int coordinate_x, int coordinate_y, String format_name) {
    // Check parameters
    if ( width < 1 || height < 1 || image_text == null || font_size < 0.0f || format_name == null || format_name.equals("") ) {
      // Negative sizes, null text or an empty format name give null. A font size of 0 is allowed.
      return null;
    }
    try {
      
      // An RGB image, filled white, so that JPEG and BMP can be written as well as PNG.
      BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      // White is painted over the whole image first, so only the text is black.
      Graphics2D g2d = img.createGraphics();
      g2d.setPaint(Color.WHITE);
      g2d.fillRect(0, 0, width, height);
      g2d.setPaint(Color.BLACK);// Color of the text
      g2d.setFont(new Font("Serif", Font.BOLD, font_size));
      // The y coordinate is the text's baseline. Text placed outside width and height is clipped
      // without any error.
      g2d.drawString(image_text, coordinate_x, coordinate_y);
      g2d.dispose();

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // ImageIO.write returns false when no writer matches format_name. The stream then stays
      // empty, so an empty array is returned rather than null.
      ImageIO.write(img, format_name, out);
      
      return out.toByteArray();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Using texts for generate the security image
   * 
   * @param input 
   *  String[] image_texts   - the text array which you want to output to image, for example, {"Super", "Handsome"}
   *  int font_size          - the size of the text on the image
   *  int coordinate_x       - the position x of the text on the image
   *  int coordinate_y       - the position y of the text on the image
   *  String format_name     - the output format of the image, for example, png
   * 
   * @return byte array
   */
  public byte[] getTextsImage(int width, int height, String[] image_texts, int font_size, int coordinate_x, int coordinate_y, String format_name) {
    // Check parameters
    if ( width < 1 || height < 1 || image_texts == null || image_texts.length < 1 || font_size < 0.0f || format_name == null || format_name.equals("") ) {
      return null;
    }
    try {
      
      // Same white RGB background as getTextImage.
      BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = img.createGraphics();
      g2d.setPaint(Color.WHITE);
      g2d.fillRect(0, 0, width, height);
      g2d.setPaint(Color.BLACK);// Color of the text
      g2d.setFont(new Font("Serif", Font.BOLD, font_size));
      
      // Write the texts to the image
      for( String text : image_texts ) {
        // Every string is drawn at the same coordinates, so the texts overlap rather than flow.
        g2d.drawString(text, coordinate_x, coordinate_y);
      }

      g2d.dispose();

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // An unknown format name again yields an empty array.
      ImageIO.write(img, format_name, out);
      
      return out.toByteArray();
    } catch ( Exception e ) {
      e.printStackTrace();
    }
    return null;
  }
  
  
  public static void main(String[] args) {
    
    try {

      ImageUtil iu = new ImageUtil();
      
      // A demo call. The returned PNG bytes are discarded, and nothing is written to disk.
      iu.getTextImage(640, 1136, "Super Handsome Robin", 20, 0, 500, "png");
 
      System.out.println("Finish!!");
    } catch ( Exception ex ) {
      ex.printStackTrace();
    }
  }
  
}
