package com.renleria.base.dagger.module;

import android.content.Context;

public class AppModule {

    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
