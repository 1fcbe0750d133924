/*
 * Coarse network kinds, with mobile split by radio generation.
 */
package com.tencent.base.os.info;

/**
 * Kind of the active network.
 */
public enum NetworkType {
    NONE, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, ETHERNET, OTHERS
}
