/*
 * Reports whether a mobile or Wi-Fi connection is up, asking the connectivity service through the
 * stored Context on each call.
 */
package com.pelrovio.itime.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class IsNet {
    private Context ctx ;

    public IsNet(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Mobile is checked before Wi-Fi, and the first one in the CONNECTED state returns true. A
     * null NetworkInfo is skipped, and states such as CONNECTING yield false.
     */
    public boolean IsConnect() {
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State stata;
        NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            stata = networkInfo.getState();
            if (stata == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            stata = networkInfo.getState();
            if (stata == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

}
