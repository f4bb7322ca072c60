/*
 * Hands out the Gson from NetModule.createGson, the one whose BaseModel deserializer
 * createRetrofit's converter uses. Each get() builds a fresh Gson, and a null result ends in a
 * NullPointerException from checkNotNull.
 */
package com.seldanex.kangeqiu.net;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GsonProvider implements Provider<Gson> {
  private final NetModule module;

  public GsonProvider(NetModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static GsonProvider create(NetModule module) {
    return new GsonProvider(module);
  }

  public static Gson provideInstance(NetModule module) {
    return provideGson(module);
  }

  public static Gson provideGson(NetModule module) {
    return Preconditions.checkNotNull(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
