/* Stand-in for the TUIKit library of the Tencent IM SDK (not served): a group member row (the app only declares
   unused lists of it). */
package com.tencent.qcloud.tim.uikit.modules.group.member;

public class GroupMemberInfo {
}
