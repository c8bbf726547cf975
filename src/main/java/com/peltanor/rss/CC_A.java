/*
 * Builds the bar/space module map of a small PDF417-style symbol with 2, 3 or 4 codeword columns.
 * paintPDF417 packs the inherited code into a bit buffer through RSSUtil and hands the job to CC_B
 * when the returned size index is too large for the column count. Otherwise it converts the bits
 * to base-928 codewords with encode928, appends Reed-Solomon check words over GF(929) and paints
 * the rows through paintRows. The size index selects the data and check counts and a format, and
 * that format's entry in configurations gives the row count. initWeights must fill weights before
 * encode928 runs; decode928 turns codewords back into bits.
 */
package com.peltanor.rss;

class CC_A extends CC {
	private static final int CODEWORD_CAPACITY = 197; 
	/**
	 * Byte length of the buffer that pack fills, so it holds 1184 bits.
	 */
	protected static final int BIT_BUFFER_LENGTH = 148; 

	private static final int KIND_0 = 0; 
	private static final int KIND_1 = 1; 
	private static final int KIND_2 = 2; 
	private static final int KIND_3 = 3; 

	/**
	 * Row indexes into configurations; for example FORMAT_2X5=0 selects {2,5,10,4}, which is two
	 * columns by five rows.
	 */
	public static int  FORMAT_2X5=0;
	public static int  FORMAT_2X6=1;
	public static int  FORMAT_2X7=2;
	public static int FORMAT_2X8=3;
	public static int FORMAT_2X9=4;
	public static int FORMAT_2X10=5;
	public static int FORMAT_2X12=6;		
	public static int FORMAT_3X4=7;
	public static int FORMAT_3X5=8;
	public static int FORMAT_3X6=9;
	public static int FORMAT_3X7=10;
	public static int FORMAT_3X8=11;
	public static int FORMAT_4X3=12;
	public static int FORMAT_4X4=13;
	public static int FORMAT_4X5=14;
	public static int FORMAT_4X6=15;
	public static int FORMAT_4X7=16;
	
	/**
	 * Parallel per-size arrays: for size index 0 with four columns there are 8 data and 4 check
	 * codewords in FORMAT_4X3, whose configurations row has 12 = 8 + 4 codewords.
	 */
	public static int [] dataCw4={8,11,14,17,20};
	public static int []  eccCw4={4,5,6,7,8};
	public static int [] configurations4={FORMAT_4X3,FORMAT_4X4,FORMAT_4X5,FORMAT_4X6,FORMAT_4X7};

	public static int [] dataCw3={8,10,12,14,17};
	public static int []  eccCw3={4,5,6,7,7};
	public static int[]   configurations3={FORMAT_3X4,FORMAT_3X5,FORMAT_3X6,FORMAT_3X7,FORMAT_3X8};

	public static int [] dataCw2={6,8,9,11,12,14,17};
	public static int []  eccCw2={4,4,5,5,6,6,7};
	public static int []  configurations2={FORMAT_2X5,FORMAT_2X6,FORMAT_2X7,FORMAT_2X8,FORMAT_2X9,FORMAT_2X10,FORMAT_2X12};

	/**
	 * Assigned by paintPDF417 from the 2-, 3- or 4-column tables and indexed by the size index
	 * that pack returns.
	 */
	public int [] dataCw;
	public int [] eccCw;
	public int [] CCSizes=null;
	public int [] cwConfigurations;

	/**
	 * Stays -1 until paintPDF417 picks a FORMAT_ value, which is then the row index into
	 * configurations.
	 */
	protected int selectedConfiguration=-1;
	/**
	 * Row n-1 is pattern number n, then six element widths for the left/right row pattern, then
	 * six for the center pattern; each group of six sums to 10 modules.
	 */
	int [][]patterns={
		{ 1,2, 2, 1, 3, 1, 1	, 1, 1	, 2, 2, 3, 1 }	,
		{ 2,3, 1, 1, 3, 1, 1	, 1, 2	, 1, 2, 3, 1 }	,
		{ 3,3, 1, 2, 2, 1, 1	, 1, 2	, 2, 1, 3, 1 }	,
		{ 4,2, 2, 2, 2, 1, 1	, 1, 3	, 1, 1, 3, 1 }	,
		{ 5,2, 1, 3, 2, 1, 1	, 1, 3	, 1, 2, 2, 1 }	,
		{ 6,2, 1, 4, 1, 1, 1	, 1, 3	, 2, 1, 2, 1 }	,
		{ 7,2, 2, 3, 1, 1, 1	, 1, 4	, 1, 1, 2, 1 }	,
		{ 8,3, 1, 3, 1, 1, 1	, 1, 4	, 1, 2, 1, 1 }	,
		{ 9,3, 2, 2, 1, 1, 1	, 1, 4	, 2, 1, 1, 1 }	,
		{ 10,4, 1, 2, 1, 1, 1	, 1, 3	, 3, 1, 1, 1 }	,
		{ 11,4, 2, 1, 1, 1, 1	, 1, 3	, 2, 2, 1, 1 }	,
		{ 12,3, 3, 1, 1, 1, 1	, 1, 3	, 1, 3, 1, 1 }	,
		{ 13,2, 4, 1, 1, 1, 1	, 1, 2	, 2, 3, 1, 1 }	,
		{ 14,2, 3, 2, 1, 1, 1	, 1, 2	, 3, 2, 1, 1 }	,
		{ 15,2, 3, 1, 2, 1, 1	, 1, 2	, 4, 1, 1, 1 }	,
		{ 16,3, 2, 1, 2, 1, 1	, 1, 1	, 5, 1, 1, 1 }	,
		{ 17,4, 1, 1, 2, 1, 1	, 1, 1	, 4, 2, 1, 1 }	,
		{ 18,4, 1, 1, 1, 2, 1	, 1, 1	, 4, 1, 2, 1 }	,
		{ 19,4, 1, 1, 1, 1, 2	, 1, 2	, 3, 1, 2, 1 }	,
		{ 20,3, 2, 1, 1, 1, 2	, 1, 2	, 3, 1, 1, 2 }	,
		{ 21,3, 1, 2, 1, 1, 2	, 1, 2	, 2, 2, 1, 2 }	,
		{ 22,3, 1, 1, 2, 1, 2	, 1, 2	, 2, 2, 2, 1 }	,
		{ 23,3, 1, 1, 2, 2, 1	, 1, 2	, 1, 3, 2, 1 }	,
		{ 24,3, 1, 1, 1, 3, 1	, 1, 2	, 1, 4, 1, 1 }	,
		{ 25,3, 1, 1, 1, 2, 2	, 1, 1	, 2, 4, 1, 1 }	,
		{ 26,3, 1, 1, 1, 1, 3	, 1, 1	, 3, 3, 1, 1 }	,
		{ 27,2, 2, 1, 1, 1, 3	, 1, 1	, 3, 2, 2, 1 }	,
		{ 28,2, 2, 1, 1, 2, 2	, 1, 1	, 3, 2, 1, 2 }	,
		{ 29,2, 2, 1, 1, 3, 1	, 1, 1	, 3, 1, 2, 2 }	,
		{ 30,2, 2, 1, 2, 2, 1	, 1, 2	, 2, 1, 2, 2 }	,
		{ 31,2, 2, 2, 1, 2, 1	, 1, 3	, 1, 1, 2, 2 }	,
		{ 32,3, 1, 2, 1, 2, 1	, 1, 3	, 1, 1, 1, 3 }	,
		{ 33,3, 2, 1, 1, 2, 1	, 1, 2	, 2, 1, 1, 3 }	,
		{ 34,2, 3, 1, 1, 2, 1	, 1, 1	, 3, 1, 1, 3 }	,
		{ 35,2, 3, 1, 1, 1, 2	, 1, 1	, 2, 2, 1, 3 }	,
		{ 36,2, 2, 2, 1, 1, 2	, 1, 1	, 2, 2, 2, 2 }	,
		{ 37,2, 1, 3, 1, 1, 2	, 1, 1	, 2, 3, 1, 2 }	,
		{ 38,2, 1, 2, 2, 1, 2	, 1, 1	, 2, 3, 2, 1 }	,
		{ 39,2, 1, 2, 2, 2, 1	, 1, 1	, 1, 4, 2, 1 }	,
		{ 40,2, 1, 2, 1, 3, 1	, 1, 1	, 1, 3, 3, 1 }	,
		{ 41,2, 1, 2, 1, 2, 2	, 1, 1	, 1, 3, 2, 2 }	,
		{ 42,2, 1, 2, 1, 1, 3	, 1, 1	, 1, 2, 3, 2 }	,
		{ 43,2, 1, 1, 2, 1, 3	, 1, 1	, 1, 2, 2, 3 }	,
		{ 44,2, 1, 1, 1, 2, 3	, 1, 1	, 1, 1, 3, 3 }	,
		{ 45,2, 1, 1, 1, 3, 2	, 1, 1	, 1, 1, 2, 4 }	,
		{ 46,2, 1, 1, 1, 4, 1	, 1, 1	, 1, 2, 1, 4 }	,
		{ 47,2, 1, 1, 2, 3, 1	, 1, 1	, 2, 1, 1, 4 }	,
		{ 48,2, 1, 1, 2, 2, 2	, 1, 2	, 1, 1, 1, 4 }	,
		{ 49,2, 1, 1, 3, 1, 2	, 1, 2	, 1, 1, 2, 3 }	,
		{ 50,2, 1, 1, 3, 2, 1	, 1, 2	, 1, 1, 3, 2 }	,
		{ 51,2, 1, 1, 4, 1, 1	, 1, 1	, 2, 1, 3, 2 }	,
		{ 52,2, 1, 2, 3, 1, 1	, 1, 1	, 2, 1, 4, 1 }	,
	};

	// columns, rows, starting left, center and right pattern numbers
	int [][]startingPatternNumbers={
			{2,5,39,0,19},{2,6,1,0,33},{2,7,32,0,12},{2,8,8,0,40},
			{2,9,14,0,46},{2,10,43,0,23},{2,12,20,0,52},
			{3,4,11,43,23},{3,5,1,33,13},{3,6,5,37,17},{3,7,15,47,27},{3,8,21,1,33},
			{4,3,40,20,52},{4,4,43,23,3},{4,5,46,26,6},{4,6,34,14,46},{4,7,29,9,41}
	};
	// columns, rows, total codewords, error correction codewords
	int [][]configurations={
			{2,5,10,4},
			{2,6,12,4},
			{2,7,14,5},
			{2,8,16,5},
			{2,9,18,6},
			{2,10,20,6},
			{2,12,24,7},
			{3,4,12,4},
			{3,5,15,5},
			{3,6,18,6},
			{3,7,21,7},
			{3,8,24,7},
			{4,3,12,4},
			{4,4,16,5},
			{4,5,20,6},
			{4,6,24,7},
			{4,7,28,8}
	};

	/**
	 * Row j holds 2^j as seven base-928 digits, most significant first; initWeights fills it.
	 */
	private int[][] weights = new int[69][7];

	public int[][] paintPDF417() {
		int [] cwords=null;
		int width=0;
		// The widths are sums of 10-module row patterns, 17-module codewords and a 1-module
		// closing bar, e.g. 10+2*17+10+1 = 55.
		if(PDFColumns==2){
			eccCw=eccCw2;  dataCw=dataCw2; CCSizes=RSSUtil.CC2Sizes; cwConfigurations=configurations2;
			width=55;
		}
		if(PDFColumns==3){
			eccCw=eccCw3;  dataCw=dataCw3; CCSizes=RSSUtil.CC3Sizes; cwConfigurations=configurations3;
			width=72;

		}
		if(PDFColumns==4){
			eccCw=eccCw4;  dataCw=dataCw4; CCSizes=RSSUtil.CC4Sizes; cwConfigurations=configurations4;
			width=99;
		}

		byte [] bit_buf;

		RSSUtil rssUtil = new RSSUtil();
		bit_buf=new byte[BIT_BUFFER_LENGTH];
		// Must be large enough for the data codewords plus the check words that ReedSolomon writes
		// right after them.
		cwords = new int[176]; 

		rssUtil.CCSizes=CCSizes;
		// The returned index selects an entry of the column tables, and CCSizes at that index is
		// the number of packed bits that encode928 converts.
		int symbolSizeIndex=rssUtil.pack(code,bit_buf,0);
		// too much data for a CC-A symbol: a CC-B symbol is painted instead

		boolean useCCB=false;
		if (PDFColumns==2&&symbolSizeIndex>RSSUtil.MAX_CCA2_SIZE) useCCB=true;
		if (PDFColumns==3&&symbolSizeIndex>RSSUtil.MAX_CCA3_SIZE) useCCB=true;
		if (PDFColumns==4&&symbolSizeIndex>RSSUtil.MAX_CCA4_SIZE) useCCB=true;

		if(useCCB) {
			CC_B block = new CC_B();
			block.PDFColumns=PDFColumns;
			block.setCode(code);
			return block.paintPDF417();
		}

		// Example: two columns and index 0 give FORMAT_2X5 and 6 data plus 4 check codewords,
		// which fill the 2 x 5 grid.
		selectedConfiguration=cwConfigurations[symbolSizeIndex];
		// encode928 reads weights, so this call has to come first.
		initWeights();
		encode928(bit_buf, cwords, CCSizes[symbolSizeIndex]);
		ReedSolomon(cwords, dataCw[symbolSizeIndex], eccCw[symbolSizeIndex]);
		if(cwords == null) {
			return null;
		}

		PDFRows=configurations[selectedConfiguration][1];

		int leftPattern=0;
		int centerPattern=0;
		int rightPattern=0;


		// Matches on column and row count; for two columns the center number is 0 and is never
		// painted.
		for(int i=0;i<startingPatternNumbers.length;i++){
			if(startingPatternNumbers[i][0]==PDFColumns&&startingPatternNumbers[i][1]==PDFRows){
				leftPattern=startingPatternNumbers[i][2];
				centerPattern=startingPatternNumbers[i][3];
				rightPattern=startingPatternNumbers[i][4];
			}
		}
		return paintRows(cwords, width, leftPattern, centerPattern, rightPattern);
	}

	// paints PDFRows rows of PDFColumns codewords each into a map width modules wide; the pattern
	// numbers are those of the first row
	protected int[][] paintRows(int [] cwords, int width, int leftPattern, int centerPattern, int rightPattern) {
		// inp walks cwords in row order, PDFColumns per row.
		int inp = 0;
		currentY=0;
		currentX=0;
		int [][] map = BarCode.createBarMap(width,PDFRows,BarCode.EMPTY);

		for(int linesPrinted=0;
		linesPrinted < PDFRows;
		linesPrinted++) {
			currentX=0;

			int x;

			String left="";
			// Three-column rows have no left pattern and start directly with a codeword.
			if(PDFColumns!=3){
				for(int h=0;h<6;h++) left+=patterns[leftPattern-1][1+h];
				x=paintCharWithHeight(map,"bwbwbw",left,currentX,currentY);
				currentX+=x;	

			}

			for(int i=1;i<=PDFColumns;i++){ 
				// The center pattern goes before the second codeword with three columns and before
				// the third with four.
				if((PDFColumns==3&&i==2)||(PDFColumns==4&&i==3)) {
					String center="";
					for(int h=0;h<6;h++) center+=patterns[centerPattern-1][7+h];
					x=paintCharWithHeight(map,"bwbwbw",center,currentX,currentY);
					currentX+=x;	
				}

				// cluster/3 equals (leftPattern-1)%3, so leftPattern 39 selects table 2 and the
				// next row, 40, selects table 0.
				int cluster=((leftPattern-1)%3)*3;
				x=paintCharWithHeight(map,"bwbwbwbw",toXSecuence(PDF417_BITS[cluster/3][cwords[inp++]]),currentX,currentY);
				currentX+=x;
			}

			String right="";
			for(int h=0;h<6;h++) right+=patterns[rightPattern-1][1+h];
			x=paintCharWithHeight(map,"bwbwbw",right,currentX,currentY);
			currentX+=x;	
			// A single one-module bar closes each row.
			x=paintCharWithHeight(map,"b","1",currentX,currentY);
			currentX+=x;	
			
			currentY++;
			

			// Each row uses the next pattern number, wrapping from 52 back to 1.
			leftPattern++;
			centerPattern++;
			rightPattern++;
			if(leftPattern==53) leftPattern=1;
			if(centerPattern==53) centerPattern=1;
			if(rightPattern==53) rightPattern=1;
		
		}
		return map;

	}

	public long min(long i, long j) {
		if(i > j) return j;
		return i;
	}
	public void putBits( int [] bitStr, int bitPos, int length, int bits) 
	/* Places the <bits> into the bit-String <bitStr> at <bitPos> 
	 in the <length> rightmost bits in <bits>  */
	{ 
		
		// Out-of-range requests are printed and ignored, leaving bitStr unchanged.
		if(bitPos>1600||length>16){
			System.out.println ((new StringBuffer ("\nerror ")).append (bitPos).append (", ").append (length).append ("\n"));
			return;
		}
		int i; 
		// Bits are filled from the right and each 16-bit word is most significant first; bitPos 3,
		// length 4 and bits 1010 give positions 3 to 6 the values 1, 0, 1, 0.
		for ( i = length - 1; i >= 0; i--) { 
			if( (bits & 0x01) != 0) {
				bitStr[(bitPos + i) /16 ] |= 0x8000 >> ((bitPos + i) % 16); 
			}
			else {
				bitStr[(bitPos + i) /16 ] &= ~(0x8000 >> ((bitPos + i) % 16)); 
			}
			bits >>= 1;
		}
	} 

	protected void ReedSolomon(int[] sym, int len, int ECCLen)
	/* Calculates ECCLen nr. of check-words from len nr. of codewords	
	 in the array <sym> and appends to <sym> */
	{
		// Arithmetic is modulo 929 with 3 as generator: alog[j] = 3^j and log inverts it; log[0]
		// is never set by the loop.
		int gf = 929;

		int [] c = new int[512];
		int i, j, t;	
		int n;
		int[] log = new int[gf]; 
		int[] alog = new int[gf]; 

		for(j = 0; j < gf; j++)
			log[j] = 0; 

		i = 1;
		for(j = 0; j < gf-1; j++)  {
			alog[j] = i; 
			log[i] = j;  
			i = (i * 3) % gf; 
		}

		// c ends up as the coefficients, lowest degree first, of the product of (x + 3^k) for k =
		// 1 to ECCLen.
		c[0] = 1; 
		for (i = 1; i < ECCLen + 1; i++) c[i] = 0; 

		for (i = 0; i < ECCLen; i++)   {
			for (j = i; j >= 0; j--)
				c[j + 1] = (c[j] + (gfMultiply(c[j + 1], alog[i + 1], log, alog, gf))) % gf;
			c[0] = gfMultiply(c[0], alog[i + 1], log, alog, gf);
		}  

		// Negating every second coefficient below the leading 1 turns that product into the
		// product of (x - 3^k).
		for (i = ECCLen - 1; i >= 0; i -= 2)
			c[i] = (gf - c[i]) % gf;  

		for (i = len; i < len + ECCLen; i++) sym[i] = 0; 

		// Polynomial division of the data codewords by the generator, keeping the remainder in
		// sym[len] to sym[len+ECCLen-1].
		for (n = 0; n < len; n++) {
			t = (sym[len] + sym[n]) % gf;
			for (i = 0; i < ECCLen - 1; i++)
				sym[len + i] = (sym[len + i + 1] + gf - gfMultiply(t, c[(ECCLen - 1) - i], log, alog, gf)) % gf;

			sym[len + ECCLen - 1] = (gf - gfMultiply(t, c[0], log, alog, gf)) % gf;
		}

		// The check words are stored as the negated remainder modulo 929.
		for (i = len; i < len + ECCLen; i++)
			sym[i] = (gf - sym[i]) % gf; 

		return; 
	} 
	/**
	 * Linear search on each row's first entry; returns -1 when no row matches.
	 */
	protected int findChar(String [][] table, String c) {
		for(int i=0;i<table.length;i++) {
			if(c.compareTo(table[i][0])==0) {
				return i;
			}
				
		}
			return -1;

	}

int getBit( byte [] bitStr, int bitPos)
/* Gets the bit in the bit-String bitStr at the bit-position bitPos */
{ 
	// Bits are read most significant first, so bitPos 9 is the mask 0x40 of byte 1.
	return (bitStr[bitPos/8] & (0x80 >> (bitPos%8))) == 0 ? 0 : 1;
} 

int encode928(byte [] bitString, int [] codeWords, int bitLng)
{
	int bitBase;	// bit No where the weights to begin
	int bitCnt;		// number of bits in this group
	int cwCnt;		// number of codewords delivered by this group
	int cwLng;	    // number of codewords delivered till now
	int cwNdx;  	/* index of the first character to use for the current 
			  * group */
	int  i, j;
	int  bit;

    bitBase = 0;
	cwLng = 0;
	cwNdx = 0;
	// Each 69-bit group is converted separately, and the output for group k starts at codeword 7k.
	while(bitBase < bitLng)
	{
		bitCnt = (int)min(bitLng - bitBase, 69);
		// Example: a 20-bit group gives 3 codewords and a full 69-bit group gives 7.
		cwCnt = bitCnt / 10 + 1;
		cwLng += cwCnt;
		/* clear all destination-words: */
		for(i = 0; i < cwCnt; i++) codeWords[cwNdx + i] = 0;	
		for(i = 0; i < bitCnt; i++)
		{
			// Reading from the group's end makes i the power of two that the bit stands for.
			bit = getBit(bitString, bitBase + bitCnt - i - 1);
			if (bit == 1)/* A 1-Bit is set */
			{
				for(j = 0; j < cwCnt; j++)
				{
					// Right-aligns the group's digits with the last cwCnt columns of the
					// seven-digit weight row.
					codeWords[cwNdx + j] += weights[i][j + 7 - cwCnt];
				}
			}
		}

		// Carries run from the least significant digit up; the leading digit keeps the remaining
		// carry without a modulo.
		for(i = cwCnt-1; i > 0; i--)
		{
			codeWords[cwNdx + i - 1] += codeWords[cwNdx + i] / 928;
			codeWords[cwNdx + i] %= 928;
		}
		
		/* Location of the next bit-chunck in the bitString */
		bitBase += 69;
		/* Location of the next destination-word */
		cwNdx += 7; 
	}
	return cwLng;
}

int decode928(byte [] bitString, int [] codeWords, int cwLng)
{
	long [] vals = new long[5];
	int bitBase;	// bit No where the weights to begin
	int bitCnt;		// number of bits in this group
	int cwCnt;		// number of codewords delivered by this group
	int cwNdx;  	/* index of the first character to use for the current 
					      * group */
	int  i, j;
	int cw;
	int bitLng;

    bitBase = 0;
	bitLng = 0;

	for(cwNdx = 0; cwNdx < cwLng; cwNdx += 7)
	{
		// Up to 7 codewords per group give cwCnt*10-1 bits, e.g. 7 give 69, matching encode928's
		// groups.
		cwCnt = (int)min(cwLng - cwNdx, 7);
		bitCnt = cwCnt * 10 - 1;
		bitLng += bitCnt;

		/* clear all destination-of-bit-positions: */
		vals[4] = codeWords[cwNdx];
		for(i = 3; i >=0; i--) vals[i] = 0;	

		for(i = 1; i < cwCnt; i++)
		{
            // vals holds the group value in base 65536, least significant limb in vals[4], built
            // by multiplying by 928 and adding each codeword.
            for(j = 4; j > 0; j--) vals[j] *= 928;

			vals[4] += codeWords[cwNdx + i];
			for(j = 4; j > 0; j--) {
	 			vals[j-1] += vals[j] >> 16;
				vals[j] &= 0xffff;
			}
		}
		RSSUtil rssUtil=new RSSUtil();
		j = 4;
		// For 69 bits the pieces are 16, 16, 16, 16 and 5 bits, written from the group's end
		// toward its start with vals[4] last in the group.
		for(i = bitCnt; i >= 0; i -= 16) {
			cw = (int)min(i, 16);
			rssUtil.putBits( bitString, bitBase + i - cw, cw, (int)vals[j--],-1);
		}

		// Location of the next bit-chunck in the bitString 
		bitBase += 69;
    }
	return bitLng;
}


	// multiplication in GF(gf) through the log and antilog tables
	private int gfMultiply(int x, int y, int [] log, int [] alog,int gf) {
		// log[0] has no meaning, so zero factors are handled before the table lookup.
		if ( x==0 || y==0 ) return 0;
		return alog[(log[x] + log[y]) % (gf - 1)];

	}

	// weights of each of the 69 bit positions as base 928 digits
	private void initWeights() {
		int i;
		int j;
		int v;
		int [] cw = new int[7];

		try {
			// Starts from 2^0 and doubles each row with base-928 carries; e.g. row 10, 1024, ends
			// in the digits 1 and 96.
			cw[6] = 1;
			for(i = 6 - 1; i >=0; i--) cw[i] = 0;	
			for(i = 0; i < 7; i++) {
				weights[0][i] = cw[i];
			}
			for(j = 1; j < 69; j++) {
				v = 0;
				for(i = 7 - 1; i >= 1; i--)
				{
					v = 2 * cw[i] + v / 928;
					weights[j][i] = cw[i] = v % 928;
				}
				v = 2 * cw[0] + v / 928;
				weights[j][0] = cw[0] = v;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}

	}

}
