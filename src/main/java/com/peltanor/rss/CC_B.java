package com.peltanor.rss;

/**
* the CC-B composite component, painted where the data is too long for CC-A: MicroPDF417 rows of
* 2 or 4 codewords, the data in byte compaction.
*/
class CC_B extends CC_A {
	// rows, error correction codewords, first row's left, center and right pattern numbers
	private static final int [][] VARIANTS2 = {
		{17,10,36,0,36},{20,11,19,0,19},{23,13,9,0,17},{26,15,27,0,35}
	};
	private static final int [][] VARIANTS4 = {
		{10,16,15,15,15},{12,18,25,25,25},{15,21,37,37,37},{20,26,1,17,33},
		{26,32,1,9,17},{32,38,21,29,37},{38,44,15,31,47},{44,50,1,25,49}
	};

	public int[][] paintPDF417() {
		int [][] variants = PDFColumns==2 ? VARIANTS2 : VARIANTS4;
		// a variant holds m data codewords after the 920 and 924/901 ones: each 5 of them carry
		// 6 bytes, each one left a byte
		int [] sizes = new int[variants.length];
		for(int i=0;i<variants.length;i++) {
			int m = variants[i][0]*PDFColumns - variants[i][1] - 2;
			sizes[i] = 8*((m/5)*6 + m%5);
		}

		byte [] bit_buf = new byte[BIT_BUFFER_LENGTH];
		RSSUtil rssUtil = new RSSUtil();
		rssUtil.CCSizes = sizes;
		int variant = rssUtil.pack(code, bit_buf, 0);
		if(variant >= variants.length)
			throw new IllegalArgumentException("composite data too long: it does not fit the largest CC-B symbol");

		PDFRows = variants[variant][0];
		int bytes = sizes[variant]/8;
		int [] cwords = new int[PDFRows*PDFColumns];
		int n = 0;
		cwords[n++] = 920;
		cwords[n++] = bytes%6==0 ? 924 : 901;
		int i = 0;
		// each 6 bytes, a 48-bit number, as 5 base 900 codewords, the most significant first
		for(; i+6<=bytes; i+=6) {
			long value = 0;
			for(int j=0;j<6;j++) value = (value << 8) | (bit_buf[i+j] & 0xff);
			for(int j=4;j>=0;j--) {
				cwords[n+j] = (int)(value%900);
				value /= 900;
			}
			n += 5;
		}
		for(; i<bytes; i++) cwords[n++] = bit_buf[i] & 0xff;
		ReedSolomon(cwords, n, variants[variant][1]);

		// the rows are as wide as CC-A's of the same columns
		return paintRows(cwords, PDFColumns==2 ? 55 : 99, variants[variant][2], variants[variant][3], variants[variant][4]);
	}
}
