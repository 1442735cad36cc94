/* Stand-in for the vivo push SDK's IPushActionListener (push service, not served): state 0 is success. */
package com.vivo.push;

public interface IPushActionListener {
	void onStateChanged(int state);
}
