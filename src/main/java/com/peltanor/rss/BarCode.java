package com.peltanor.rss;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.util.Arrays;

/**
* base class of the bar codes: the settings a symbol is painted with, the bar map helpers
* and the text under the bars. <br>
* A bar map is an <code>int[rows][modules]</code> holding <code>WHITE</code> or <code>BLACK</code>
* cells; it is painted with one <code>X</code> wide rectangle for each dark cell.
*/
public class BarCode extends Canvas
{
	public static final int EMPTY = 0;
	public static final int WHITE = 0;
	public static final int BLACK = 1;

	public int barType = 0;
	// width of one module, pixels
	public int X = 1;
	// height of the bars, pixels
	public int barHeight = 0;
	// height of one row of the 2D composite component, pixels
	public int barHeight2D = 2;
	public int leftMargin = 10;
	public int topMargin = 10;
	// where painting stands: after paint, currentY is the bottom of the bars
	public int currentX = 0;
	public int currentY = 0;
	// the data to encode
	public String code = "";
	// the composite component's data, "(AI)data(AI)data...", or "" for none
	public String secondaryCode = "";
	// the text painted under the bars; null paints the default text
	public String humanReadableCode = null;
	public Color barColor = Color.black;

	public BarCode(){
		setBackground(Color.white);
	}

	/**
	 * paints the whole symbol. An error in the data, e.g. a code that is not a number, is thrown.
	 */
	public void paint(Graphics g){
		try {
			paintBarcode(g);
		}
		catch (RuntimeException e){
			throw e;
		}
		catch (Exception e){
			throw new RuntimeException(e);
		}
	}

	// fills the component's size with its background
	protected void paintBarcode(Graphics g) throws Exception{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	// paints text with its top at y
	protected void paintText(Graphics g, String text, int x, int y){
		g.setColor(barColor);
		g.drawString(text, x, y + g.getFontMetrics().getAscent());
	}

	// GS1 mod 10 check digit of a digit string, the rightmost digit weighted 3
	protected String UPCEANCheck(String s){
		int sum = 0;
		for (int i=0; i<s.length(); i++)
			sum += (s.charAt(s.length()-1-i) - '0') * (i%2 == 0 ? 3 : 1);
		return String.valueOf((10 - sum%10) % 10);
	}

	public static int[][] createBarMap(int width, int rows, int value){
		int [][] map = new int [rows][width];
		for (int i=0; i<rows; i++)
			Arrays.fill(map[i], value);
		return map;
	}

	// sets width cells of row y from column x; returns width
	public static int addBarMap(int [][] map, int x, int y, int width, boolean dark){
		Arrays.fill(map[y], x, x+width, dark ? BLACK : WHITE);
		return width;
	}

	// paints the first rows of the map, each rowHeight pixels high
	public static void renderBarMap(Graphics g, int x, int y, int [][] map, int rowHeight, int rows, int X, Color color){
		int [] heights = new int [rows];
		Arrays.fill(heights, rowHeight);
		renderBarMap(g, x, y, map, heights, rows, X, 0, 0, color);
	}

	// paints the first rows of the map at the given row heights, shifted by offsetX and offsetY pixels
	public static void renderBarMap(Graphics g, int x, int y, int [][] map, int [] heights, int rows, int X, int offsetX, int offsetY, Color color){
		g.setColor(color);
		y += offsetY;
		for (int r=0; r<rows; r++){
			for (int c=0; c<map[r].length; c++)
				if (map[r][c] == BLACK)
					g.fillRect(x + offsetX + c*X, y, X, heights[r]);
			y += heights[r];
		}
	}
}
