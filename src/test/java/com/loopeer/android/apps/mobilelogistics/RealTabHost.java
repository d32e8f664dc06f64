/*
 * Registers Robolectric shadows for TabHost and TabHost.TabSpec that add no behaviour of their
 * own, so both classes run their framework code in tests. RealTabSpec has no body; its annotation
 * alone makes it the TabSpec shadow.
 */
package com.loopeer.android.apps.mobilelogistics;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their real code. Robolectric's own shadows keep the specs aside
 * and add each tab indicator to the TabHost instead of its TabWidget, so the app's tabs could not be
 * tapped and MainActivity's lookup of the messages tab's dot would find nothing.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
