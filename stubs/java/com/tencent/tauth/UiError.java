// Stand-in for the QQ Open SDK (not served; a share/sign-in service): a failed request: code, message and detail.
package com.tencent.tauth;

public class UiError extends d_2 {
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        super(errorCode, errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
