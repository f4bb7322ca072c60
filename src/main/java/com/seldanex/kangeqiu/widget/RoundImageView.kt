/*
 * Draws the image clipped to a rounded rectangle that fills the view.
 */
package com.seldanex.kangeqiu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * The corner radius in pixels, used for both the x and y radius.
     */
    private var radius = 10

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        // The clip is set before super.onDraw, so the image is drawn inside the rounded corners.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    /**
     * This does not call invalidate, so the new radius only shows at the next redraw.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
    }
}
