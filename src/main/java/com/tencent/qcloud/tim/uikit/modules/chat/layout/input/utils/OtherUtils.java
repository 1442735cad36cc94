package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

import java.util.regex.Pattern;

public class OtherUtils {
    /** Whether text is a mainland mobile number (11 digits starting with 1). */
    public static boolean isPhoneNumber(String text) {
        return text != null && Pattern.matches("(1[0-9][0-9]|15[0-9]|18[0-9])\\d{8}", text);
    }
}
