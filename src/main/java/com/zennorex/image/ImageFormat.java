package com.zennorex.image;

/**
 * Integer format codes shared by ImageUtil's format switches; the private constructor prevents
 * instances.
 */
public class ImageFormat {
	private ImageFormat() {}
	
	/**
	 * GIF Image format image_format=1 : GIF image format
	 */
	public static final int GIF = 1;
	/**
	 * JPEG Image format image_format=2 : JPEG image format
	 */
	public static final int JPEG = 2;
	/**
	 * BMP Image format section image_format=3 : BMP image format
	 */
	public static final int BMP = 3;

}
