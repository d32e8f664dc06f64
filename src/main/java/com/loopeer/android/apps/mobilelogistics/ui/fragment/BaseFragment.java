/*
 * Common base class for the app's support-library fragments.
 */
package com.loopeer.android.apps.mobilelogistics.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
}
