package com.pelrovio.itime.view;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
