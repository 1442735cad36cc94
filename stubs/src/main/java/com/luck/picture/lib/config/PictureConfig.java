/* Stand-in for PictureSelector's PictureConfig (not served for the support library): the request code and the
 * selection modes that the callers pass. */
package com.luck.picture.lib.config;

public final class PictureConfig {
	public static final int MULTIPLE = 2;
	public static final int CHOOSE_REQUEST = 188;
}
