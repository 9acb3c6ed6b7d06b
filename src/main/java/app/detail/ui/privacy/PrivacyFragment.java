/*
 * Displays a privacy statement in a WebView built in code and returned as the fragment's whole
 * view.
 */
package app.detail.ui.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixroTo.top100.home.AdManager;

/**
 * Shows the privacy statement at AdManager.privacyUrl.
 */
public class PrivacyFragment extends Fragment {

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated and the container is unused, so the WebView itself is the root
        // view.
        WebView webView = new WebView(getContext());
        // The static URL is read each time the view is created, so a later change affects only
        // views built after it.
        webView.loadUrl(AdManager.privacyUrl);
        return webView;
    }
}
