// Stand-in for Anko support-v4 (not served): starting an activity from a fragment.
package org.jetbrains.anko.support.v4

import android.app.Activity
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    org.jetbrains.anko.b.a.c(requireActivity(), T::class.java, params)
