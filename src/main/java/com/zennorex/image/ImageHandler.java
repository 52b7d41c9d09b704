/*
 * Keeps one JAI image in the field img and changes it step by step. loadImage fills img. scale,
 * rotate, overlay and overlayText each build a new image from the current one and assign it back
 * to img. saveImage and getCurrentImage read img out. img starts null, so loadImage must run
 * before any other instance method. Scaling and rotation use nearest-neighbour interpolation, and
 * overlays draw into a TiledImage built from img under an AlphaComposite.
 */
package com.zennorex.image;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.media.jai.InterpolationNearest;
import javax.media.jai.JAI;
import javax.media.jai.ParameterBlockJAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.TiledImage;

public class ImageHandler {
	
	public static final int OVERLAY_TOP_LEFT = 2;
	public static final int OVERLAY_TOP_RIGHT = 4;
	public static final int OVERLAY_CENTER = 8;
	public static final int OVERLAY_BOTTOM_LEFT = 16;
	public static final int OVERLAY_BOTTOM_RIGHT = 32;

	/**
	 * The current image, reassigned by every transform so that calls chain. For example, scale
	 * then rotate rotates the scaled result.
	 */
	PlanarImage img;

	public void scale(float amount) {
		// The same factor on both axes keeps the aspect ratio. For example, amount 0.5 on an
		// 800x600 image gives 400x300.
		ParameterBlockJAI pb = new ParameterBlockJAI("scale");
		pb.addSource(img);
		pb.setParameter("xScale", amount);
		pb.setParameter("yScale", amount);
		pb.setParameter("xTrans", 0.0f);
		pb.setParameter("yTrans", 0.0f);
		pb.setParameter("interpolation", new InterpolationNearest());

		img = JAI.create("scale", pb, null);
	}

	public void scaleX(float width) {
		// The factor comes from the target width alone and is applied to both axes. For example,
		// width 400 on an 800x600 image gives 0.5, so the result is 400x300.
		float scaleFactor = width / img.getWidth();
		scale(scaleFactor);
	}

	public void scaleY(float height) {
		float scaleFactor = height / img.getHeight();
		scale(scaleFactor);
	}

	public void scaleToFit(int width, int height) {
		float wRatio = (float) width / (float) img.getWidth();
		float hRatio = (float) height / (float) img.getHeight();

		// Scaling by the smaller ratio makes both sides fit inside the box. For an 800x600 image
		// and a 400x400 box, wRatio is 0.5 and hRatio is about 0.667, so scaleX(400) runs and
		// gives 400x300. When the ratios are equal, the height branch is taken.
		if (wRatio >= hRatio)
			this.scaleY(height);
		else
			this.scaleX(width);
	}

	public void loadImage(String filepath) {
		img = JAI.create("fileload", filepath);
	}

	public void saveImage(String filepath) {
		// A path-only save always writes JPEG.
		saveImage(filepath, "JPEG");
	}

	public void saveImage(String filepath, String type) {
		// The JAI filestore operator writes img under the given format name, with no encode
		// parameters.
		JAI.create("filestore", img, filepath, type, null);
	}

	public void rotate(float radians) {
		ParameterBlockJAI pb = new ParameterBlockJAI("rotate");
		pb.addSource(img);
		// Rotation is about the image centre, and the angle is in radians, which degreesToRadians
		// can supply.
		pb.setParameter("xOrigin", img.getWidth() / 2.0f);
		pb.setParameter("yOrigin", img.getHeight() / 2.0f);
		pb.setParameter("angle", radians);
		pb.setParameter("interpolation", new InterpolationNearest());

		img = JAI.create("rotate", pb, null);
	}

	public static float degreesToRadians(float degrees) {
		// For example, 90 degrees gives about 1.5708, and 180 gives about 3.1416.
		return (float) (degrees * Math.PI / 180.0f);
	}

	/**
	 * The file is loaded with JAI fileload and converted to a BufferedImage, so both overloads
	 * share one placement path.
	 */
	public void overlay(String filepath, float alpha, int align) {
		BufferedImage bi = JAI.create("fileload", filepath).getAsBufferedImage();
		overlay(bi, alpha, align);
	}

	public void overlay(BufferedImage bi, float alpha, int align) {
		AlphaComposite ac = AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, alpha);

		// overX and overY are the top-left of the overlay. With an 800x600 image at origin 0 and a
		// 100x50 overlay, bottom right gives (700,550) and centre gives (350,275).
		// OVERLAY_TOP_LEFT and any unknown align value fall through to (0,0).
		int overX, overY;
		if (align == OVERLAY_BOTTOM_RIGHT) {
			overX = img.getMaxX() - bi.getWidth();
			overY = img.getMaxY() - bi.getHeight();
		} else if (align == OVERLAY_BOTTOM_LEFT) {
			overX = 0;
			overY = img.getMaxY() - bi.getHeight();
		} else if (align == OVERLAY_TOP_RIGHT) {
			overX = img.getMaxX() - bi.getWidth();
			overY = 0;
		} else if (align == OVERLAY_CENTER) {
			overX = img.getWidth() / 2 - bi.getWidth() / 2;
			overY = img.getHeight() / 2 - bi.getHeight() / 2;
		} else {
			overX = 0;
			overY = 0;
		}

		// Drawing needs a writable TiledImage built from img. The composite's alpha blends the
		// overlay onto it, and the result replaces img.
		TiledImage ti = new TiledImage(img, false);
		Graphics2D g2 = ti.createGraphics();
		g2.setComposite(ac);
		g2.drawImage(bi, overX, overY, null);
		g2.dispose();

		img = ti;
	}

	public void overlayText(String text, float alpha, int align, Font f,
			Color col) {
		TiledImage ti = new TiledImage(img, false);
		Graphics2D g2 = ti.createGraphics();

		AlphaComposite ac = AlphaComposite.getInstance(
				AlphaComposite.SRC_OVER, alpha);

		FontRenderContext frc = g2.getFontRenderContext();
		// The TextLayout bounds are measured from the text's baseline origin, so rect.getY() is
		// usually negative. The bounds size drives the alignment below.
		TextLayout layout = new TextLayout(text, f, frc);
		Rectangle2D rect = layout.getBounds();

		int overX, overY;
		if (align == OVERLAY_BOTTOM_RIGHT) {
			overX = img.getMaxX() - (int) rect.getWidth();
			// overX and overY are the left and top of the text's bounds; drawString below moves them to
			// the text's origin and baseline.
			overY = img.getMaxY() - (int) rect.getHeight();
		} else if (align == OVERLAY_BOTTOM_LEFT) {
			overX = 0;
			overY = img.getMaxY() - (int) rect.getHeight();
		} else if (align == OVERLAY_TOP_RIGHT) {
			overX = img.getMaxX() - (int) rect.getWidth();
			overY = 0;
		} else if (align == OVERLAY_CENTER) {
			overX = img.getWidth() / 2 - (int) rect.getWidth() / 2;
			overY = img.getHeight() / 2 - (int) rect.getHeight() / 2;
		} else {
			overX = 0;
			overY = 0;
		}
		g2.setComposite(ac);
		g2.setFont(f);
		g2.setColor(col);
		// Subtracting the bounds offset puts the text's visual top-left at (overX, overY). For
		// example, with rect.getY() of -15 and overY of 580, the baseline lands at y 595.
		g2.drawString(text, overX - (float) rect.getX(), overY - (float) rect.getY());
		g2.dispose();
		img = ti;
	}

	public BufferedImage getCurrentImage() {
		// Hands the current image to AWT callers. Any earlier transforms are already part of it.
		return img.getAsBufferedImage();
	}

	public static void main(String[] args) {
		// A demo run on fixed file paths: load, halve the size, save as JPEG.
		ImageHandler ih = new ImageHandler();
		ih.loadImage("c:\\aa.jpg");
		ih.scale(.5f);
		ih.saveImage("c:\\bb.jpg");
		System.out.println("Done!\n");
	}

	
}
