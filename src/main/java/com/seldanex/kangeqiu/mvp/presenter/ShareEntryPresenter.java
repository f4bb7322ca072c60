/*
 * Presenter that implements b; its static getWxApi throws a NullPointerException on every call.
 */
package com.seldanex.kangeqiu.mvp.presenter;

import com.renleria.base.base.BaseRxPresenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.b;

public final class ShareEntryPresenter extends BaseRxPresenter implements b {
    public static final IWXAPI getWxApi(ShareEntryPresenter presenter) {
        throw null;
    }
}
