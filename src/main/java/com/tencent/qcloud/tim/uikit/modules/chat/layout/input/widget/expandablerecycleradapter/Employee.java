/*
 * Holds one public name string and has no behavior.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input.widget.expandablerecycleradapter;

public class Employee  {
    public String name;
}
