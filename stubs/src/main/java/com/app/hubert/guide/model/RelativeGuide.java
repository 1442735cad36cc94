/* Stand-in for NewbieGuide's RelativeGuide (not served): a hint layout placed beside a highlighted view, on the
 * side that gravity names (Gravity.LEFT, TOP, RIGHT or BOTTOM). */
package com.app.hubert.guide.model;

public class RelativeGuide {
	final int layout;
	final int gravity;

	public RelativeGuide(int layout, int gravity) {
		this.layout = layout;
		this.gravity = gravity;
	}
}
