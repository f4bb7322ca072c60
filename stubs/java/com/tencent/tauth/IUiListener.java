// Stand-in for the QQ Open SDK (not served; a share/sign-in service): how a request ends.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
