package com.calrefen.pinyin;

/**
 * 拼音输出格式
 */
public enum PinyinFormat {
    /**
     * 不带声调，每个拼音首字母大写，例如 "Chang Sha"
     */
    UpperFirstChar
}
