/*
 * Loads the garage management list route of the packaged web app into the inherited webView.
 * Unlike the other tab fragments, it always uses the assets copy and never checks for a downloaded
 * bundle.
 */
package com.zalvinix.gwt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

public class GarageFragment extends BaseLazyMainFragment {

    TextView text;

    public static GarageFragment newInstance() {
        Bundle bundle = new Bundle();
        GarageFragment fragment = new GarageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        // pushUrl and rootUrl are appended directly after the route name, so whatever they hold
        // becomes part of the fragment after the hash.
        webView.loadUrl("file:///android_asset/dist/index.html#/garageManageLists"+pushUrl+rootUrl);
    }

}
