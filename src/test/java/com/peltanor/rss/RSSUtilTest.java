package com.peltanor.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

// The rules of the general-purpose compaction; a "size" here is any bit count a symbol could have.
public class RSSUtilTest {
	// the bits that pack writes for code, cut to the chosen size; "" when no size holds them
	static String pack(String code, int... sizes){
		RSSUtil util = new RSSUtil();
		util.CCSizes = sizes;
		byte [] bits = new byte[CC_A.BIT_BUFFER_LENGTH];
		int index = util.pack(code, bits, 0);
		String s = "";
		CC_A cc = new CC_A();
		for (int i=0; index<sizes.length && i<sizes[index]; i++)
			s += cc.getBit(bits, i);
		return s;
	}

	@Test
	public void numericPairsLastDigitAndPadding(){
		// "21" in 7 bits; the last digit in 4 bits where the size then has 4 to 6 bits left
		assertEquals("0" + "0011111" + "0010", pack("(21)1", 12));
		// else in 7 bits with FNC1, then "0000" and "00100" up to the size
		assertEquals("0" + "0011111" + "0011101" + "0000" + "0", pack("(21)1", 20));
		assertEquals("", pack("(21)1", 4));
	}

	@Test
	public void alphanumericMode(){
		// a numeric run of 4 reaching the end goes back to numeric
		assertEquals("0" + "0011111" + "0000" + "100000" + "000" + "0010101" + "0101101" + "0000" + "001000010000100001000",
			pack("(21)A1234", 60));
		// a run of 5 that does not reach the end stays
		assertEquals("0" + "0011111" + "0000" + "100000" + "00110" + "00111" + "01000" + "01001" + "01010" + "100001" + "00100001000",
			pack("(21)A12345B", 60));
		// a run of 6 goes back
		assertEquals("0" + "0011111" + "0000" + "100000" + "000" + "0010101" + "0101101" + "1000101" + "0000" + "100001" + "001000010000100001",
			pack("(21)A123456B", 70));
	}

	@Test
	public void isoMode(){
		String iso = "0" + "0011111" + "0000" + "00100" + "1011010";
		// numeric and alphanumeric runs latch where no char outside the alphanumeric set is near
		assertEquals(iso + "000" + "0010101" + "0101101" + "0000" + "001000010000100", pack("(21)a1234", 60));
		assertEquals(iso + "00100" + "100000" + "100001" + "100010" + "100011" + "100100" + "00100001000",
			pack("(21)aABCDE", 70));
		// else digits 5 bits, letters 7, punctuation 8
		assertEquals(iso + "00110" + "00111" + "01000" + "01001" + "1011011" + "00100001000010000100001000010",
			pack("(21)a1234b", 80));
		assertEquals(iso + "1000000" + "1000001" + "1000010" + "1000011" + "1000100" + "1011011" + "001000010000100001000010",
			pack("(21)aABCDEb", 90));
		assertEquals(iso + "11101000" + "00100001", pack("(21)a!", 40));
		try {
			pack("(21)a#", 40);
			fail();
		}
		catch (IllegalArgumentException e){
		}
	}

	@Test
	public void fnc1FollowsDataOfNoPredefinedLength(){
		// numeric: FNC1 counts 10
		assertEquals("0" + "0011111" + "0011101" + "0100000" + "0101000" + "0000" + "0010000", pack("(21)1(22)2", 40));
		// none after AI 17
		assertEquals("0" + "0011010" + "0100100" + "0010101" + "0101010" + "0010011" + "0000" + "101011" + "101110" + "110011"
			+ "01001" + "00111" + "0010000100", pack("(17)261231(10)LOT42", 78, 108));
		// "01111" in the alphanumeric and ISO modes, back to numeric
		assertEquals("0" + "0011111" + "0000" + "100000" + "01111" + "0100000" + "0011101" + "000", pack("(21)A(22)1", 40));
		assertEquals("0" + "0011111" + "0000" + "00100" + "1011010" + "01111" + "0100000" + "0010", pack("(21)a(22)1", 40));
	}
}
