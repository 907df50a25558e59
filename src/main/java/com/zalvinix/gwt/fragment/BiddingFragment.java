/*
 * Shows the bidding list page of a bundled web app in the inherited webView, loaded lazily through
 * initLazyView.
 */
package com.zalvinix.gwt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Unbinder;

import java.io.File;

public class BiddingFragment extends BaseLazyMainFragment {
    Unbinder unbinder;


    public static BiddingFragment newInstance() {
        Bundle bundle = new Bundle();
        BiddingFragment fragment = new BiddingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        File fileBundle = new File(getActivity().getFilesDir().getPath() + "/dist/bundle.js");
        String url = "file://" + getActivity().getFilesDir().getPath() + "/dist/index.html" + "#/biddingMainList";
        // A bundle.js file under the app's files directory means a newer web build has been
        // downloaded, so index.html is loaded from there. Otherwise the copy packaged in the
        // assets is used; both open the #/biddingMainList route.
        if (fileBundle.exists() && fileBundle.isFile()) { //有下载新版本的，那么就走下载的地址
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file:///android_asset/dist/index.html#/biddingMainList");
        }

    }


}
