// Stand-in for Kalle (HTTP engine of Drake Net 2, not served): request methods.
package com.yanzhenjie.kalle;

public enum RequestMethod {
    GET, POST
}
