// Stand-in for Drake BRV's BRV object (not served), under the obfuscated names its callers use (d.a, b = the instance, b(id) = set modelId).
package com.drake.brv.d;

public final class a {
    public static final a b = new a();

    private int modelId = -1;

    private a() {
    }

    /** Sets the data-binding variable that each item's model is bound to. */
    public void b(int id) {
        modelId = id;
    }

    public int getModelId() {
        return modelId;
    }
}
