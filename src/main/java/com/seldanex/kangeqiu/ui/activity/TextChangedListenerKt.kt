/*
 * Lets callers listen for text edits with a single lambda that receives the whole text after each
 * change, while the other two TextWatcher callbacks do nothing.
 */
package com.seldanex.kangeqiu.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addAfterTextChangedListener(action: (String) -> Unit): Unit =
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable reaches the lambda as the string "null", because Kotlin's
                // toString on a nullable receiver returns that text.
                action(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
