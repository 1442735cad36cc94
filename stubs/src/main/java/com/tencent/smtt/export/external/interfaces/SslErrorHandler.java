/* Stand-in for the X5 SSL error handler (not served: X5 core downloaded from Tencent): cancel() hands on to android's SslErrorHandler. */
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
