package com.seldanex.kangeqiu.bean;

/**
 * Raw reply of the odds check URL, read without the usual envelope.
 */
public class CheckMatchOdds {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
