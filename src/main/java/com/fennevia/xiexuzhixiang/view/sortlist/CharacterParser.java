/*
 * Converts text one character at a time through a lazily created singleton that holds a lowercase,
 * toneless pinyin format. For a character with several readings, gbLetter finds its GB2312 range
 * in GB_START, and the reading that starts with that range's letter wins.
 */
package com.fennevia.xiexuzhixiang.view.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（交给pinyin4j）：多音字取与GB2312排序同首字母的读音（没有时取第一个），
 * 小写、不带声调；其他字符原样保留。
 */
public class CharacterParser {

	/** GB2312一级汉字按常用读音排序：各字母首字的区位码（末项为一级汉字之后） */
	private static final int[] GB_START = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String GB_LETTER = "abcdefghjklmnopqrstwxyz";

	private static CharacterParser instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so readings stay plain ASCII letters.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 一段文字的拼音，例如 "纸箱A" 得 "zhixiangA" */
	public String getSpelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// 上面的格式组合是合法的，不会发生
			}
			// pinyin4j returns null for characters it has no reading for, such as Latin letters
			// and digits, and these are copied unchanged.
			if (readings != null && readings.length > 0) {
				// 多音字取与GB2312排序（常用读音）同字母的读音，例如 长 取 chang 不取 zhang
				String reading = readings[0];
				for (String r : readings) {
					// gbLetter gives 0 outside the ranges, and no reading starts with 0, so
					// readings[0] is kept.
					if (r.charAt(0) == gbLetter(c)) {
						reading = r;
						break;
					}
				}
				buffer.append(reading);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/** 一级汉字的常用读音首字母，其他字符为0 */
	private static char gbLetter(char c) {
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			// Each GB2312 byte has 0xA0 taken off, and the two are joined as row * 100 + column;
			// any other byte count gives 0. For example, bytes 0xB0 and 0xA1 give 16 * 100 + 1 =
			// 1601, which is in the first range.
			int code = b.length == 2 ? ((b[0] & 0xFF) - 0xA0) * 100 + (b[1] & 0xFF) - 0xA0 : 0;
			for (int i = 0; i < GB_LETTER.length(); i++) {
				// GB_START has one more entry than GB_LETTER has letters, so i + 1 stays in bounds
				// and the last entry serves only as an upper bound.
				if (code >= GB_START[i] && code < GB_START[i + 1]) {
					return GB_LETTER.charAt(i);
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// GB2312 总是有的
		}
		return 0;
	}
}
