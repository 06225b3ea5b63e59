/*
 * Embeds an Android WebView in a Unity game activity and relays page events back to a named Unity
 * GameObject. Initialize builds the WebView on the UI thread, wraps it in a FrameLayout placed by
 * margins, adds it over the activity's content and leaves it hidden until show is called. Every
 * other method posts its work to the UI thread and does nothing while web is null, so calls made
 * before Initialize's runnable has run, or after destroy, are dropped. The activity and home URL
 * are static, so all instances share them.
 */
package com.syteria.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class SyteRiaController {
    /**
     * Static, so the latest Initialize sets it for every instance; each method calls runOnUiThread
     * on it, so calling any of them before Initialize throws NullPointerException.
     */
    public static Activity activity = null;
    /**
     * The page home returns to; Initialize sets it and loadURL overwrites it.
     */
    public static String firstURL  = "";
    /**
     * Both views are only read or written inside UI-thread runnables; they are null before
     * Initialize's runnable runs and again after destroy.
     */
    WebView web                    = null;
    FrameLayout baseLayout         = null;
    /**
     * 表示
     */
    public void show(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    // Visibility is set on the container rather than the WebView, so the
                    // container's background color is shown or hidden along with it.
                    baseLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * 非表示
     */

    public void hide(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    // GONE, unlike INVISIBLE, frees the space in layout; Initialize also starts
                    // the view as GONE.
                    baseLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * ホームに戻れるようにする。
     */
    public void home(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    // Loads firstURL as a new navigation instead of stepping back, so the pages
                    // before it stay in history.
                    web.loadUrl(firstURL);
                }
            }
        });
    }

    /**
     * キャッシュをクリアする。
     */
    public void clearCache(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    // Passing true clears the disk cache as well as the in-memory cache.
                    web.clearCache(true);
                }
            }
        });
    }
    /**
     * 履歴を破棄する。
     */
    public void clearHistory(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    web.clearHistory();
                }
            }
        });

    }
    /**
     * フォームのデータを破棄する。
     */
    public void clearFormdata(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    web.clearFormData();
                }
            }
        });
    }
    /**
     * 戻るボタン相当
     */

    public void doback(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    web.goBack();
                }
            }
        });
    }
    /**
     * リロードする
     */
    public void reload(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    web.reload();
                }
            }
        });
    }
    /**
     * Each component is expected in 0–255; Color.rgb makes the color fully opaque, so (255, 0, 0)
     * gives 0xFFFF0000. Both the container and the WebView are colored, so the area around the
     * page and behind it match.
     */
    public void setBackground(int r,int g,int b){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    baseLayout.setBackgroundColor(Color.rgb(r, g, b));
                    web.setBackgroundColor(Color.rgb(r, g, b));
                }
            }
        });
    }

    public void loadURL(String url){
        // Written before posting, so the runnable reads the field when it runs; two quick calls
        // both end up loading the second URL.
        firstURL = url;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(web != null){
                    web.loadUrl(firstURL );
                }
            }
        });

    }
    /**
     * All values are pixels: x and y become left and top margins inside the content frame, so
     * changeSize(0, 100, 720, 400) puts a 720 by 400 box 100 px from the top. Only baseLayout is
     * checked here, not web.
     */
    public void changeSize(int x, int y, int width,int height){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (baseLayout != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            width,
                            height);

                    layoutParams.leftMargin = x;
                    layoutParams.topMargin = y;
                    baseLayout.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * 画面の破棄
     */
    public void destroy(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (baseLayout != null && web != null) {
                    if (baseLayout.getChildCount() > 0) {
                        // The WebView is detached from its container before it is destroyed
                        // further down.
                        baseLayout.removeAllViews();
                    }
                    try {
                        // addContentView made the content frame the container's parent; if that
                        // parent is gone, the error is logged and teardown still goes on.
                        ((ViewGroup) baseLayout.getParent()).removeView(baseLayout);
                    } catch (Exception e) {
                        Log.e("destroy:syteria", e.toString());
                    }

                    // Nulling both fields makes later calls no-ops, and a second destroy returns
                    // at once.
                    baseLayout = null;
                    web.destroy();
                    web = null;
                }
            }


        });
    }
    /**
     * Webviewを作成する。
     * @param act
     * @param gameObject
     * @param url
     * @param x
     * @param y
     * @param w
     * @param h
     */
    public void Initialize(Activity act, String gameObject, String url, int x, int y, int w, int h) {

        activity = act;
        firstURL =  url;
        // All views are built on the UI thread; until this runnable runs, web stays null and the
        // other methods ignore calls.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //WebViewを作成
                web = new WebView(act);
                web.getSettings().setJavaScriptEnabled(true);
                web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                web.getSettings().setDisplayZoomControls(false);
                web.getSettings().setBuiltInZoomControls(false);
                web.getSettings().setAllowContentAccess(true);
                web.getSettings().setAllowFileAccess(true);
                web.getSettings().setUseWideViewPort(true);
                web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                web.getSettings().setLoadsImagesAutomatically(true);
                web.setLayerType(View.LAYER_TYPE_HARDWARE, null);



                // LOAD_NO_CACHE always fetches from the network and ignores cached copies.
                web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                WebViewClient wvc = new WebViewClient()
                {
                    //内部リンクでタップされた時などに呼ばれる
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        if (url.startsWith("syteria://")) {
                            String _url  = url.replace("syteria://","");
                            UnityPlayer.UnitySendMessage(gameObject,"OnOpenURL",_url.replace("syteria://",""));
                            return true;

                        }
                        return false;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url)
                    {
                        super.onPageFinished(view, url);
                        // Tells Unity the loaded URL through OnPageFinished on the GameObject
                        // named at Initialize.
                        UnityPlayer.UnitySendMessage(gameObject,"OnPageFinished",url);

                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                        super.onReceivedError(view,req,rerr);
                        // Only the error's description text is passed on to Unity as OnPageError.
                        UnityPlayer.UnitySendMessage(gameObject,"OnPageError",rerr.getDescription().toString());

                    }


                };




                web.setWebViewClient(wvc);
                // Loading starts before the WebView is attached to any window.
                web.loadUrl(url);


                baseLayout = new FrameLayout(act);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        w,
                        h);
                layoutParams.leftMargin = x;
                layoutParams.topMargin = y;
                baseLayout.setLayoutParams(layoutParams);
                baseLayout.addView(web);

                // addContentView puts the container over the existing content, at the position
                // given by its margins.
                act.addContentView(baseLayout, baseLayout.getLayoutParams());
                // Starts hidden; the caller must call show to make it visible.
                baseLayout.setVisibility( View.GONE);
            }
        });
    }


}
