/*
 * Character codes for punctuation and whitespace, each char widened to int, so they can be
 * compared directly with int character values such as those returned by Reader.read(). In that
 * case the end-of-input value -1 never equals any of them.
 */
package com.calrefen;

/**
 * Final and made only of static constants, so it carries no per-instance state.
 */
public final class Symbol {

    /**
     * 星号
     */
    public final static int Asterisk = (int) '*';

    /**
     * 反斜杠
     */
    public final static int BackSlash = (int) '\\';

    /**
     * 右大括号
     */
    public final static int  CloseBrace = (int) '}';

    /**
     * 右中括号
     */
    public final static int CloseBracket = (int) ']';

    /**
     * 右圆括号
     */
    public final static int CloseParenthesis = (int) ')';

    /**
     * 冒号
     */
    public final static int Colon = (int) ':';

    /**
     * 逗号
     */
    public final static int Comma = (int) ',';

    /**
     * 美元符号
     */
    public final static int Dollar = (int) '$';

    /**
     * 双引号
     */
    public final static int DoubleQuote = (int) '"';

    /**
     * 等于号
     */
    public final static int Equal = (int) '=';

    /**
     * 正斜杠
     */
    public final static int ForwardSlash = (int) '/';

    /**
     * 左大括号
     */
    public final static int OpenBrace = (int) '{';

    /**
     * 左中括号
     */
    public final static int OpenBracket = (int) '[';

    /**
     * 左圆括号
     */
    public final static int OpenParenthesis = (int) '(';

    /**
     * 井号
     */
    public final static int Pound = (int) '#';

    /**
     * 问号
     */
    public final static int Question = (int) '?';

    /**
     * 分号
     */
    public final static int Semicolon = (int) ';';

    /**
     * 单引号
     */
    public final static int SingleQuote = (int) '\'';

    /**
     * 空格
     */
    public final static int Space = (int) ' ';

    /**
     * 换行符
     */
    public final static int NewLine = (int) '\n';

    /**
     * 回车符
     */
    public final static int Return = (int) '\r';

    /**
     * 制表符
     */
    public final static int Tab = (int) '\t';
}
