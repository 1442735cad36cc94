/* Stand-in for SwipyRefreshLayout's direction (demo package, not served): which edges start a refresh or a load. */
package com.example.swipyrefreshlayoutdome.view;

public enum SwipyRefreshLayoutDirection {
	TOP, BOTTOM, BOTH
}
