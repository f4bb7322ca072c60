/*
 * Checks HttpClient.handleResult and ExceptionHandle: a body with code 200 passes its data on, and
 * any other code ends the stream in an ApiException carrying the server's message. Network
 * failures are turned into ApiExceptions with display text, and an ApiException passes through
 * unchanged.
 */
package com.renleria.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.SocketTimeoutException;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The envelope rule every request rests on, and the errors that the screens are shown. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Builds a response body by hand so that the code, message and data can be set for each case.
     */
    private static BaseModel<String> model(int code, String message, String data) {
        BaseModel<String> model = new BaseModel<>();
        model.code = code;
        model.message = message;
        model.data = data;
        return model;
    }

    @Test
    public void code200GivesTheDataAndOtherCodesAnError() {
        TestSubscriber<String> ok = Flowable.just(model(200, "ok", "x"))
                .compose(HttpClient.<String>handleResult()).test();
        ok.assertValues("x").assertNoErrors();

        TestSubscriber<String> empty = Flowable.just(model(200, "ok", null))
                .compose(HttpClient.<String>handleResult()).test();
        // With code 200 and null data, the stream completes without a value, since RxJava 2 does
        // not allow null items.
        empty.assertNoValues().assertComplete();

        TestSubscriber<String> refused = Flowable.just(model(401, "token expired", null))
                .compose(HttpClient.<String>handleResult()).test();
        refused.assertError(ApiException.class);
        // The server's message becomes the exception message that the screens show.
        assertEquals("token expired", refused.errors().get(0).getMessage());
    }

    @Test
    public void failuresBecomeApiExceptions() {
        ApiException timeout = ExceptionHandle.handleException(new SocketTimeoutException("slow"));
        // A socket timeout maps to text starting with "连接超时", "connection timeout".
        assertTrue(timeout.getMessage(), timeout.getMessage().startsWith("连接超时"));
        ApiException server = new ApiException(new Exception("bad"), 500);
        // An ApiException that is already built comes back unchanged.
        assertEquals(server, ExceptionHandle.handleException(server));
    }
}
