/* Stand-in for the X5 SSL error (not served: X5 core downloaded from Tencent): stands for android's SslError, which the app does not read. */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
