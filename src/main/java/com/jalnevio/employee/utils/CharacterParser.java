package com.jalnevio.employee.utils;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于 A-Z 排序和按拼音搜索。
 * GB2312 一级汉字（16-55区）按拼音排列，由区位码落在哪个字母的起点之后即可得到首字母；
 * 其他字符（英文、数字、二级汉字等）原样保留。
 */
public class CharacterParser {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** 各字母第一个汉字的区位码，最后一项为一级汉字的结束 */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser instance = new CharacterParser();

    public static CharacterParser getInstance() {
        return instance;
    }

    /** 逐字转换，汉字换为小写拼音首字母，如 "张三a" 得 "zsa" */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            sb.append(convert(chs.charAt(i)));
        }
        return sb.toString();
    }

    private char convert(char c) {
        if (c < 0x80) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
