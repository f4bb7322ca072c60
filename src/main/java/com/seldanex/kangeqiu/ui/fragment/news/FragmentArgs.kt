package com.seldanex.kangeqiu.ui.fragment.news

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Puts the pairs into the fragment's arguments, keeping any already there, and returns the
 * fragment. The values are Serializable beans, such as the NewsTagBean of a news category.
 */
fun <T : Fragment> T.put(vararg params: Pair<String, Serializable?>): T {
    val args = arguments ?: Bundle()
    params.forEach { (key, value) -> args.putSerializable(key, value) }
    arguments = args
    return this
}
