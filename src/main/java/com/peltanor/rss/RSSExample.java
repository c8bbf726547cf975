package com.peltanor.rss;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
* paints an RSS symbol into a PNG file: <br>
* <code>RSSExample FORMAT CODE FILE [COMPOSITE]</code> <br>
* FORMAT is one of RSS.FORMAT_* (0 to 6), CODE up to 13 digits and COMPOSITE "(AI)data(AI)data...".
*/
public class RSSExample
{
	public static void main(String[] args) throws Exception{
		if (args.length < 3){
			System.err.println("usage: RSSExample FORMAT(0-6) CODE(up to 13 digits) FILE.png [(AI)data...]");
			System.exit(2);
		}
		RSS rss = new RSS();
		rss.setRSSFormat(Integer.parseInt(args[0]));
		rss.code = args[1];
		if (args.length > 3)
			rss.secondaryCode = args[3];

		// room for the largest symbol, 100 modules wide and 44 composite rows over 70 modules,
		// with its text
		RImageCreator creator = new RImageCreator();
		BufferedImage image = (BufferedImage) creator.getImage(2*rss.leftMargin + 100*rss.X,
				2*rss.topMargin + 44*rss.barHeight2D + 70*rss.X + 20);
		rss.setSize(image.getWidth(), image.getHeight());
		try {
			rss.paint(creator.getGraphics());
		}
		catch (RuntimeException e){
			System.err.println("error: " + e);
			System.exit(1);
		}
		ImageIO.write(image, "png", new File(args[2]));
	}
}
