package com.belmenia.sdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belmenia.R;

import java.util.Locale;

/**
 * The MessageActivity is created when a user clicks a push notification or inbox message on the device.
 * It is intended for internal use. If you would like to customize the message view SDK behavior please
 * consider using a WebView within your own Activity.
 */
final public class MessageActivity extends Activity {
    private static final String TAG = MessageActivity.class.getSimpleName();
    /**
     * Format placeholders are the API version, device ID and message ID, filled in order by
     * uriForMessage. The base URL is read once, when the class loads.
     */
    private static final String baseUri = Global.getBaseURL() + "/v%s/devices/%s/messages/%s.html"; // :version :deviceId :messageId
    private WebView mWebView;
    private Intent  mShareIntent;
    @Nullable private Message     mMessage;
    private RelativeLayout errorLayout;

    /**
     * Returns the default {@link Intent} for the MessageActivity that is
     * populated with the most commonly used options.
     * <p/>
     * Use {@link Intent#putExtras(Bundle)} to take full control of all the options.
     *
     * @param context the {@link Context} the activity will run from
     * @param bundle extras added to the intent
     * @param message The message object used to initialize the view.
     * @return an intent that can be used to start the MessageActivity
     */
    @SuppressWarnings("unused")
    @NonNull
    public static Intent intentForMessage(@NonNull Context context, @Nullable Bundle bundle, @NonNull Message message) {
        // The message's ID is stored as well as the parcel, so onCreate can still fall back to the
        // cache by ID.
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("com.belmenia.sdk.MESSAGE_ID", message.getMessageID());
        intent.putExtra("com.belmenia.sdk.PARCELABLE_MESSAGE", message);
        // Extras from the caller's bundle are added last, so keys with the same names replace the
        // ones set above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Returns the default {@link Intent} for the MessageActivity that is
     * populated with the most commonly used options.
     * <p/>
     * Use {@link Intent#putExtras(Bundle)} to take full control of all the options.
     *
     * @param context the {@link Context} the activity will run from
     * @param messageID Unique identifier of the message to view.
     * @param bundle extras added to the intent
     * @return an intent that can be used to start the MessageActivity
     */
    @SuppressWarnings("unused")
    @NonNull
    public static Intent intentForMessage(@NonNull Context context, @Nullable Bundle bundle, @NonNull String messageID) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("com.belmenia.sdk.MESSAGE_ID", messageID);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carnival_activity_stream);
        errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);

        if (TextUtils.isEmpty(getTitle())) {
            setTitle(R.string.carnival_message);
        }

        final ProgressBar progressBar = buildProgressBar();

        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new MessageWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar starts indeterminate and switches to determinate on the first progress
                // report.
                if (progressBar.isIndeterminate()) {
                    progressBar.setIndeterminate(false);
                }
                progressBar.setProgress(progress);

                // At 100 the bar fades out over 600 ms. A faded bar stays VISIBLE at zero alpha,
                // so it keeps its place in the layout. Before API 11 there is no ObjectAnimator,
                // so the bar is hidden at once.
                if (progress == 100) {
                    if (Build.VERSION.SDK_INT >= 11) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
                        animator.setDuration(600);
                        animator.start();
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Remote WebView debugging is turned on only for debuggable builds, and only on API 19 and
        // above where the call exists.
        if (Build.VERSION.SDK_INT >= 19 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The message is resolved in this order: the parcelable extra, then the cache by ID, then
        // a network fetch. When the parcel is present, its ID takes the place of the MESSAGE_ID
        // extra.
        setMessage((Message) getIntent().getParcelableExtra("com.belmenia.sdk.PARCELABLE_MESSAGE")); // Try to get full message object
        String messageID = getIntent().getStringExtra("com.belmenia.sdk.MESSAGE_ID");
        if (mMessage == null) { // Try to fetch from cache
            setMessage(Carnival.getInstance().getCachedMessage(messageID));
        }
        else {
            messageID = mMessage.getMessageID();
        }

        // Fetch the Message if the cache doesn't contain it
        if (mMessage == null && !TextUtils.isEmpty(messageID)) {
            requestMessageForCache(messageID);
        }

        // Without a message this applies the default colours and title. requestMessageForCache
        // styles the bar again once the fetch returns.
        styleActionBar(mMessage);

        if (mMessage != null) {
            // Only a first creation loads the page, broadcasts, records an impression and marks
            // the message read. A recreated activity does none of these again.
            if (savedInstanceState == null) {
                loadUrlForMessage(mMessage);
                broadcastMessageViewed(mMessage);
                Carnival.registerMessageImpression(CarnivalImpressionType.IMPRESSION_TYPE_DETAIL_VIEW, mMessage);
                if (!mMessage.isRead()) { // Ensure the message gets marked as read, if it has not been already.
                    Carnival.setMessageRead(mMessage, null);
                }
            }
            else {
                // On recreation a link message keeps the WebView history restored in
                // onRestoreInstanceState. Other messages fetch their HTML again.
                if (!isLinkMessage(mMessage)) {
                    loadUrlForMessage(mMessage);
                }
            }
        }
    }

    // region Message

    private void setMessage(Message message) {
        mMessage = message;
    }

    /*
     * Request the full Message object for a particular message_id
     */
    private void requestMessageForCache(String messageId) {
        // The response handlers run off the UI thread. All view work is therefore posted with
        // runOnUiThread, and the cache and mMessage are updated before that post.
        final RequestRunnable.GetMessageRunnable runnable = new RequestRunnable.GetMessageRunnable(messageId, new RequestRunnable.ResponseHandler<Message>() {
                @Override
                public void onSuccess(int statusCode, Message response) {
                    Carnival.getInstance().putCachedMessage(response);
                    setMessage(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            styleActionBar(mMessage);
                            loadUrlForMessage(mMessage);
                            // The menu may have been made before the message came, so the share
                            // item is decided again.
                            invalidateOptionsMenu();
                            // The response may be null. loadUrlForMessage and styleActionBar both
                            // accept null, so only this block needs the check.
                            if (mMessage != null) {
                                Carnival.registerMessageImpression(CarnivalImpressionType.IMPRESSION_TYPE_DETAIL_VIEW, mMessage);
                                if (!mMessage.isRead()) { // Ensure the message gets marked as read, if it has not been already.
                                    Carnival.setMessageRead(mMessage, null);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int statusCode, Error error) {
                    Carnival.getLogger().e(TAG, String.format("Failed to fetch Message for MessageActivity: %d %s", statusCode, error.getMessage()));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError(true);
                        }
                    });
                }
            });
        Carnival.getInstance().getExecutorQueue().submit(runnable);
    }

    // endregion

    // region MessageActivity internals

    /*
     * Styling for the Action Bar based on message properties
     */
    private void styleActionBar(@Nullable Message message) {
        int backgroundColour = Color.BLACK;
        int foregroundColour = Color.WHITE;
        String title = getResources().getString(R.string.carnival_message);
        if (message != null) {
            // Message colours are stored without a leading '#'. For example, "FF0000" becomes
            // "#FF0000". Color.parseColor throws IllegalArgumentException when the string is not a
            // valid colour.
            foregroundColour = Color.parseColor('#' + message.getForegroundColour());
            backgroundColour = Color.parseColor('#' + message.getBackgroundColour());
            title = message.getTitle();
        }

        if (Build.VERSION.SDK_INT >= 14 && getActionBar() != null) {
            ActionBar actionBar = getActionBar();
            // The transparent colour resource hides the app icon next to the title.
            actionBar.setIcon(android.R.color.transparent);
            actionBar.setBackgroundDrawable(new ColorDrawable(backgroundColour));
            actionBar.setDisplayHomeAsUpEnabled(true);
            Spannable text = new SpannableString(title);
            // The span covers the whole title, so all of it takes the message's foreground colour.
            text.setSpan(new ForegroundColorSpan(foregroundColour), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            actionBar.setTitle(text);
        }
    }

    /*
     * Create an instance of a ProgressBar. The idea here is that we want to show a progress indicator in the
     * ActionBar area while the Webview loads, so it is added to the content view and shifted up to the top.
     */
    @NonNull
    private ProgressBar buildProgressBar() {
        // The bar is added on top of the content FrameLayout. It is 18 dp tall and shifted up 7
        // dp. At a density of 2.0 that gives 36 px tall with a -14 px top margin.
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);

        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPixels(18));
        layout.setMargins(0, 0 - getPixels(7), 0, 0); // ProgressBar typically has built-in margins moving to top of activity

        progressBar.setLayoutParams(layout);

        FrameLayout root = (FrameLayout) getWindow().getDecorView();
        FrameLayout content = (FrameLayout) root.findViewById(android.R.id.content);
        content.addView(progressBar);

        return progressBar;
    }

    /*
     * Use message properties to construct the message URL.
     * The "link_message" type loads its content URL directly.
     */
    private String uriForMessage(@NonNull Message item) {
        // A link message's content URL is used as given. Any other type gets a URL built from
        // baseUri, with API version "7", this device's ID and the message ID.
        if ("link_message".equals(item.getType())) {
            return item.getContentURL();
        }
        Device device = new Device();
        return String.format(Locale.US, baseUri, "7", device.getDeviceId(), item.getMessageID());
    }

    /*
     * Open the message in the Webview.
     */
    private void loadUrlForMessage(Message message) {
        // The error overlay is hidden first, so a refresh clears it even when there is no message
        // to load.
        showError(false);
        if (message != null) {
            String url = uriForMessage(message);
            // The deep-link check comes before the type check. Any non-http content URL is handed
            // to ACTION_VIEW, and this activity closes, whatever the message type.
            if (isDeepLink(message.getContentURL())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(message.getContentURL()));
                startActivity(intent);
                finish();
            } else if (isLinkMessage(message)) {
                mWebView.loadUrl(message.getContentURL());
            } else {
                loadHtml(url);
            }
        }
    }

    /*
     * Load Message HTML on a background thread and hand it to the WebView.
     */
    private void loadHtml(final String url) {
        final Uri htmlUri = Uri.parse(url);
        final RequestRunnable.GetHtmlRunnable runnable = new RequestRunnable.GetHtmlRunnable(url, new RequestRunnable.ResponseHandler<String>(){
            @Override
            public void onSuccess(int statusCode, final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The base URL passed here is only the host of the request URL. The full
                        // URL is recorded as the history entry.
                        mWebView.loadDataWithBaseURL(htmlUri.getHost(), response, "text/html", "utf-8", url);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, Error error) {
                Carnival.getLogger().w(TAG, String.format("Received Error: %s, %d %s", url, statusCode, error.getMessage()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showError(true);
                    }
                });
            }
        });
        Carnival.getInstance().getExecutorQueue().submit(runnable);
    }

    /*
     * Custom webview client to handle login required during preview and link redirection.
     */
    private class MessageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            String baseURL = Global.getBaseURL();
            // Links to a host that contains the message URL's host (a substring match) stay in the
            // WebView. All others open in an external ACTION_VIEW activity.
            Uri baseUri = Uri.parse(mMessage != null ? uriForMessage(mMessage) : baseURL);
            Uri uri = Uri.parse(urlString);

            // A URL with no host, such as a mailto: link, is always handed off externally.
            if (!TextUtils.isEmpty(uri.getHost()) && uri.getHost().contains(baseUri.getHost())) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);

            // A link message exists only to forward the user, so it closes once the link has been
            // handed off.
            if ("link_message".equals(mMessage.getType())) {
                finish();
            }
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, @NonNull HttpAuthHandler handler, String host, String realm) {
            // Only the SDK's device host gets credentials: the app key as the user name and an
            // empty password. Other hosts get the default handling.
            if ("devices.carnivalmobile.com".equals(host)) {
                handler.proceed(Carnival.getInstance().getAppKey(), "");
            }
            else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        }

        @Override
        public void onPageFinished(WebView view, String urlString) {
            super.onPageFinished(view, urlString);
            Uri mobileUri = Uri.parse(urlString); // Uri for Share intent URL
            // The share intent is rebuilt after every finished page. It therefore carries the URL
            // of the page most recently finished, together with the activity title.
            setShareIntent(getTitle().toString(), mobileUri);
        }

        /*
         * Handle errors shown in the WebView (eg: No connectivity)
         */
        @SuppressWarnings("deprecated")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Carnival.getLogger().w(TAG, String.format("Received Error: %s, %d %s", failingUrl, errorCode, description));
            // A 404 is only logged and does not show the error overlay. Any other error code does.
            if (errorCode != 404) {
                showError(true);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload is handled only on API 23 and above. Older versions report through the
            // overload above.
            if (Build.VERSION.SDK_INT >= 23) {
                Carnival.getLogger().w(TAG, String.format("Received Error: %s, %d %s", request.getUrl().toString(), error.getErrorCode(), error.getDescription()));
                if (error.getErrorCode() != 404) {
                    showError(true);
                }
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The overlay appears for every HTTP error except 404.
            if (Build.VERSION.SDK_INT >= 21) {
                Carnival.getLogger().w(TAG, "Received HTTP Error: " + request.getUrl() + ", " + errorResponse.getReasonPhrase());
                if (errorResponse.getStatusCode() != 404) {
                    showError(true);
                }
            }
        }

        private void setShareIntent(String messageTitle, Uri messageUri) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TITLE, messageTitle);
            share.putExtra(Intent.EXTRA_TEXT, messageUri.toString());
            mShareIntent = share;
        }
    }

    /*
     * Broadcast an Intent to any Activity or Fragment listening for update to the message stream.
     */
    private void broadcastMessageViewed(Message message) {
        LocalBroadcastManager notificationManager = LocalBroadcastManager.getInstance(this);
        Intent responseIntent = new Intent("com.belmenia.sdk.MESSAGE_READ");
        responseIntent.putExtra("com.belmenia.sdk.MESSAGE_ID", message.getMessageID());
        responseIntent.putExtra("com.belmenia.sdk.MESSAGE_TYPE", message.getType());
        responseIntent.putExtra("com.belmenia.sdk.PARCELABLE_MESSAGE", message);
        // A local broadcast reaches only receivers in this app's process.
        notificationManager.sendBroadcast(responseIntent);
    }

    // region Utilities

    /*
     * Convert DPI to pixels for ProgressBar layout.
     */
    private int getPixels(int dip) {
        // The result is truncated to whole pixels. For example, 7 dp at a density of 1.5 is 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    private boolean isLinkMessage(@Nullable Message message) {
        return message != null && "link_message".equals(message.getType());
    }

    private boolean isDeepLink(@Nullable String contentUrl) {
        return !(TextUtils.isEmpty(contentUrl) || contentUrl.length() <= 4 || contentUrl.substring(0, 4).equalsIgnoreCase("http"));
    }

    // endregion

    // region MessageActivity Options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_share);

        if (mMessage != null) {
            // The share item shows only when a message is loaded and marked shareable.
            menuItem.setVisible(mMessage.isShareable());
        }
        else {
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // The share chooser is offered only once a page has finished loading, because mShareIntent
        // is null until then. Selection still falls through to super.
        if (itemId == R.id.menu_item_share && mShareIntent != null) {
            startActivity(Intent.createChooser(mShareIntent, null));
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion

    // region WebView

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        final WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
        // Back walks the WebView history first and leaves the activity only from the first entry.
        if (mWebBackForwardList.getCurrentIndex() > 0) {
            mWebView.goBack();
        }
        else {
            super.onBackPressed();
        }
    }
    // endregion

    // region Error
    public void onRefreshPressed(View view) {
        // With no message loaded, this only hides the error overlay.
        loadUrlForMessage(mMessage);
    }

    private void showError(final boolean isShown) {
        // On API 13 and above the overlay fades, and its visibility is set when the animation
        // ends, so a hidden overlay ends up GONE. Older APIs switch visibility at once.
        if (Build.VERSION.SDK_INT >= 13) {
            //show/hide the error layout
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            errorLayout.animate()
                    .setDuration(shortAnimTime)
                    .alpha(isShown ? 1.0f : 0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            errorLayout.setVisibility(isShown ? View.VISIBLE : View.GONE);
                        }
                    });
        } else {
            errorLayout.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }
    // endregion
}
