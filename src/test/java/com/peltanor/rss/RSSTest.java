/*
 * Tests the RSS painter end to end. Each test builds an RSS with a format, a code and composite
 * data, paints it at X = 2 into a 400 by 400 image, then checks the result in one of two ways: it
 * samples the module rows back from the pixels and compares them exactly with expected strings, or
 * it decodes the image with ZXing's RSS-14 reader. Two tests subclass RSS to capture the text
 * handed to paintText. Bad input must throw NumberFormatException, or IllegalArgumentException
 * whose message says "too long".
 */
package com.peltanor.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.rss.RSS14Reader;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Test;

// Expected rows are taken from ../shared/reference/rows; a row is given once however tall it is.
public class RSSTest {
	/**
	 * The single row of the regular symbol, '1' for a dark module, with trailing light modules cut
	 * off as rows() does.
	 */
	static final String REGULAR_0001234567890 =
		"010101001000000001001111111000010111001011011110111001010110000101111111000111001100111101110101";
	// CC-A over the regular format, 4 columns: the 2D rows, the separator and the linear row
	static final List<String> COMPOSITE_21_12345 = Arrays.asList(
		"110110111011010000100000110100110011101100001001110100100001000111011101000011001100100011011000101",
		"110110110010001001111000010111011011110011001001100100100100001111000101111101000110111011001000101",
		"110110100011111011011110100100110000100011101001100110100100000100111101100111110100010011101000101",
		"000000000100010001111010000101010100100010010011011101000111001101101000000010101011010110001",
		"0000010010111011100001001110000000010111011011001000101110001100100101111111000001001010011101111101");
	// CC-A over the stacked formats, 2 columns, for code 5707049996228
	static final List<String> CC_A_2_COLUMNS = Arrays.asList(
		"01101100110111110100011101001000011110001010011110101001",
		"01101101110100010110000110001101011100011110011100101001",
		"01101101100111000100011010001111110001010111011101101001",
		"01101101000110001010001111101110111001001111011101001001",
		"01101001000111010000010111001001110111001000011101001101");
	/**
	 * Two elements of 20 letters each, more than CC-A holds, so a CC-B symbol is painted.
	 */
	static final String CC_B_DATA = "(21)ABCDEFGHIJKLMNOPQRST(10)ABCDEFGHIJKLMNOPQRST";

	// paints at X = 2, the 2D rows 2 modules high, into an image with room for any symbol
	static BufferedImage paint(RSS rss){
		// Each module is 2 pixels wide, and rows() samples every X-th pixel.
		rss.X = 2;
		// At X = 2, 4 pixels make each 2D row 2 modules high.
		rss.barHeight2D = 4;
		BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		rss.setSize(400, 400);
		rss.paint(image.getGraphics());
		return image;
	}

	static RSS rss(int format, String code, String composite){
		RSS rss = new RSS();
		rss.setRSSFormat(format);
		rss.code = code;
		rss.secondaryCode = composite;
		return rss;
	}

	// the module rows from the top margin down to the text, each row once
	static List<String> rows(RSS rss){
		BufferedImage image = paint(rss);
		List<String> rows = new ArrayList<String>();
		// Scans from the top margin down to currentY, which after paint is the bottom of the bars,
		// so the text is never sampled.
		for (int y=rss.topMargin; y<rss.currentY; y++){
			String row = "";
			// Samples the left pixel of each module; a blue channel below 128 counts as dark.
			for (int x=rss.leftMargin; x<image.getWidth(); x+=rss.X)
				row += (image.getRGB(x, y) & 0xff) < 128 ? "1" : "0";
			// Trailing light modules are dropped, so rows compare the same whatever the image
			// width.
			row = row.replaceAll("0+$", "");
			// Consecutive equal pixel rows collapse into one, so a row 13 modules high appears
			// once, and row heights do not show in the result.
			if (rows.isEmpty() || !rows.get(rows.size()-1).equals(row))
				rows.add(row);
		}
		return rows;
	}

	static String read(BufferedImage image) throws Exception{
		int w = image.getWidth(), h = image.getHeight();
		// getRGB fills an array row by row, with a scan width of w.
		RGBLuminanceSource source = new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w));
		// trying harder scans every row, not only those near the middle
		return new RSS14Reader().decode(new BinaryBitmap(new HybridBinarizer(source)),
				Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
	}

	@Test
	public void regularIsReadBackWithItsText() throws Exception{
		final List<String> texts = new ArrayList<String>();
		// Records each text passed to paintText, then still paints it.
		RSS rss = new RSS(){
			protected void paintText(Graphics g, String text, int x, int y){
				texts.add(text);
				super.paintText(g, text, x, y);
			}
		};
		rss.code = "0001234567890";
		// The reader returns 14 digits: the check digit of 0001234567890 is 5, since the weighted
		// sum from the right is 85 and (10 - 85 % 10) % 10 = 5.
		assertEquals("00012345678905", read(paint(rss)));
		assertEquals(Arrays.asList("(01)00012345678905"), texts);
		assertEquals(Arrays.asList(REGULAR_0001234567890), rows(rss));
		// The same rule applied to 2012345678901 gives a weighted sum of 104, so the check digit
		// is 6.
		assertEquals("20123456789016", read(paint(rss(RSS.FORMAT_REGULAR, "2012345678901", ""))));
	}

	@Test
	public void truncatedHasTheRegularRows13ModulesHigh(){
		RSS rss = rss(RSS.FORMAT_TRUNCATED, "0001234567890", "");
		assertEquals(Arrays.asList(REGULAR_0001234567890), rows(rss));
		// 13 modules at X = 2 make 26 pixels from the top margin to the bottom of the bars.
		assertEquals(13*rss.X, rss.currentY - rss.topMargin);
	}

	@Test
	public void stackedRows(){
		RSS rss = rss(RSS.FORMAT_STACKED, "6834497869073", "");
		assertEquals(Arrays.asList(
			"0100000010100111010011111000000101110111010010001",
			"0000010101011000101000000101110010101010101101",
			"10101111001001110101111111100011010100001110000101"), rows(rss));
		// rows 5 and 7 modules high around a one-module separator
		assertEquals(13*rss.X, rss.currentY - rss.topMargin);
		// The omnidirectional layout adds a checkered row between two separator rows, giving five
		// distinct rows.
		assertEquals(Arrays.asList(
			"0100000010100111010011111000000101110111010010001",
			"0000111101011000101000000101010010001000101101",
			"0000010101010101010101010101010101010101010101",
			"0000000011011000101000000001010010101111000111",
			"10101111001001110101111111100011010100001110000101"),
			rows(rss(RSS.FORMAT_STACKED_OMNIDIRECTIONAL, "6834497869073", "")));
	}

	@Test
	public void compositeOverRegularAndTruncated(){
		// Truncated matches regular here because rows() hides height differences.
		assertEquals(COMPOSITE_21_12345, rows(rss(RSS.FORMAT_REGULAR, "0001234567890", "(21)12345")));
		assertEquals(COMPOSITE_21_12345, rows(rss(RSS.FORMAT_TRUNCATED, "0001234567890", "(21)12345")));
	}

	@Test
	public void compositeOverStackedFormats(){
		// Arrays.asList returns a fixed-size list, so the shared rows are copied before the linear
		// rows are appended.
		List<String> stacked = new ArrayList<String>(CC_A_2_COLUMNS);
		stacked.addAll(Arrays.asList(
			"0000100011100100001000010101010010110011111001",
			"0101011100011011110011100000000101001100000110101",
			"0000001011100101001000010111101010110011111001",
			"10101101000011100101111111000111011011000001101101"));
		assertEquals(stacked, rows(rss(RSS.FORMAT_STACKED, "5707049996228", "(21)12345")));

		List<String> omnidirectional = new ArrayList<String>(CC_A_2_COLUMNS);
		omnidirectional.addAll(Arrays.asList(
			"0000100011100100001000010101010010110011111001",
			"0101011100011011110011100000000101001100000110101",
			"0000100011100100001000010101010010110011111001",
			"0000010101010101010101010101010101010101010101",
			"0000001011110001101000000010100010010011111001",
			"10101101000011100101111111000111011011000001101101"));
		assertEquals(omnidirectional, rows(rss(RSS.FORMAT_STACKED_OMNIDIRECTIONAL, "5707049996228", "(21)12345")));
	}

	@Test
	public void ccBWhereCcAIsTooSmall(){
		// 4 columns, 15 rows; the first row holds 920 and 901
		List<String> rows = rows(rss(RSS.FORMAT_REGULAR, "0001234567890", CC_B_DATA));
		// 15 CC-B rows plus the separator and the linear row.
		assertEquals(17, rows.size());
		assertEquals("110111010011101111101110100100000100001000101011000100101001100110000001110101001110000011011101001", rows.get(0));
		assertEquals("110100001010011110100000100110111110001001001011011100110011111101101001010000110111110011010000101", rows.get(14));
		// The separator and the linear row are the same as under the short CC-A data.
		assertEquals(COMPOSITE_21_12345.subList(3, 5), rows.subList(15, 17));

		// 2 columns, 23 rows
		rows = rows(rss(RSS.FORMAT_STACKED, "0001234567890", CC_B_DATA));
		// 23 2D rows plus the 4 rows of the stacked linear symbol.
		assertEquals(27, rows.size());
		assertEquals("01110011010100000011100101101100111111011001011110100101", rows.get(0));
		assertEquals("01100110110110101101110000001110100100011100011011001101", rows.get(22));

		// 42 bytes, a multiple of 6: 924 follows 920
		rows = rows(rss(RSS.FORMAT_STACKED, "0001234567890", "(21)aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa"));
		// 26 2D rows plus the 4 stacked rows.
		assertEquals(30, rows.size());
		assertEquals("01100101000100000011100101101000001111001010011000101001", rows.get(0));
		assertEquals("01101100010100011000110010001111011010001110011101110101", rows.get(25));
	}

	@Test
	public void laterFormatsPaintAsRegularAndTextCanBeReplaced(){
		// Every format from LIMITED to EXPANDED_STACKED gives the same rows as the regular
		// composite.
		for (int format=RSS.FORMAT_LIMITED; format<=RSS.FORMAT_EXPANDED_STACKED; format++)
			assertEquals(COMPOSITE_21_12345, rows(rss(format, "0001234567890", "(21)12345")));

		final List<String> texts = new ArrayList<String>();
		RSS rss = new RSS(){
			// Does not call super, so only the text is recorded and nothing is drawn.
			protected void paintText(Graphics g, String text, int x, int y){
				texts.add(text);
			}
		};
		rss.code = "1";
		// humanReadableCode takes the place of the default text.
		rss.humanReadableCode = "item 1";
		paint(rss);
		assertEquals(Arrays.asList("item 1"), texts);
	}

	@Test
	public void badDataIsRefused(){
		// Both an empty code and one holding a letter must fail as numbers.
		for (String code : new String[] {"", "12a"}){
			try {
				paint(rss(RSS.FORMAT_REGULAR, code, ""));
				fail(code);
			}
			catch (NumberFormatException e){
			}
		}
		try {
			// 200 letters are more than the largest CC-B symbol holds.
			paint(rss(RSS.FORMAT_REGULAR, "1", "(21)" + new String(new char[200]).replace('\0', 'a')));
			fail();
		}
		catch (IllegalArgumentException e){
			assertTrue(e.getMessage(), e.getMessage().contains("too long"));
		}
	}

	@Test
	public void exampleWritesAReadablePng() throws Exception{
		File file = File.createTempFile("rss", ".png");
		file.deleteOnExit();
		// Format 0 is the regular symbol, which the RSS-14 reader decodes; an error inside main
		// would call System.exit and end the test JVM.
		RSSExample.main(new String[] {"0", "0001234567890", file.getPath()});
		assertEquals("00012345678905", read(ImageIO.read(file)));
	}
}
