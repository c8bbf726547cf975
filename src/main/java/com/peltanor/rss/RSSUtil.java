package com.peltanor.rss;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* packs the data of a composite component into bits: the general-purpose method, with the
* numeric, alphanumeric and ISO 646 compaction modes.
*/
class RSSUtil {
	// sizes in bits of the CC-A symbols, in the order of CC_A's dataCw and eccCw
	public static int [] CC2Sizes = {59, 78, 88, 108, 118, 138, 167};
	public static int [] CC3Sizes = {78, 98, 118, 138, 167};
	public static int [] CC4Sizes = {78, 108, 138, 167, 197};
	// index of the largest CC-A size; data that needs more is painted as CC-B
	public static int MAX_CCA2_SIZE = 6;
	public static int MAX_CCA3_SIZE = 4;
	public static int MAX_CCA4_SIZE = 4;

	// the sizes, in bits, that pack chooses from
	public int [] CCSizes;

	private static final char FNC1 = 29;
	private static final int NUMERIC = 0;
	private static final int ALPHANUMERIC = 1;
	private static final int ISO646 = 2;
	private static final String DIGITS = "0123456789";
	private static final String ALPHANUMERICS = DIGITS + "ABCDEFGHIJKLMNOPQRSTUVWXYZ*,-./";
	private static final String ISO_PUNCTUATION = "!\"%&'()*+,-./:;<=>?_ ";
	// the data of an AI starting with one of these pairs has a predefined length: no FNC1 follows it
	private static final String PREDEFINED_LENGTH = "00 01 02 03 04 11 12 13 14 15 16 17 18 19 20 31 32 33 34 35 36 41";
	private static final Pattern ELEMENT = Pattern.compile("\\((\\d{2,4})\\)(.*?)(?=\\(\\d{2,4}\\)|$)", Pattern.DOTALL);

	/**
	 * packs code, written "(AI)data(AI)data...", into bits from firstBit on, padded to the smallest
	 * of CCSizes that holds it. Returns the index of that size, or CCSizes.length when none does.
	 */
	public int pack(String code, byte [] bits, int firstBit){
		String data = "";
		boolean separate = false;
		Matcher element = ELEMENT.matcher(code);
		while (element.find()){
			if (separate)
				data += FNC1;
			data += element.group(1) + element.group(2);
			separate = PREDEFINED_LENGTH.indexOf(element.group(1).substring(0, 2)) < 0;
		}

		// "0": the general-purpose method
		StringBuilder s = new StringBuilder("0");
		int mode = NUMERIC;
		int i = 0;
		while (i < data.length()){
			char c = data.charAt(i);
			int numerics = run(data, i, DIGITS + FNC1);
			if (mode == NUMERIC){
				if (numerics >= 2){
					s.append(binary(11*numericValue(c) + numericValue(data.charAt(i+1)) + 8, 7));
					i += 2;
				}
				else if (numerics == 1 && i == data.length()-1){
					// the last digit takes 4 bits where the symbol then has 4 to 6 bits left
					int left = firstBit + s.length();
					int size = sizeIndex(left + 4);
					if (size < CCSizes.length && CCSizes[size] - left <= 6)
						s.append(binary(numericValue(c) + 1, 4));
					else
						s.append(binary(11*numericValue(c) + 10 + 8, 7));
					i++;
				}
				else {
					s.append("0000");
					mode = ALPHANUMERIC;
				}
			}
			else if (c == FNC1){
				s.append("01111");
				mode = NUMERIC;
				i++;
			}
			else if (mode == ALPHANUMERIC){
				if (numerics >= 6 || (numerics >= 4 && i + numerics == data.length())){
					s.append("000");
					mode = NUMERIC;
				}
				else if (ALPHANUMERICS.indexOf(c) < 0){
					s.append("00100");
					mode = ISO646;
				}
				else {
					// digits 5 to 14 in 5 bits; A-Z 32 to 57 and * , - . / 58 to 62 in 6 bits
					int value = ALPHANUMERICS.indexOf(c);
					s.append(value < 10 ? binary(value + 5, 5) : binary(value + 22, 6));
					i++;
				}
			}
			else {
				// the next char outside the alphanumeric set is 10 or more chars away, or there is none
				int alphanumerics = run(data, i, ALPHANUMERICS + FNC1);
				boolean far = alphanumerics >= 10 || i + alphanumerics == data.length();
				if (numerics >= 4 && far){
					s.append("000");
					mode = NUMERIC;
				}
				else if (alphanumerics >= 5 && far){
					s.append("00100");
					mode = ALPHANUMERIC;
				}
				else {
					if (c >= '0' && c <= '9')
						s.append(binary(c - '0' + 5, 5));
					else if (c >= 'A' && c <= 'Z')
						s.append(binary(c - 'A' + 64, 7));
					else if (c >= 'a' && c <= 'z')
						s.append(binary(c - 'a' + 90, 7));
					else if (ISO_PUNCTUATION.indexOf(c) >= 0)
						s.append(binary(ISO_PUNCTUATION.indexOf(c) + 232, 8));
					else
						throw new IllegalArgumentException("character '" + c + "' cannot be written in composite data");
					i++;
				}
			}
		}

		int size = sizeIndex(firstBit + s.length());
		if (size < CCSizes.length){
			if (mode == NUMERIC)
				s.append("0000");
			while (firstBit + s.length() < CCSizes[size])
				s.append("00100");
			s.setLength(CCSizes[size] - firstBit);
		}
		for (i=0; i<s.length(); i++)
			putBits(bits, firstBit + i, 1, s.charAt(i) - '0', CCSizes[CCSizes.length-1]);
		return size;
	}

	/**
	 * writes the length rightmost bits of value into bits from bitPos on, bit 0 being the top bit of
	 * byte 0. Bits at limit or beyond are left out; a limit of -1 takes the whole buffer.
	 */
	public void putBits(byte [] bits, int bitPos, int length, int value, int limit){
		if (limit < 0)
			limit = bits.length*8;
		for (int i=length-1; i>=0; i--){
			int bit = bitPos + i;
			if (bit < limit){
				if ((value & 1) != 0)
					bits[bit/8] |= 0x80 >> (bit%8);
				else
					bits[bit/8] &= ~(0x80 >> (bit%8));
			}
			value >>= 1;
		}
	}

	// index of the smallest size holding bitCount bits, CCSizes.length when none does
	private int sizeIndex(int bitCount){
		int i = 0;
		while (i < CCSizes.length && CCSizes[i] < bitCount)
			i++;
		return i;
	}

	// the number of chars from i on that are in set
	private static int run(String data, int i, String set){
		int j = i;
		while (j < data.length() && set.indexOf(data.charAt(j)) >= 0)
			j++;
		return j - i;
	}

	// a digit's value; FNC1 is 10
	private static int numericValue(char c){
		return c == FNC1 ? 10 : c - '0';
	}

	private static String binary(int value, int length){
		String s = Integer.toBinaryString(value);
		while (s.length() < length)
			s = "0" + s;
		return s;
	}
}
