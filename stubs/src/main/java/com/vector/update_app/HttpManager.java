/* Stand-in for update_app's HttpManager (not served): the app hands one in with the bean; this stand-in's
 * UpdateAppManager downloads by itself, so nothing is called on it. */
package com.vector.update_app;

public interface HttpManager {
}
