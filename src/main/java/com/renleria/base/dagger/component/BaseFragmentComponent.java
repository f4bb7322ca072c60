package com.renleria.base.dagger.component;

import androidx.fragment.app.Fragment;

public interface BaseFragmentComponent {

    Fragment getFragment();
}
