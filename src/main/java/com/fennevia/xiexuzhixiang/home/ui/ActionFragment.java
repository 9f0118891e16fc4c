/*
 * Shows a web shop page in a WebView tab and lets the host activity steer it. onCreateView
 * configures the WebView, ties a progress bar to load progress and loads webUrl. setWebUrl changes
 * the page later, loading it at once only if the view already exists. ShopWebViewClient keeps http
 * and https links inside the WebView and hands other schemes to the system. onBackPress walks the
 * WebView history first and tells the activity whether to handle the back press itself.
 */
package com.fennevia.xiexuzhixiang.home.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevia.xiexuzhixiang8089.R;

public class ActionFragment extends Fragment {


    private View view;
    private WebView webview;
    private TextView textViewSave, textViewTitle;
    private ProgressBar pBar;
    AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    final private String DefaultUrl = "http://mall.example/m-wap/";
    /**
     * This is the page onCreateView loads. If setWebUrl runs before the view exists, it only
     * stores the URL here, and the URL is loaded once the view is created.
     */
    private String webUrl = "http://mall.example";

    @SuppressLint({"SetJavaScriptEnabled", "SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop, null);

        webview = (WebView) view.findViewById(R.id.webview);
        pBar = (ProgressBar) view.findViewById(R.id.progressBar_web);

        final WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);  //使用插件

        // This second call overrides the earlier true, so wide view port ends up off.
        settings.setUseWideViewPort(false);//将web页面自适应手机屏幕（根据HTML的META标签）

        settings.setSupportZoom(true);          //支持缩放

        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);


        // One dialog is created per view and reused for every load error. Each error replaces its
        // title, message and button.
        alertDialog = new AlertDialog.Builder(getActivity()).create();

        //WebViewClient帮助WebView去处理一些页面控制和请求通知
        webview.setWebViewClient(new ShopWebViewClient());

        //WebChromeClient是辅助WebView处理Javascript的对话框、网站图标、网站标题等等。
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {//载入进度改变而触发

                pBar.setProgress(newProgress);

                // The bar is shown for any value below 100 and hidden at 100, so it reappears
                // whenever a new page starts loading.
                if (newProgress == 100) {
                    pBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }

            }

        });

        webview.loadUrl(webUrl);

        return view;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        if (webview != null) {
            webview.loadUrl(webUrl);
        }
    }

    /**
     * 通过MainActivity的BackPress,调用webview的返回
     *
     * @return 是否交由Activity处理返回
     */
    public boolean onBackPress() {
        // Returns false when the back press was consumed here, either by going back in history or
        // by jumping to the shop start page when there is no history. Returns true when the
        // activity should handle it: the start page is already shown, or no view exists yet.
        if (webview != null) {
            Log.e("test", "url:" + webview.getUrl());
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                if (!webview.getUrl().equals("http://mall.example/m-wap/")) {
                    webview.loadUrl("http://mall.example/m-wap/");
                    return false;
                } else {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    class ShopWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {//在webview中响应超链接，而不是打开系统默认浏览器,实现页面内在webview内打开
            boolean ret = false;

            // Returning false for http and https lets the WebView load them itself. For any other
            // scheme, such as tel:, an ACTION_VIEW intent is started and true is returned, so the
            // WebView never tries to load it, even when no app can open it.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // start another Activity to deal with other intents
                // such as those who begin with "tel:" or "geo:"
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme: the link does nothing.
                }
                ret = true;
            }
            return ret;
        }

        @Override
        public void onPageFinished(WebView view, String url) {//页面加载完后执行
            Log.i("home", "Finished loading URL: " + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Log.e("home", "Error: " + description);
            // Reports the failure twice: as a short toast, and as the shared dialog whose OK
            // button only closes it.
            Toast.makeText(getActivity(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
            alertDialog.setTitle("Error");
            alertDialog.setMessage(description);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alertDialog.show();
        }
    }

}
