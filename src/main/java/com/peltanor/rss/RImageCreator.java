/*
 * Creates a square indexed-colour BufferedImage as wide as the larger requested side and keeps its
 * Graphics; getGraphics returns null before getImage.
 */
package com.peltanor.rss;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

class RImageCreator {

	public Graphics g;

	// some needed stuff to paint
	private Image image;

	public RImageCreator() {
	}

	public Image getImage(int w, int h) {
		int s;
		s = w;
		if (h > w)
			s = h;
		image = new BufferedImage(s, s, BufferedImage.TYPE_BYTE_INDEXED);
		g = ((BufferedImage) image).createGraphics();
		return image;

	}

	public Graphics getGraphics() {
		return g;
	}

}
