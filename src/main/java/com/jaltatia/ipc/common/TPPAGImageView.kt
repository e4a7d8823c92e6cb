/*
 * Plays a PAG animation whose asset name and repeat count can come from the TPPAGImageView XML
 * attributes when the view is built.
 */
package com.jaltatia.ipc.common

import android.content.Context
import android.util.AttributeSet
import com.jaltatia.vigi.R
import org.libpag.PAGImageView
import java.io.File
import kotlin.jvm.JvmOverloads

class TPPAGImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
): PAGImageView(context, attr, style) {
    init {
        val ta = context.obtainStyledAttributes(attr, R.styleable.TPPAGImageView)
        // index 0: asset file name under assets/pag, index 1: repeat count
        if(ta.hasValue(0)){
            val name = ta.getString(0)
            setPath("assets://pag${File.separator}$name")
        }
        if(ta.hasValue(1)){
            // Applied only when the attribute is set.
            setRepeatCount(ta.getInt(1, -1))
        }
    }
}
