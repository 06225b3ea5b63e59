/*
 * Exercises SyteRiaController, which lays a WebView overlay over the launched game activity and
 * reports page events to the game through UnityPlayer.UnitySendMessage. Before each test the
 * activity is launched and the controller is initialized with object name WebViewObject, a start
 * URL and a 300x400 rectangle at left 10, top 20. The main looper is then idled so the posted UI
 * work runs. The overlay is found as the last child of the content view, and the WebView as that
 * overlay's first child. Messages to the game are read back from the log tag Unity, in the form
 * object.method(message).
 */
package com.syteria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorvivia.battleofwizards.BattleOfWizardsActivity;
import com.dorvivia.battleofwizards.LaunchTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyteRiaControllerTest {
    private final SyteRiaController controller = new SyteRiaController();
    private ViewGroup content;
    private FrameLayout container;
    private WebView web;

    @Before
    public void initialize() throws Exception {
        BattleOfWizardsActivity activity = LaunchTest.launch().get();
        content = activity.findViewById(android.R.id.content);
        // The numbers are left margin, top margin, width and height, as the layout checks below
        // confirm.
        controller.Initialize(activity, "WebViewObject", "https://example.com/", 10, 20, 300, 400);
        idle();
        // The overlay is added after the game's own view, so it is the content view's last child.
        container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        web = (WebView) container.getChildAt(0);
    }

    private static void idle() {
        // Runs every task queued on the main thread, so the effects of the controller's calls can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    @Test
    public void overlayLoadsShowsAndReportsPageEvents() {
        ShadowWebView shadow = shadowOf(web);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The overlay starts hidden and already has the start URL loaded.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());

        controller.show();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // These calls are queued together, and the single idle below runs them in order.
        controller.loadURL("https://example.com/news");
        controller.setBackground(255, 0, 0);
        controller.changeSize(0, 100, 720, 480);
        controller.reload();
        shadow.setCanGoBack(true);
        controller.doback();
        controller.clearCache();
        controller.clearHistory();
        controller.clearFormdata();
        idle();
        assertEquals("https://example.com/news", shadow.getLastLoadedUrl());
        // Loaded straight on the WebView, so home() must go back to /news, the last URL given to
        // loadURL, not to this one.
        web.loadUrl("https://example.com/other");
        controller.home();
        controller.hide();
        idle();
        assertEquals("https://example.com/news", shadow.getLastLoadedUrl());
        assertEquals(View.GONE, container.getVisibility());
        // setBackground(255, 0, 0) becomes opaque red, 0xFFFF0000, on both the container and the
        // WebView. The params are read again to see the size set by changeSize.
        assertEquals(0xFFFF0000, ((ColorDrawable) container.getBackground()).getColor());
        assertEquals(0xFFFF0000, shadow.getBackgroundColor());
        params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(720, params.width);
        assertEquals(480, params.height);
        assertEquals(0, params.leftMargin);
        assertEquals(100, params.topMargin);
        // doback reached goBack once, since setCanGoBack(true) was set before it.
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(shadow.wasClearCacheCalled() && shadow.didClearCacheIncludeDiskFiles());
        assertTrue(shadow.wasClearHistoryCalled());
        assertTrue(shadow.wasClearFormDataCalled());

        client().onPageFinished(web, "https://example.com/news");
        // The main-frame request for the page; only these two of its members are read.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
            WebResourceRequest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://example.com/news") : true);
        // Reports a host lookup failure, and only its description should appear in the message to
        // the game.
        client().onReceivedError(web, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // Both events are reported in the order they happened, each prefixed with the object name.
        assertEquals(List.of("WebViewObject.OnPageFinished(https://example.com/news)",
            "WebViewObject.OnPageError(net::ERR_NAME_NOT_RESOLVED)"), unityMessages());
    }

    @Test
    public void syteriaLinksGoToTheGameAndOthersLoad() {
        // A syteria: link is claimed (true) and passed to the game with its scheme stripped, as
        // shop/gems. An https link returns false, so the WebView loads it and nothing is sent to
        // the game.
        assertTrue(client().shouldOverrideUrlLoading(web, "syteria://shop/gems"));
        assertFalse(client().shouldOverrideUrlLoading(web, "https://example.com/shop"));
        assertEquals(List.of("WebViewObject.OnOpenURL(shop/gems)"), unityMessages());
    }

    @Test
    public void destroyRemovesOverlayAndLaterCallsDoNothing() {
        ShadowWebView shadow = shadowOf(web);
        controller.show();
        controller.destroy();
        idle();
        // destroy detaches the container from the content view and destroys the WebView.
        assertNull(container.getParent());
        assertEquals(-1, content.indexOfChild(container));
        assertTrue(shadow.wasDestroyCalled());

        // After destroy the calls change nothing: the last URL stays the start URL, the width
        // stays 300, and a second destroy does not throw.
        controller.loadURL("https://example.com/late");
        controller.show();
        controller.changeSize(0, 0, 1, 1);
        controller.destroy();
        idle();
        assertEquals("https://example.com/", shadow.getLastLoadedUrl());
        assertEquals(300, container.getLayoutParams().width);
    }
}
