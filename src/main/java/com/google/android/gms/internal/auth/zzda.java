/*
 * Keeps a static map of zzda entries guarded by the class lock, each holding SharedPreferences and
 * a change listener. zza(Context, String) returns a cached entry if one exists, and zzc walks the
 * entries before emptying the map.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import d.b.a;

import java.util.Map;

public final class zzda implements zzck {
    private static final Map<String, zzda> zza = new a<>();
    private SharedPreferences zzb;
    private SharedPreferences.OnSharedPreferenceChangeListener zzc;

    static zzda zza(Context context, String name) {
        // When zzcc.zza() returns true, the call ends before the cache is consulted.
        if (zzcc.zza()) {
            throw null;
        }
        synchronized (zzda.class) {
            zzda cached = zza.get(null);
            if (cached != null) {
                return cached;
            }
            // Disk reads are allowed on this thread for the block, and the finally clause restores
            // the previous policy however the block exits.
            StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
            try {
                throw null;
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskReads);
            }
        }
    }

    /**
     * Being static synchronized, this takes the same zzda.class lock as the block in zza, so
     * clearing and lookups never interleave.
     */
    static synchronized void zzc() {
        for (zzda store : zza.values()) {
            SharedPreferences sharedPreferences = store.zzb;
            throw null;
        }
        zza.clear();
    }

    @Override
    public final Object zzb(String key) {
        throw null;
    }
}
