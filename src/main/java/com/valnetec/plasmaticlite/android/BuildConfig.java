package com.valnetec.plasmaticlite.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
