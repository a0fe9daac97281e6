/*
 * Turns Chinese text into lowercase toneless pinyin through pinyin4j, either as full spelling or
 * as first letters, for matching city searches. Both go character by character through spell, and
 * any character with no reading is kept as it is. The output format is one shared static, set up
 * in the static block.
 */
package com.melremex.yanchengweather.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于城市搜索
 */
public class ChineseSpelling {

    private static final ChineseSpelling INSTANCE = new ChineseSpelling();
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, e.g. 绿 becomes "lv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private ChineseSpelling() {
    }

    public static ChineseSpelling getInstance() {
        return INSTANCE;
    }

    /**
     * 全拼："南京" -> "nanjing"，非汉字原样保留
     */
    public String getSelling(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String spell = spell(text.charAt(i));
            builder.append(spell != null ? spell : String.valueOf(text.charAt(i)));
        }
        return builder.toString();
    }

    /**
     * 首字母："南京" -> "nj"，非汉字原样保留
     */
    public static String getFirstSpells(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String spell = spell(text.charAt(i));
            // Only the first letter of the first reading is kept, so "南京A" gives "njA".
            builder.append(spell != null ? spell.charAt(0) : text.charAt(i));
        }
        return builder.toString();
    }

    /**
     * 一个汉字的拼音（多音字取第一个读音），不是汉字返回null
     */
    private static String spell(char c) {
        try {
            String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // pinyin4j returns null for characters that are not Chinese.
            return spells != null && spells.length > 0 ? spells[0] : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A format error is treated like a non-Chinese character, so the character is kept.
            return null;
        }
    }
}
