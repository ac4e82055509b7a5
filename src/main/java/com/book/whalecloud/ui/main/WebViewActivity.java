package com.book.whalecloud.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.book.whalecloud.R;
import com.book.whalecloud.base.BaseActivity;
import com.book.whalecloud.contants.Contants;

/**
 * In-app web page: a title bar and a WebView loading the given URL. Links open inside it, and back
 * goes back in its history before it closes the screen.
 */
public class WebViewActivity extends BaseActivity {

    TextView tv_title;
    WebView web_view;
    ProgressBar progressBar;

    /**
     * A context that is not an Activity (IndexFragment passes the Application) needs a new task.
     */
    public static void jumpInnerWeb(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Contants.TITIL_NAME, title);
        intent.putExtra(Contants.EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        tv_title = findViewById(R.id.tv_title);
        web_view = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progressBar);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        String title = getIntent().getStringExtra(Contants.TITIL_NAME);
        String url = getIntent().getStringExtra(Contants.EXTRA_URL);
        tv_title.setText(title == null ? "" : title);

        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web links stay in the page; other schemes are left to the system.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A passed title wins; an empty one is filled from the page.
                if (TextUtils.isEmpty(tv_title.getText()) && !TextUtils.isEmpty(pageTitle)) {
                    tv_title.setText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            web_view.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (web_view != null) {
            web_view.destroy();
        }
        super.onDestroy();
    }
}
