// Stand-in for Kalle (not served): a response the converter could not read.
package com.yanzhenjie.kalle.exception;

import com.yanzhenjie.kalle.n;

import java.io.IOException;

public class ParseError extends IOException {
    public ParseError(n request) {
        super("Cannot parse the response of " + request.t());
    }
}
