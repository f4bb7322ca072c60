/*
 * LoaderManager callbacks for SignInHubActivity. The loader is created over every GoogleApiClient,
 * and when it finishes the activity returns its stored result and closes.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.common.api.GoogleApiClient;

final class zbw implements LoaderManager.LoaderCallbacks<Void> {
    final SignInHubActivity zba;

    zbw(SignInHubActivity activity, zbv accessor) {
        this.zba = activity;
    }

    @Override
    public final Loader<Void> onCreateLoader(int i, Bundle bundle) {
        // The loader receives the whole collection returned by GoogleApiClient.getAllClients.
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(Loader<Void> loader, Void result) {
        // The result is set before finish so that it is the one the activity returns.
        this.zba.setResult(this.zba.zbe, this.zba.zbf);
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(Loader<Void> loader) {
    }
}
