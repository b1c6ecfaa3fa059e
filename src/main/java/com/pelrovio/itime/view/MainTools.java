/*
 * Answers whether the device is connected by delegating to IsNet.IsConnect with the given context.
 */
package com.pelrovio.itime.view;

import android.content.Context;

import com.pelrovio.itime.utils.net.IsNet;

/**
 * 通用工具
 */
public class MainTools {
	/** 设备是否联网 */
	public static boolean isConnected(Context context) {
		return new IsNet(context).IsConnect();
	}
}
