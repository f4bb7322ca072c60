package com.renleria.base.dagger.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of FragmentModule.getFragment(), in the form Dagger generates.
 */
public final class FragmentModule_GetFragmentFactory implements Factory<Fragment> {
    private final FragmentModule module;

    public FragmentModule_GetFragmentFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Fragment get() {
        return provideInstance(module);
    }

    public static FragmentModule_GetFragmentFactory create(FragmentModule module) {
        return new FragmentModule_GetFragmentFactory(module);
    }

    public static Fragment provideInstance(FragmentModule module) {
        return proxyGetFragment(module);
    }

    public static Fragment proxyGetFragment(FragmentModule module) {
        return Preconditions.checkNotNull(module.getFragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
