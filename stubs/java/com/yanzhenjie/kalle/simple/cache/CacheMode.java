// Stand-in for Kalle (not served): cache modes; HTTP follows the server's cache headers, which this engine leaves to OkHttp.
package com.yanzhenjie.kalle.simple.cache;

public enum CacheMode {
    HTTP
}
