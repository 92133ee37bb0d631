package com.evvevan.top50.best.hundred.shayari;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
