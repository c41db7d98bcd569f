package ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * Holds a WebView that can be moved between contexts, registered by id until it is released.
 */
public class SharedWebViewHolder {

	/** Next ID to assign to a new instance */
	private static int nextId = 1;

	/**
	 * Holds strong references, so a holder stays reachable through findById until releaseRunnable
	 * removes it.
	 */
	private static final SparseArray<SharedWebViewHolder> instances = new SparseArray<>();

	/**
	 * Registers the holder under a fresh id. Ids start at 1 and are never reused within the
	 * process.
	 */
	public static SharedWebViewHolder create(Context context) {
		return new SharedWebViewHolder(nextId++, context);
	}

	/**
	 * Returns null for ids that were never created or are already released.
	 */
	public static SharedWebViewHolder findById(int webViewId) {
		return instances.get(webViewId);
	}

	// ======================================================================
	// Instance Definition

	private final int webViewId;
	/** WebView hosted in this holder */
	private final WebView webView;
	/** Detaches the WebView once the Activity it was acquired for is finishing */
	private final Runnable detachRunnable = new Runnable() {
		@Override
		public void run() {
			final Context context = contextRef != null ? contextRef.get() : null;

			// Detach only when no context was recorded or the recorded Activity is finishing;
			// otherwise repost the detachRunnable.
			final boolean detachedFromContext = contextRef == null
					|| (context instanceof Activity && ((Activity)context).isFinishing());
			// Restoring the creation context drops the WebView's hold on the finished Activity.
			if (detachedFromContext) {
				// Clean up
				if (webView.getParent() != null) {
					((ViewGroup)webView.getParent()).removeView(webView);
				}
				((MutableContextWrapper)webView.getContext()).setBaseContext(baseContext);
				contextRef = null;
			} else {
				// Check again in 5 seconds
				mainHandler.postDelayed(detachRunnable, 5000);
			}
		}
	};
	/** Calls loadData() to clear out the memory occupied in memory within the WebView */
	private final Runnable releaseRunnable = new Runnable() {
		@Override
		public void run() {
			// Checked again because retain() may have run during the 10-second delay. A retained
			// holder stays registered.
			if (refCount <= 0) {
				// Cancels any pending detach check so it cannot run on a released holder.
				mainHandler.removeCallbacks(detachRunnable);
				baseContext = null;
				loadBlank();
				// After this, findById no longer returns the holder.
				instances.remove(webViewId);
			}
		}
	};
	/**
	 * Counts retain() calls minus release() calls. No release is scheduled while it is above zero.
	 */
	private int refCount = 0;
	/** Weak pointer to the Context that this WebView is active in */
	private WeakReference<Context> contextRef;
	/** Context the holder was created with; restored on the WebView when it is detached */
	private Context baseContext;

	private SharedWebViewHolder(int webViewId, Context context) {
		this.webViewId = webViewId;
		this.baseContext = context;
		// Wrapped so the base context can be swapped without recreating the WebView. Later casts
		// rely on this wrapper.
		webView = new WebView(new MutableContextWrapper(context));
		instances.put(webViewId, this);
	}

	private void loadBlank() {
		webView.loadData("<html><body></body></html>", "text/html", "utf-8");
	}

	public int getWebViewId() {
		return webViewId;
	}

	public WebView acquireWebView(Context context) {
		// Identity comparison. Acquiring again with the same context changes nothing and keeps any
		// pending detach check.
		final Context baseContext = ((MutableContextWrapper)webView.getContext()).getBaseContext();
		if (baseContext != context) {
			this.contextRef = new WeakReference<>(context);
			// Remove the WebView from the old container if necesary
			if (webView.getParent() != null) {
				((ViewGroup)webView.getParent()).removeView(webView);
			}
			// Attach a new context
			((MutableContextWrapper)webView.getContext()).setBaseContext(context);
			// Cancelling first leaves only one pending detach check per holder.
			mainHandler.removeCallbacks(detachRunnable);
			// re-schedule clean-up in 5 seconds
			mainHandler.postDelayed(detachRunnable, 5000);
		}
		return webView;
	}

	public void release() {
		// Only the call that brings the count to exactly zero schedules release. A retain within
		// the 10 seconds keeps the WebView.
		if (--refCount == 0) {
			// Schedule clean-up/unloading in 10 seconds if another client doesn't pick up before then
			mainHandler.postDelayed(releaseRunnable, 10000);
		}
	}

	public void retain() {
		++refCount;
	}

	/**
	 * All delayed work runs on the main thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
