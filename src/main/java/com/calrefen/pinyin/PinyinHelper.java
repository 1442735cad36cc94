package com.calrefen.pinyin;

import com.github.stuxuhai.jpinyin.PinyinException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 汉字转拼音（读音交给 jpinyin，按词语选多音字的读音）
 */
public class PinyinHelper {
    private static final Pattern PATTERN_RUN = Pattern.compile("[\\u4e00-\\u9fa5]+|[^\\u4e00-\\u9fa5]+");

    /**
     * @param str       要转换的字符串
     * @param separator 拼音之间的分隔符；连续的非汉字字符原样保留为一段
     * @param format    输出格式
     * @return 拼音字符串
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
        List<String> words = new ArrayList<>();
        Matcher matcher = PATTERN_RUN.matcher(str);
        while (matcher.find()) {
            String run = matcher.group();
            if (run.charAt(0) < '\u4e00' || run.charAt(0) > '\u9fa5') {
                words.add(run);
                continue;
            }
            try {
                for (String pinyin : com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(run, " ",
                        com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE).split(" ")) {
                    words.add(Character.toUpperCase(pinyin.charAt(0)) + pinyin.substring(1));
                }
            } catch (PinyinException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return String.join(separator, words);
    }
}
