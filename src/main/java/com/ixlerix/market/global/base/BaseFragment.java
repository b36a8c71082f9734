package com.ixlerix.market.global.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments of the controller generation (view/, land/): a support Fragment whose
 * onCreateView returns its controller's view.
 */
public class BaseFragment extends Fragment {

}
