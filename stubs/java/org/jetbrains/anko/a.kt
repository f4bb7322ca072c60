// Stand-in for Anko's Sdk25Properties (not served), under the obfuscated name its callers use (a, b = setTextColor).
package org.jetbrains.anko

import android.widget.TextView

object a {
    @JvmStatic
    fun b(view: TextView, color: Int) {
        view.setTextColor(color)
    }
}
