package com.calmebex.kangeqiu;

/**
 * Build values. BASE_URL is the hosts list of ApiHosts itself, so a host set there is the one the
 * network engine uses.
 */
public final class BuildConfig {
    public static final String[] BASE_URL = ApiHosts.hosts;
}
