package com.renleria.base.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.TreeMap;

import org.junit.Test;

/** The "parameter" and "data" encoding as ParamInterceptor and ResponseConverter use it. */
public class EncryUtilTest {

    @Test
    public void encryptedParamsDecryptToTheirJson() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("b", "2");
        params.put("a", "1");
        String sent = EncryUtil.encryptAes(params);
        assertNotEquals(sent, EncryUtil.encryptAes(params));
        assertEquals("{\"a\":\"1\",\"b\":\"2\"}", EncryUtil.decryptAes(sent));
    }

    @Test
    public void plainDataIsRefused() {
        try {
            EncryUtil.decryptAes("{\"code\":200}");
            fail();
        } catch (IllegalArgumentException expected) {
            // the callers keep such data as it came
        }
    }
}
