package com.peltanor.rss;

import com.google.zxing.pdf417.PDF417Common;

/**
* base class of the 2D composite components: the data, the symbol's size and the PDF417 codeword
* patterns.
*/
class CC {
	// PDF417_BITS[cluster/3][codeword]: the 17 modules of a codeword in cluster 0, 3 or 6, the first
	// module in bit 16
	static final int [][] PDF417_BITS = new int [3][929];
	static {
		for (int pattern : PDF417Common.SYMBOL_TABLE){
			String w = toXSecuence(pattern);
			// the cluster of a pattern is (b1 - b2 + b3 - b4 + 9) % 9 over its four bar widths
			int cluster = (w.charAt(0) - w.charAt(2) + w.charAt(4) - w.charAt(6) + 9) % 9;
			PDF417_BITS[cluster/3][PDF417Common.getCodeword(pattern)] = pattern;
		}
	}

	public String code = "";
	public int PDFColumns = 0;
	public int PDFRows = 0;
	// next column and row of the map to paint
	protected int currentX = 0;
	protected int currentY = 0;

	public void setCode(String c){
		code = c;
	}

	// the widths of the 8 elements of a 17-module pattern, e.g. "31111136"
	static String toXSecuence(int pattern){
		String widths = "";
		int width = 1;
		for (int bit=16; bit>0; bit--){
			if (((pattern >> bit) & 1) == ((pattern >> (bit-1)) & 1))
				width++;
			else {
				widths += width;
				width = 1;
			}
		}
		return widths + width;
	}

	// writes elements of the given colours ('b' dark, 'w' light) and widths (digits) into row y of
	// the map from column x; returns the modules written
	protected int paintCharWithHeight(int [][] map, String colours, String widths, int x, int y){
		int modules = 0;
		for (int i=0; i<colours.length(); i++)
			modules += BarCode.addBarMap(map, x+modules, y, widths.charAt(i)-'0', colours.charAt(i) == 'b');
		return modules;
	}
}
