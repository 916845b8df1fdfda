package com.dalveza.bhujmandir.swaminarayanpuzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
