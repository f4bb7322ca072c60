/*
 * Joins a list of RichText items into one styled string. Each item becomes a span-wrapped piece
 * carrying its own optional text color, background color and text size, and the pieces are
 * appended in list order.
 */
package com.seldanex.kangeqiu.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.bean.RichText

object RichTextBuilder {
    /**
     * Returns null for a null or empty list; otherwise the builder is always non-null and holds
     * every item's text in order.
     */
    fun buildRichText(list: MutableList<RichText>?, mContext: Context): SpannableStringBuilder? {
        var resultBuilder: SpannableStringBuilder? = null
        if (list.isNullOrEmpty().not()) {
            list?.forEach { item ->
                val spanString = SpannableString(item.str)
                // An id of 0 means that style is skipped; a nonzero id is resolved as a resource
                // through mContext, so an id that isn't a resource throws.
                if (item.textColorId != 0) {
                    // Each span covers the whole piece, and EXCLUSIVE_EXCLUSIVE keeps it from
                    // spreading onto text appended after it.
                    spanString.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(mContext, item.textColorId)),
                        0,
                        spanString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                if (item.bgId != 0) {
                    spanString.setSpan(
                        BackgroundColorSpan(ContextCompat.getColor(mContext, item.bgId)),
                        0,
                        spanString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                if (item.textSizeId != 0) {
                    // getDimension gives pixels as a float and toInt truncates, so 14.6px becomes
                    // 14; one-argument AbsoluteSizeSpan reads that value as pixels.
                    spanString.setSpan(
                        AbsoluteSizeSpan(
                            mContext.resources.getDimension(item.textSizeId).toInt()
                        ),
                        0,
                        spanString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // Built lazily on the first item, which is why an empty input returns null rather
                // than an empty builder.
                if (resultBuilder == null) {
                    resultBuilder = SpannableStringBuilder()
                }
                resultBuilder?.append(spanString)
            }
        }
        return resultBuilder
    }
}
