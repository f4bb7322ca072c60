package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the TokenAuthenticator made by NetModule.createAuthenticator, whatever the ApiService
 * method names suggest.
 */
public final class ApiServiceFactory implements Provider<TokenAuthenticator> {
    private final NetModule module;

    public ApiServiceFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public TokenAuthenticator get() {
        return proxyProvideApiService(this.module);
    }

    public static ApiServiceFactory create(NetModule module) {
        return new ApiServiceFactory(module);
    }

    public static TokenAuthenticator proxyProvideApiService(NetModule instance) {
        return provideApiService(instance);
    }

    public static TokenAuthenticator provideApiService(NetModule instance) {
        // A null authenticator is rejected here with a NullPointerException.
        return (TokenAuthenticator) Preconditions.checkNotNull(instance.createAuthenticator(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
