/*
 * Builds a signature string from a parameter map, so maps with the same pairs give the same hash
 * input whatever their iteration order.
 */
package com.seldanex.kangeqiu.utils.sign;

import com.renleria.base.helper.DeviceHelper;

import java.util.Arrays;
import java.util.Map;

public class SignUtils {

  // MD5 over the key-sorted name/value pairs, followed by the given key
  public static String sign(String key, Map<String, String> data) {
    String[] keys = data.keySet().toArray(new String[0]);
    // For example, {b=2, a=1} with key k hashes "a1b2k".
    Arrays.sort(keys);
    StringBuilder stringBuilder = new StringBuilder();
    for (String k : keys) {
      stringBuilder.append(k).append(data.get(k));
    }
    stringBuilder.append(key);
    return DeviceHelper.md5(stringBuilder.toString());
  }
}
