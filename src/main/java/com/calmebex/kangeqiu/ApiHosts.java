/*
 * Holds a fixed list of five API base URLs in one public static array.
 */
package com.calmebex.kangeqiu;

public final class ApiHosts {
    public static final String[] hosts = {
            "https://api-1.example",
            "https://api-2.example",
            "https://api-3.example",
            "https://api-4.example",
            "https://api-5.example"
    };
}
