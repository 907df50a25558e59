/*
 * Shows the "mine" list page of the bundled web app in the inherited webView, loaded lazily
 * through initLazyView.
 */
package com.zalvinix.gwt.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import java.io.File;

public class MineFragment extends BaseLazyMainFragment {


    TextView text;

    public static MineFragment newInstance() {
        Bundle bundle = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {
        File fileBundle = new File(getActivity().getFilesDir().getPath() + "/dist/bundle.js");
        String url = "file://" + getActivity().getFilesDir().getPath() + "/dist/index.html" + "#/mineMainList";
        // A downloaded bundle.js in the app's files directory means a newer web build is present,
        // so index.html is loaded from there. Otherwise the assets copy is used; both open the
        // #/mineMainList route.
        if (fileBundle.exists() && fileBundle.isFile()) { //有下载新版本的，那么就走下载的地址
            webView.loadUrl(url);
        } else {
            webView.loadUrl("file:///android_asset/dist/index.html#/mineMainList");
        }

    }
}
