/* Stand-in for Umeng's PushAgent (push service, not served): the app only declares a field of this type. */
package com.umeng.message;

public class PushAgent {
}
