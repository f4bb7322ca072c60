/*
 * Dagger-style provider of a TokenAuthenticator. get calls proxyProvideApiService, which calls
 * provideApiService, which ends in NetModule.createAuthenticator. Each get() calls
 * createAuthenticator again, so whether callers share one authenticator depends on NetModule.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the TokenAuthenticator made by NetModule.createAuthenticator, whatever the method
 * names suggest.
 */
public final class TokenAuthenticatorFactory implements Provider<TokenAuthenticator> {
    private final NetModule module;

    public TokenAuthenticatorFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public TokenAuthenticator get() {
        return proxyProvideApiService(this.module);
    }

    /**
     * Static factory; the module it receives is kept for every later get().
     */
    public static TokenAuthenticatorFactory create(NetModule module) {
        return new TokenAuthenticatorFactory(module);
    }

    public static TokenAuthenticator proxyProvideApiService(NetModule instance) {
        return provideApiService(instance);
    }

    public static TokenAuthenticator provideApiService(NetModule instance) {
        // A null authenticator is rejected here with a NullPointerException.
        return (TokenAuthenticator) Preconditions.checkNotNull(instance.createAuthenticator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
