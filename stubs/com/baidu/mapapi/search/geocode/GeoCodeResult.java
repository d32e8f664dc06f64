// Stands in for the Baidu search SDK's GeoCodeResult. Plain stand-in: forward geocoding is never asked here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
