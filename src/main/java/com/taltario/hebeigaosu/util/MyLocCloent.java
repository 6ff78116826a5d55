/*
 * Holds one private Baidu LocationClient field, and no methods use it.
 */
package com.taltario.hebeigaosu.util;

import com.baidu.location.LocationClient;

public class MyLocCloent {

    private LocationClient mLocClient;
}
