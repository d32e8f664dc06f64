/*
 * Wraps View.setVisibility so callers can pass a view that may be null, such as the result of a
 * lookup that found nothing.
 */
package com.talrarel.util;

import android.view.View;

public class UiUtilities {

    /**
     * Sets the visibility of a view that may be missing; a null view is left alone.
     */
    public static void setVisibilitySafe(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
