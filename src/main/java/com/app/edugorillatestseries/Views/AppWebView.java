/*
 * Opens the "url" extra inside the app under the "title" extra. It enables JavaScript and DOM
 * storage for pages that need them. A WebViewClient keeps link navigation inside the view instead
 * of handing it to a browser, and Back walks the WebView's history before closing the screen.
 */
package com.app.edugorillatestseries.Views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.edugorillatestseries.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Shows the page at the "url" extra inside the app, under the "title" extra (terms, offer
 * banners). Links keep opening in this view; Back steps back through the visited pages first.
 */
public class AppWebView extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_web_view);
        TextView title = findViewById(R.id.title_page);
        ImageView close = findViewById(R.id.iv_close);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);

        title.setText(getIntent().getStringExtra("title"));
        close.setOnClickListener(v -> finish());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Installing any WebViewClient keeps clicked links loading in this WebView; this one also
        // hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is hidden on the first finished page and never shown again for later
                // navigations.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the WebView has history, and closes the activity
        // only once there is none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
