package com.renleria.base.helper;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permission requests as an Rx step. The request goes through a headless fragment added
 * to the activity, so the system dialog's answer comes back to it.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "com.renleria.base.helper.RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * For every upstream item, asks for the permissions still missing and emits true only when all
     * of them are granted. The request runs on the main thread; the result is emitted there too.
     */
    public ObservableTransformer<Object, Boolean> ensure(final String... permissions) {
        return upstream -> upstream
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> request(permissions));
    }

    private Observable<Boolean> request(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return Observable.just(true);
        }
        return getFragment().request(missing.toArray(new String[0]));
    }

    private PermissionsFragment getFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {

        private final Map<Integer, PublishSubject<Boolean>> pending = new HashMap<>();
        private int nextRequestCode = 0;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        /**
         * The system dialog is opened on subscription, so the answer always has a subscriber.
         */
        Observable<Boolean> request(String[] permissions) {
            final int requestCode = nextRequestCode++ & 0xff;
            PublishSubject<Boolean> subject = PublishSubject.create();
            pending.put(requestCode, subject);
            return subject.doOnSubscribe(d -> requestPermissions(permissions, requestCode));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PublishSubject<Boolean> subject = pending.remove(requestCode);
            if (subject == null) {
                return;
            }
            // An empty result means the request was interrupted, which counts as not granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            subject.onNext(granted);
            subject.onComplete();
        }
    }
}
