package com.peltanor.rss;

import java.awt.Graphics;
import java.math.BigInteger;

/**
* this class represents the RSS-14 (GS1 DataBar) barcode in its regular, truncated,
* stacked and stacked omnidirectional formats, optionally linked to a CC-A composite component. <br>
* <br>
* This class inherits what is available in <code>BarCode</code>
*
*@see BarCode
*/
public class RSS extends BarCode
{
	public static int FORMAT_REGULAR               = 0;
	public static int FORMAT_TRUNCATED             = 1;
	public static int FORMAT_STACKED               = 2;
	public static int FORMAT_STACKED_OMNIDIRECTIONAL = 3;
	public static int FORMAT_LIMITED               = 4;
	public static int FORMAT_EXPANDED              = 5;
	public static int FORMAT_EXPANDED_STACKED      = 6;

	//[0] odd modules, [1] odd max width, [2] even modules, [3] even max width,
	//[4] even combinations, [5] upper value of the group, [6] first value of the group
	private static int INSIDE_GROUPS[][]  = {
                                            { 10, 7, 5, 2, 4, 335, 0 },
                                            { 8, 5, 7, 4, 20, 1035, 336 },
                                            { 6, 3, 9, 6, 48, 1515, 1036 },
                                            { 4, 1, 11, 8, 81, 1596, 1516 }
                                            };
	private static int OUTSIDE_GROUPS[][] = {
                                            { 12, 8, 4, 1, 1, 160, 0 },
                                            { 10, 6, 6, 3, 10, 960, 161 },
                                            { 8, 4, 8, 5, 34, 2014, 961 },
                                            { 6, 3, 10, 6, 70, 2714, 2015 },
                                            { 4, 1, 12, 8, 126, 2840, 2715 }
                                            };
	private static int CHECK_PATTERNS[] = { 3, 8, 2, 3, 5, 5, 3, 3, 7, 3, 1, 9, 2, 7, 4, 2, 5, 6, 2, 3, 8, 1, 5, 7, 1, 3, 9 };
	private static int LEFT_WEIGHTS[]   = { 1, 3, 9, 27, 2, 6, 18, 54, 4, 12, 36, 29, 8, 24, 72, 58 };
	private static int RIGHT_WEIGHTS[]  = { 16, 48, 65, 37, 32, 17, 51, 74, 64, 34, 23, 69, 49, 68, 46, 59 };

	protected int leftChecksum = 0;
	protected int rightChecksum = 0;
	protected boolean linkFlag = false;
	protected int format = FORMAT_REGULAR;
	// heights of the rows of a stacked symbol, pixels
	protected int [] rowHeights = null;

	// RSS GLOBAL CONSTANTS
	private final int ELEMENT_COUNT = 6;
	private final int OUTSIDE_GROUP_COUNT = 5;
	private final int ELEMENTS_PER_SET = 4;
	private final int INSIDE_GROUP_COUNT = 4;
	private final int CHECKSUM_COLUMNS = 9;
	private final int CHECKSUM_MODULUS = 79;

	private boolean debug = false;
	/**
	 * constructor setting the barcode type to RSS.
	 *
	 */

	public RSS(){
		barType = 6;
	}

	public int getRSSFormat(){
		return format;
	}

	public void setRSSFormat(int f){
		format = f;
	}

	protected void paintStackedBarcode(Graphics g, int [] pattern) throws Exception{
		int x = 0;
		int y = 0;
		int [][] map = null;

		if (format == FORMAT_STACKED){
			// 3 rows: data, separator, data.
			map = BarCode.createBarMap(50, 3, BarCode.EMPTY); //(50 modules, 3 rows)
			rowHeights = new int [3];
			rowHeights[0] = 5*X;
			rowHeights[1] = X;
			rowHeights[2] = 7*X;
		}
		else{
			// 5 rows: data, three separator rows, data.
			map = BarCode.createBarMap(50, 5, BarCode.EMPTY); //(50 modules, 5 rows)
			rowHeights = new int [5];
			rowHeights[0] = barHeight;
			rowHeights[1] = X;
			rowHeights[2] = X;
			rowHeights[3] = X;
			rowHeights[4] = barHeight;				
		}

		// left guard of the first data row
		x+=BarCode.addBarMap(map, x, y, 1, false);
		// The first data row fills columns from 0 with the first 21 widths.
		x+=BarCode.addBarMap(map, x, y, 1, true);

		boolean bWhite = true;
		for (int i=0; i< pattern.length/2; i++){
			x+=BarCode.addBarMap(map, x, y, pattern[i], !bWhite);
			bWhite = !bWhite;
		}
		// right guard of the first data row
		x+=BarCode.addBarMap(map, x, y, 1, true);
		x+=BarCode.addBarMap(map, x, y, 1, false);

		// print second row
		if (format == FORMAT_STACKED)
			y = 2;
		else
			y = 4;

		x = 0;
		// left guard of the second data row
		x+=BarCode.addBarMap(map, x, y, 1, true);
		x+=BarCode.addBarMap(map, x, y, 1, false);
		for (int i=pattern.length/2; i< pattern.length; i++){
			x+=BarCode.addBarMap(map, x, y, pattern[i], !bWhite);
			bWhite = !bWhite;
		}
		// right guard of the second data row
		x+=BarCode.addBarMap(map, x, y, 1, false);
		x+=BarCode.addBarMap(map, x, y, 1, true);


		// separator rows between the data rows
		if (format == FORMAT_STACKED)
			fillStackedRowsRegular(map);
		else
			fillStackedRowsOmnidirectional(map);

		//---- Create separator line with 2D 
		int [] separator2D = new int [map[0].length];
		// The 2D separator above a stacked symbol is derived from the first data row and checks
		// only its left finder.
		buildLeftSeparator(map[0],separator2D);
		if (format == FORMAT_STACKED)
			renderRSS(g, map, separator2D, true, false, 2);
		else
			renderRSS(g, map, separator2D, true, false, 2);
	}

	protected void paintNonStackedBarcode(Graphics g, int [] pattern) throws Exception {
		int [][]map = BarCode.createBarMap(96, 1, BarCode.EMPTY);
		int x = 0;
		if (format == FORMAT_TRUNCATED)
			barHeight = X*13;
		// left guard
		x+=BarCode.addBarMap(map, x, 0, 1, false);
		x+=BarCode.addBarMap(map, x, 0, 1, true);
		boolean bWhite = true;
		for (int i=0; i< pattern.length; i++){
			x+=BarCode.addBarMap(map, x, 0, pattern[i], !bWhite);
			bWhite = !bWhite;
		}
		// right guard
		x+=BarCode.addBarMap(map, x, 0, 1, false);
		x+=BarCode.addBarMap(map, x, 0, 1, true);

		//---- Create separator line with 2D 
		int [] separator2D = new int [map[0].length];
		buildRightSeparator(map[0],separator2D);
		renderRSS(g, map, separator2D, false, false, 4);
	}

	/**
	 * override the super paintBarcode method. This method decides which RSS format to paint.
	 */

	protected void paintBarcode(Graphics g) throws Exception{
		super.paintBarcode(g);
		if (barType != 6)
			return ;
		// only regular, truncated, stacked and stacked omnidirectional are supported
		if (format != FORMAT_REGULAR)
			if (format != FORMAT_STACKED_OMNIDIRECTIONAL)
				if (format != FORMAT_TRUNCATED)
					if (format != FORMAT_STACKED)
						format = FORMAT_REGULAR;

		if (secondaryCode.length()>0)
			linkFlag = true;
		else
			linkFlag = false;

		currentX = leftMargin;
		currentY = topMargin;

		// Data bars are at least 33 X high. The truncated format then lowers this to 13 X inside
		// paintNonStackedBarcode, because that runs after this check.
		if (barHeight<X*33)
			barHeight = X*33;
		int [] pattern = createRSS14Pattern(code);
		if (format == FORMAT_REGULAR || format == FORMAT_TRUNCATED)
			paintNonStackedBarcode(g, pattern);
		else
			paintStackedBarcode(g, pattern);
	}

	// Create the GS1 DataBar barcode pattern.
	protected int[] createRSS14Pattern(String dataStr){
		// Throws NumberFormatException when code is empty or not a plain decimal number. The value
		// is split below, so it must stay below 4537077 squared.
		BigInteger dataBig = new BigInteger(dataStr,10);
		boolean composite = linkFlag;
		int[] output=new int[42];
		 
		int checksum=0;
		 
		long VLpair =0;
		long VRpair =0;
		long CLOutside=0;
		long CLInside =0;
		long Vodd =0;
		long Veven = 0;
		long CRInside =0;
		long CROutside =0;
		int group = 0;
		int eleN = 0;
		int eleMax = 0;
		int[] widths = null;
		if (composite){
			// A linked symbol adds 10^13 to the value. A 13-digit item stays below 2*10^13, which
			// still splits into two halves each under 4537077.
			dataBig = dataBig.add(new BigInteger("10000000000000", 10));
		}
		if (debug){System.out.println("Data is "+dataBig.toString(10));}
		//left guard pattern
		output[11]=1;
		output[12]=1;
		// right guard pattern
		output[29]=1;
		output[30]=1;
		//Value left and right pairs
		VLpair = dataBig.divide(new BigInteger("4537077", 10)).longValue();
		VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();
	 		
		// Left Values
		CLOutside = VLpair/1597;
		CLInside = VLpair % 1597;
		// find out the group (Outside Left)
		while((CLOutside > OUTSIDE_GROUPS[group][5])&&(group<(OUTSIDE_GROUP_COUNT-1))){
			group++;
		}

		eleN = OUTSIDE_GROUPS[group][0];
		eleMax = OUTSIDE_GROUPS[group][1];
		// The value is offset from the group's first value. It splits into an odd-set index
		// (quotient) and an even-set index (remainder). For example, 1000 lands in group 2:
		// (1000-961)/34 gives odd 1, and the remainder gives even 5.
		Vodd = (CLOutside-OUTSIDE_GROUPS[group][6])/OUTSIDE_GROUPS[group][4];
		Veven = (CLOutside-OUTSIDE_GROUPS[group][6])%OUTSIDE_GROUPS[group][4];
		if (debug){System.out.println("Value 1 is  "+Vodd);}
		widths = getRSSwidths((int)Vodd,eleN,ELEMENTS_PER_SET,eleMax,1);
		checksum = 0;
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			// Odd-set widths fill even indices and even-set widths fill odd indices, so bars and
			// spaces interleave. Each width is weighted by its own LEFT_WEIGHTS position before
			// the mod 79.
			output[i*2]=widths[i];
			checksum += output[i*2]*LEFT_WEIGHTS[i*2];
			checksum = checksum%CHECKSUM_MODULUS;
              	}

		eleN = OUTSIDE_GROUPS[group][2];
		eleMax = OUTSIDE_GROUPS[group][3];
		if (debug){System.out.println("Value 2 is  "+Veven);}
		widths = getRSSwidths((int)Veven,eleN,ELEMENTS_PER_SET,eleMax,0);
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			output[1+i*2]=widths[i];
			checksum += output[1+i*2]*LEFT_WEIGHTS[i*2+1];
			checksum = checksum%CHECKSUM_MODULUS;
		}
		// find out the group (Inside Left)
		group = 0;
		while((CLInside > INSIDE_GROUPS[group][5])&&(group<(INSIDE_GROUP_COUNT-1))){
			group++;
		}
		eleN = INSIDE_GROUPS[group][0];
		eleMax = INSIDE_GROUPS[group][1];
		Vodd = (CLInside-INSIDE_GROUPS[group][6])/INSIDE_GROUPS[group][4];
		Veven = (CLInside-INSIDE_GROUPS[group][6])%INSIDE_GROUPS[group][4];

		if (debug){System.out.println("Value 3 is  "+Vodd);}
		widths = getRSSwidths((int)Vodd,eleN,ELEMENTS_PER_SET,eleMax,1);

		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{	
			if (debug){System.out.println("width is "+widths[i]);}
			// The inside characters are written mirrored, from index 19/20 downward, so they read
			// outward from the finder pattern.
			output[19-(i*2)]=widths[i];
			checksum += output[19-(i*2)]*LEFT_WEIGHTS[8+i*2+1];
			checksum = checksum%CHECKSUM_MODULUS;
		}

		eleN = INSIDE_GROUPS[group][2];
		eleMax = INSIDE_GROUPS[group][3];
		if (debug){System.out.println("Value 4 is  "+Veven);}
		widths = getRSSwidths((int)Veven,eleN,ELEMENTS_PER_SET,eleMax,0);
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			output[20-(i*2)]=widths[i];
			checksum += output[20-(i*2)]*LEFT_WEIGHTS[8+(i*2)];
			checksum = checksum%CHECKSUM_MODULUS;
          
		}

		// Right Values
		VRpair = dataBig.mod(new BigInteger("4537077", 10)).longValue();
		CROutside = VRpair/1597;
		CRInside = VRpair % 1597;
		// find out the group (Outside Right)
		group = 0;
		while((CROutside > OUTSIDE_GROUPS[group][5])&&(group<(OUTSIDE_GROUP_COUNT-1))){
			group++;
		}

		eleN = OUTSIDE_GROUPS[group][0];
		eleMax = OUTSIDE_GROUPS[group][1];
		Vodd = (CROutside-OUTSIDE_GROUPS[group][6])/OUTSIDE_GROUPS[group][4];
		Veven = (CROutside-OUTSIDE_GROUPS[group][6])%OUTSIDE_GROUPS[group][4];

		if (debug){System.out.println("Value 5 is  "+Vodd);}
		widths = getRSSwidths((int)Vodd,eleN,ELEMENTS_PER_SET,eleMax,1);

		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			// The right outside character also fills the array from the end (41, 40, ...),
			// mirroring the left half.
			output[41-(i*2)]=widths[i];
			checksum += output[41-(i*2)]*RIGHT_WEIGHTS[i*2];
			checksum = checksum%CHECKSUM_MODULUS;
          	}

		eleN = OUTSIDE_GROUPS[group][2];
		eleMax = OUTSIDE_GROUPS[group][3];
          
		if (debug){System.out.println("Value 6 is  "+Veven);}
		widths = getRSSwidths((int)Veven,eleN,ELEMENTS_PER_SET,eleMax,0);
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			output[40-(i*2)]=widths[i];
			checksum += output[40-(i*2)]*RIGHT_WEIGHTS[i*2+1];
			checksum = checksum%CHECKSUM_MODULUS;
          	}

		// find out the group (Inside Right)
		group = 0;
		while((CRInside > INSIDE_GROUPS[group][5])&&(group<(INSIDE_GROUP_COUNT-1))){
			group++;
		}

		eleN = INSIDE_GROUPS[group][0];
		eleMax = INSIDE_GROUPS[group][1]; 
		Vodd = (CRInside-INSIDE_GROUPS[group][6])/INSIDE_GROUPS[group][4];
		Veven = (CRInside-INSIDE_GROUPS[group][6])%INSIDE_GROUPS[group][4];

		if (debug){System.out.println("Value 7 is  "+Vodd);}
		widths = getRSSwidths((int)Vodd,eleN,ELEMENTS_PER_SET,eleMax,1);
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			output[22+(i*2)]=widths[i];
			checksum += output[22+(i*2)]*RIGHT_WEIGHTS[8+i*2+1];
			checksum = checksum%CHECKSUM_MODULUS;
          	}

		eleN = INSIDE_GROUPS[group][2];
		eleMax = INSIDE_GROUPS[group][3]; 
          
		if (debug){System.out.println("Value 8 is  "+Veven);}
		widths = getRSSwidths((int)Veven,eleN,ELEMENTS_PER_SET,eleMax,0);
		for(int i=0; i<ELEMENTS_PER_SET; i++)
		{
			if (debug){System.out.println("width is "+widths[i]);}
			output[21+(i*2)]=widths[i];
			checksum += output[21+(i*2)]*RIGHT_WEIGHTS[8+(i*2)];
			checksum = checksum%CHECKSUM_MODULUS;
          	}

		// check check_pattern computation
		if (checksum >= 8)
		{
			checksum = checksum+1;
		}
		if (checksum >= 72)
		{
			checksum = checksum+1;
		}
		if (debug){System.out.println("Checksum is "+checksum);}
		
		leftChecksum = checksum/CHECKSUM_COLUMNS;
		rightChecksum = checksum%CHECKSUM_COLUMNS;

		for(int i=0; i<3; i++)
		{
			// Each finder index selects 3 of the 27 CHECK_PATTERNS widths. The right finder is
			// copied reversed into 33, 32, 31; the fixed 1-wide elements at 11-12 and 29-30
			// complete both finders.
			output[8+i]=CHECK_PATTERNS[3*(leftChecksum)+i];
		}

		for(int i=0; i<3; i++)
		{
			output[33-i]=CHECK_PATTERNS[3*(rightChecksum)+i];
		}

		for(int i=0; i<output.length; i++)
		{
			if (debug){System.out.println("Bar "+i+" = "+output[i]);}
		}

		return output;
        
	}

	/**
	 *  Encodes a barcode value to its corresponding bar width pattern. 
	 *  
	 *  @param val the value to encode 
	 *  @param n the total width (modules) of the elements 
	 *  @param elements the number of elements being encoded 
	 *  @param maxWidth max width of an element 
	 *  @param noNarrow 0 if at least one element must be narrow 
	 *  
	 *  @return widths for the encoded value. 
	 */
	protected int[] getRSSwidths(int val,int n, int elements, int maxWidth,int noNarrow){
		int bar,elmWidth,lessVal;
		int mxwElement;
		int narrowMask = 0;
		int[] widths = new int[14];        
		int subVal=0;                                    /* Number of combinations using subset of elements and constrained by remaining value */

		for (bar=0; bar<(elements-1); bar++) {
			elmWidth = 1;
			narrowMask |= (1<<bar);
		while(true){        
			// For each element but the last, the width grows from 1. Each step subtracts the
			// number of combinations the remaining elements could still form, until val falls
			// inside the current width.
			subVal = combins(n-elmWidth-1,elements-bar-2);
			// When noNarrow is 0 and no earlier element was narrow, combinations where the rest
			// contain no narrow element are removed.
			if((noNarrow == 0) && (narrowMask==0) && ((n-elmWidth-(elements-bar-1))>=(elements-bar-1))){
				subVal -= combins(n-elmWidth-(elements-bar),elements-bar-2);                
			}
			if((elements-bar-1) > 1){
				lessVal =0;
				// Combinations where some remaining element would exceed maxWidth are discounted.
				for(mxwElement=n-elmWidth-(elements-bar-2);mxwElement > maxWidth; mxwElement--){
					lessVal += combins(n-elmWidth-mxwElement-1,elements-bar-3);
				}
			subVal -= lessVal*(elements-1-bar);
			}
			else if((n-elmWidth) > maxWidth){
				subVal--;
			}
			val -= subVal;
			if(val < 0){
				val += subVal;
				n -= elmWidth;
				widths[bar]=elmWidth;
				break;
			}
			elmWidth++;
			narrowMask &= ~(1<<bar);
		}
        
		}
		// The last element takes whatever modules remain, so the widths always sum to n. Only the
		// first `elements` entries of the 14 are filled.
		widths[bar]=n;        
		return widths;
	}

	/**
	 * Calculates the number of combinations of r elements out of n.
	 */
	protected int combins(int n, int r){
		int val = 0;                /* Upper value */
		int j;                      /* Loop counter */
		int minDenom, maxDenom;

		// C(n,r) is computed by multiplying down from n and dividing by 1..min(r,n-r) as it goes,
		// which keeps the intermediate small. Example: combins(5,2) = 5/1 = 5, then 5*4/2 = 10.
		if(n-r > r){
			minDenom = r;
			maxDenom = n-r;
		}
		else{
			minDenom = n-r;
			maxDenom = r;
		}
		val=1;
		j=1;
		for (int i=n; i > maxDenom; i--){
			val *= i;
			if (j<=minDenom){
				val /= j;
				j++;
			}
		}
		for (;j <= minDenom; j++)
			val /= j;
		return val;    
	}


	/**
	 * This is called by the paint method. We split the actual rendering from the bitmap creation in order to 
	 * accomplish the stacked implementation.
	 */

	protected void renderRSS(Graphics g, int [][] map, int [] separator, boolean isStacked, boolean isExpanded, int columns){
		int [][] map2D = null;
		int offsetY=0;
		int offsetX=0;
		offsetX = leftMargin;
		offsetY = topMargin;
	
		// The composite is drawn above the data rows. It is followed by a one-module separator row
		// and then the data rows, and offsetY advances through each.
		if (linkFlag){
			CC_A cc = new CC_A();
			cc.setCode(secondaryCode);
			cc.PDFColumns = columns;
			map2D = cc.paintPDF417();	 
			if (!isStacked && !isExpanded)
				offsetX = leftMargin;
			if (isStacked && ! isExpanded)
				offsetX = leftMargin + X;	
			if (isStacked && isExpanded)
				offsetX = leftMargin + 2*X;	

			BarCode.renderBarMap(g, offsetX, offsetY, map2D, barHeight2D, map2D.length, X, barColor);
			offsetY = offsetY + barHeight2D* map2D.length;

			// Add separator bar				
			if (!isStacked && !isExpanded)
				offsetX = leftMargin + (map2D[0].length - map[0].length + 1)*X;
			if (isStacked && ! isExpanded)
				offsetX = leftMargin;		
			if (isStacked && isExpanded)
				offsetX = leftMargin;		

			int [][] mapSeparator = new int [1][separator.length];
			mapSeparator[0]= separator;

			BarCode.renderBarMap(g, offsetX, offsetY, mapSeparator, X, 1, X, barColor);
			offsetY+= (1* X);
		}

		//---------------------------------------------------------------------------
		// If not stacked we print the data bar code at the end
		if (!isStacked)
		{
			BarCode.renderBarMap(g, offsetX, offsetY, map, barHeight, map.length, X, barColor);
			offsetY+= barHeight;
		}

		if (isStacked && !isExpanded){
			int	totalHeight = 0;

			// The row heights are those paintStackedBarcode set: 5 X and 7 X data rows for
			// stacked, barHeight for omnidirectional, and one module for separator rows.
			for (int i=0; i<rowHeights.length; i++)
				totalHeight += rowHeights[i];
			BarCode.renderBarMap(g, offsetX, offsetY, map, rowHeights, map.length, X, 0, 0, barColor);
			offsetY += totalHeight;
		}

		if (isStacked && isExpanded){
			int [] heights = new int [map.length];
			int	totalHeight = 0;

			for (int i=0; i<heights.length; i++){
				if ((i % 4) == 0)			
					heights[i] = this.barHeight;
				else
					heights[i]=X;
				totalHeight += heights[i];
			}
			BarCode.renderBarMap(g, offsetX, offsetY, map, heights, map.length, X, 0, 0, barColor);
			offsetY += totalHeight;
		}

		if (!isExpanded){
			String tmpCode = code;
			// The text is padded to 13 digits and a check digit appended, forming a 14-digit
			// number after "(01)". humanReadableCode replaces this text when set.
			while (tmpCode.length() < 13)
				tmpCode = "0" + tmpCode;

			String codeText = "(01)" + tmpCode + this.UPCEANCheck(tmpCode);
			if (humanReadableCode != null)
				codeText = humanReadableCode;
			paintText(g, codeText, currentX, offsetY);

		}
		else if (humanReadableCode!=null)
			paintText(g, humanReadableCode, currentX, offsetY);

		currentY =  offsetY;

	}


	// builds the separator row between the two data rows of the stacked format
	private void fillStackedRowsRegular(int [][] map){
		int x=0;
		boolean lastColorBar = false;
		int separatorY=1;
		int i,w;

		w = map[0].length;

		x+=BarCode.addBarMap(map, x, separatorY, 1, false);
		for ( i=1; i<w; i++){
			// Where both data rows agree, the separator takes the opposite colour. Where they
			// differ it takes the opposite of the separator module to its left.
			if (map[0][x] == map[2][x])
				if (map[0][x] == BarCode.BLACK) {
					x+=BarCode.addBarMap(map, x, separatorY, 1, false);
					lastColorBar = false;
				}
				else {
					x+=BarCode.addBarMap(map, x, separatorY, 1, true);
					lastColorBar = true;
				}
			else{
				lastColorBar = !lastColorBar;
				x+=BarCode.addBarMap(map, x, separatorY, 1, lastColorBar);
			}
		}
		// the first 4 and last 4 columns are light
		BarCode.addBarMap(map, 0, separatorY, 4, false);
		BarCode.addBarMap(map, w-4, separatorY, 4, false);
	}

	// builds the 2D separator for the stacked formats (only the left finder pattern is checked)
	private void buildLeftSeparator(int [] maprow, int[] separator)
	{
		// paint separator line. using this row (data row 1)
		int i,w;
		w = maprow.length;
		for (i=4;i<w-4;i++)
		{
			// Outside the finder columns the separator is the complement of the data row. Inside
			// them, dark modules become light and light ones alternate with the previous separator
			// module. The first and last 4 columns are left untouched.
			if(i>=18 && i <=30)
			{ 
				// With finder index 3, column 28 is forced dark here, and its own computation is
				// skipped on the next pass.
				if((leftChecksum==3)&&(i==27))
				{
					separator[i+1] =BarCode.BLACK;
				}
				else 
					if((leftChecksum==3)&&(i==28))
					{
						//ignore	
					}
					else 
						if(maprow[i]==BarCode.BLACK)
						{
							separator[i] = BarCode.WHITE;
						}
						else
						{
							separator[i] = (separator[i-1]==BarCode.BLACK ? BarCode.WHITE : BarCode.BLACK);
						}
			}
			else if(maprow[i]==BarCode.WHITE)
			{
				separator[i] = BarCode.BLACK;
			}
			else
			{
				separator[i] = BarCode.WHITE;
			}
		}
	}

	// builds the 2D separator for the non stacked formats (both finder patterns are checked)
	private void buildRightSeparator(int [] maprow, int[] separator){
		int i,w;
		w = maprow.length;
		for (i=4;i<w-4;i++)
		{
			// Columns 18..30 and 65..77 cover both finder patterns of the 96-module row.
			if((i>=18 && i <=30)||(i>=65 && i <=77))
			{ 
				if((rightChecksum==3)&&(i==74))
				{
					separator[i+1] = BarCode.BLACK;
				}
				else 
					if((rightChecksum==3)&&(i==75))
					{
						//ignore
					} 
					else if((leftChecksum==3)&&(i==27))
					{
						separator[i+1] = BarCode.BLACK;
					}
					else 
						if((leftChecksum==3)&&(i==28))
						{
							//ignore	
						}
						else if(maprow[i]==BarCode.BLACK)
						{
							separator[i] = BarCode.WHITE;
						}
						else
						{
							separator[i] = (separator[i-1]==BarCode.BLACK ? BarCode.WHITE : BarCode.BLACK);
						}
			}
			else if(maprow[i]==BarCode.WHITE)
			{
				separator[i] = BarCode.BLACK;
			}
			else
			{
				separator[i] = BarCode.WHITE;
			}
		}
	}

	private void fillStackedRowsOmnidirectional(int [][] map){
		// builds the three separator rows of the stacked omnidirectional format:
		// row 1 follows data row 0, row 2 alternates, row 3 follows data row 4
		boolean lastColorBar = false;
		int separatorY=1;
		int i,w;
		w = map[0].length;

		// Columns 18..30 hold the first row's finder pattern. There, light data modules alternate
		// with the module to their left in the separator row.
		for (i=4;i<w-4;i++){
			if (i>=18 && i<=30){
				if (map[0][i] == BarCode.BLACK)
					BarCode.addBarMap(map, i, separatorY, 1, false);
				else {
					BarCode.addBarMap(map, i, separatorY, 1, map[1][i-1] == BarCode.WHITE);
				}
			}
			else if (map[0][i]==BarCode.WHITE)
				BarCode.addBarMap(map, i, separatorY, 1, true );
			else
				BarCode.addBarMap(map, i, separatorY, 1, false );

		}
		// alternating middle row

		separatorY=2;
		lastColorBar = false;
		for (i=4;i<w-4;i++)
		{
			BarCode.addBarMap(map, i, separatorY, 1, lastColorBar);
			lastColorBar = !lastColorBar;
		}

		// separator above the second data row
		separatorY=3;
		for (i=4;i<w-4;i++)
		{
			// The finder window is shifted by one column here compared with the first row, because
			// the second row starts one column later in its element sequence.
			if(i>=19 && i <=31)
			{
				if((rightChecksum==3)&&(i==28))
				{
					BarCode.addBarMap(map, i+1, separatorY, 1, true);
				}
				else 
					if((rightChecksum==3)&&(i==29))
					{
						// ignore
					}
					else
						if(map[4][i]==BarCode.BLACK)
						{
							BarCode.addBarMap(map, i, separatorY, 1, false );
						}
						else
						{
							BarCode.addBarMap(map, i, separatorY, 1, map[3][i-1]==BarCode.WHITE );
						}

			}
			else if(map[4][i]==BarCode.WHITE){
				BarCode.addBarMap(map, i, separatorY, 1, true );
			}
			else
				BarCode.addBarMap(map, i, separatorY, 1, false );
		}
	}
}
