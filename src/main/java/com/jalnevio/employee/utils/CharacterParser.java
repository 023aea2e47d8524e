/*
 * Turns text into lowercase, toneless pinyin one character at a time. It uses one shared instance
 * whose pinyin4j output format is set once in the private constructor and then read by every
 * getSelling call. A character that pinyin4j has no Chinese reading for is appended as it is.
 */
package com.jalnevio.employee.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音，用于 A-Z 排序和按拼音搜索（由 pinyin4j 转换）。
 * 小写、不带声调，多音字取第一个读音；其他字符（英文、数字等）原样保留。
 */
public class CharacterParser {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CharacterParser instance = new CharacterParser();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static CharacterParser getInstance() {
        return instance;
    }

    private CharacterParser() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v, so 绿 comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** 逐字转换，汉字换为小写拼音，如 "张三a" 得 "zhangsana" */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // If this is thrown, pinyin stays null and the character is appended unchanged by
                // the line below.
                e.printStackTrace();
            }
            // A null or empty array means the character has no Chinese reading, for example 'a' or
            // '3', so the character itself is kept. For a polyphone only pinyin[0] is used.
            sb.append(pinyin == null || pinyin.length == 0 ? String.valueOf(c) : pinyin[0]);
        }
        return sb.toString();
    }
}
