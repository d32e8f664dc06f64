/*
 * Empty Serializable base type; extending it is what makes the model classes here Serializable.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
