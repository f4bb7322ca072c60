package com.seldanex.kangeqiu.google;

/**
 * Posted on EventBus when a Google sign-in attempt ends. Failed attempts carry null account data.
 */
public class GoogleSignInEvent {
    private final boolean signedIn;
    private final String email;
    private final String id;
    private final String token;

    public GoogleSignInEvent(boolean signedIn, String email, String id, String token) {
        this.signedIn = signedIn;
        this.email = email;
        this.id = id;
        this.token = token;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
