/*
 * Shows a page in a WebView that the fragment builds itself. The URL travels in the arguments
 * Bundle rather than a field, so it survives when the system recreates the fragment through the
 * empty constructor.
 */
package com.taltario.hebeigaosu.fragment.dianhuarexianFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 电话热线页面
 */
public class HotPhoneFragment extends Fragment {

    public HotPhoneFragment() {
    }

    public HotPhoneFragment(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // With a WebViewClient set, followed links load inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
