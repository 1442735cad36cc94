/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.utils;

public class Contacts {

}
