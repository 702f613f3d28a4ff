/*
 * Shows the donation page in a WebView, loaded from the donateURL string resource, with the donate
 * header as title and the donate drawable as the action bar icon.
 */
package se.dalrelix.kustvader.v1.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.webkit.WebView;

import se.dalrelix.kustvader.v1.R;

public class DonateActivity extends Activity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donate_web_view);

        setTitle(getString(R.string.donateHeader));
        // Create the donations icon on the title bar
        final Resources resources = getResources();
        final Drawable icon = resources.getDrawable(R.drawable.donate);
        getActionBar().setIcon(icon);

        webView = (WebView) findViewById(R.id.donateWebView);
        webView.loadUrl(getString(R.string.donateURL));
    }
}
