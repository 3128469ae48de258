package com.vellelia.niajakidsmaths;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
