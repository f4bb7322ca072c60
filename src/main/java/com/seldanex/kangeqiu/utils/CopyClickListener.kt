/*
 * Handles a click on the copy icon: it reports the click, copies the text to the clipboard, then
 * closes the popup.
 */
package com.seldanex.kangeqiu.utils

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CopyClickListener(private val context: Context?, private val text: String?, private val window: PopupWindow?) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        ClipboardHelper.copy(context, text)
        // The copy runs first, so a null window only throws after the text is already on the
        // clipboard.
        window!!.dismiss()
    }

}
