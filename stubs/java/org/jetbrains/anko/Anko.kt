// Stand-in for Anko commons and sdk25 (not served): the extensions the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    org.jetbrains.anko.b.a.c(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(org.jetbrains.anko.b.a.createIntent(this, T::class.java, params), requestCode)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = a.b(this, value)

/** Write-only, as an image view does not keep the id of its resource. */
var ImageView.imageResource: Int
    @Deprecated("no getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(value) = setImageResource(value)
