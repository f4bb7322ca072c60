package com.seldanex.kangeqiu.google;

/**
 * Posted on EventBus when a Google sign-out ends.
 */
public class GoogleSignOutEvent {
    private final boolean signedOut;

    public GoogleSignOutEvent(boolean signedOut) {
        this.signedOut = signedOut;
    }

    public boolean isSignedOut() {
        return signedOut;
    }
}
