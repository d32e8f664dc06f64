/*
 * Holds one shared constant: the default map zoom level, 18.
 */
package com.loopeer.android.apps.mobilelogistics;

public interface Constants {
    int DEFAULT_MAP_ZOOM_LEVEL = 18;
}
