package com.valvatix.outerspatial.utilities.display

import android.content.Context
import android.widget.Toast

/**
 * The app's short message at the bottom of the screen.
 */
class OSToast {
    companion object {

        /**
         * Fragments may pass a null context once detached; then nothing is shown.
         */
        fun toast(context: Context?, message: String?) {
            if (context == null) return
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
