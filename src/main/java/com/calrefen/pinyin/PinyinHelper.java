package com.calrefen.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（读音交给 pinyin4j，多音字取第一个读音）
 */
public class PinyinHelper {
    /**
     * @param str       要转换的字符串
     * @param separator 拼音之间的分隔符；连续的非汉字字符原样保留为一段
     * @param format    输出格式
     * @return 拼音字符串
     */
    public static String convertToPinyinString(String str, String separator, PinyinFormat format) {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        boolean inText = false;
        for (char c : str.toCharArray()) {
            String[] pinyins;
            try {
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            boolean isPinyin = pinyins != null && pinyins.length > 0;
            if (builder.length() > 0 && (isPinyin || !inText)) {
                builder.append(separator);
            }
            if (isPinyin) {
                builder.append(Character.toUpperCase(pinyins[0].charAt(0))).append(pinyins[0].substring(1));
            } else {
                builder.append(c);
            }
            inText = !isPinyin;
        }
        return builder.toString();
    }
}
