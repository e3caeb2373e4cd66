/*
 * Static hooks that accept a Context or NetworkConfig and return without acting on them.
 */
package com.common.base;

import android.content.Context;

import com.common.net.NetworkConfig;

public class VipDao {
    public static void initContext(Context context){}


    public static void applyConfig(NetworkConfig networkConfig){}
    public static void applyDefaultConfig(NetworkConfig networkConfig){}
}
