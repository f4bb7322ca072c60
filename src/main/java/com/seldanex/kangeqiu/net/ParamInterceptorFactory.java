/*
 * Provides ParamInterceptor instances by forwarding each get() through two static methods to
 * NetModule.createInterceptor. Nothing is cached here, so each call asks the module again.
 */
package com.seldanex.kangeqiu.net;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParamInterceptorFactory implements Provider<ParamInterceptor> {
    private final NetModule module;

    public ParamInterceptorFactory(NetModule module) {
        this.module = module;
    }

    @Override
    public ParamInterceptor get() {
        return proxyProvideParamInterceptor(this.module);
    }

    public static ParamInterceptorFactory create(NetModule module) {
        return new ParamInterceptorFactory(module);
    }

    public static ParamInterceptor proxyProvideParamInterceptor(NetModule instance) {
        return provideParamInterceptor(instance);
    }

    public static ParamInterceptor provideParamInterceptor(NetModule instance) {
        // A null from createInterceptor fails here with a NullPointerException carrying this
        // message.
        return (ParamInterceptor) Preconditions.checkNotNull(instance.createInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
