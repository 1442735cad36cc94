/* Stand-in for the AMap camera move (not served: native renderer). */
package com.amap.api.maps;

public class CameraUpdate {
}
