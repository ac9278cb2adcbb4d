package com.cyvavel.activity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
