package com.valvatix.outerspatial.utilities.haptics;

import android.view.HapticFeedbackConstants;
import android.view.View;

public class HapticsHelper {

    private HapticsHelper() {
    }

    /**
     * A light tap on the view that was touched. A null view, as Kotlin callers may pass, gives no
     * feedback.
     */
    public static void provideFeedback(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
