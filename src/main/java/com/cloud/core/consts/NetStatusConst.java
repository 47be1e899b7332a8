/*
 * Integer codes for network state: 0 means unknown, WIFI, MOBILE and DISCONNECT are 1 to 3, and
 * the finer 2G, 3G and 4G codes are 4 to 6. All values are distinct, so callers can switch on
 * them.
 */
package com.cloud.core.consts;

public class NetStatusConst {

    /**
     * 未知网络类型
     */
    public static final int UN_KNOW = 0;

    /**
     * 无线网络
     */
    public static final int WIFI = 1;

    /**
     * 移动网络
     */
    public static final int MOBILE = 2;

    /**
     * 无网络
     */
    public static final int DISCONNECT = 3;

    /**
     * 2G网络
     */
    public static final int MOBILE_2G = 4;

    /**
     * 3G网络
     */
    public static final int MOBILE_3G = 5;

    /**
     * 4G网络
     */
    public static final int MOBILE_4G = 6;


}
