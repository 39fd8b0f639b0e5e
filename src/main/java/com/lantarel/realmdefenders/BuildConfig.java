package com.lantarel.realmdefenders;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
