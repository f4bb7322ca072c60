// Stand-in for the QQ Open SDK (not served; a share/sign-in service): IUiListener under the obfuscated names its callers use (I1 = onComplete, N0 = onError, S = onCancel).
package com.tencent.tauth;

public interface b extends IUiListener {
    default void I1(Object response) {
    }

    default void N0(d_2 error) {
    }

    default void S() {
    }

    @Override
    default void onComplete(Object response) {
        I1(response);
    }

    @Override
    default void onError(UiError error) {
        N0(error);
    }

    @Override
    default void onCancel() {
        S();
    }
}
