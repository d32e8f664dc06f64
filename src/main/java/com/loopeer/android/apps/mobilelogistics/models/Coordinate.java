/*
 * Holds one coordinate as a single string value.
 */
package com.loopeer.android.apps.mobilelogistics.models;

public class Coordinate extends BaseModel {
    public String coordinate;

}
