/* Stand-in for the afinal framework (not available): FinalBitmap with a real download and a memory cache. */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs on background threads and shows them on the UI thread: an ImageView gets
 * the bitmap, any other View gets it as its background. Decoded bitmaps are kept in a memory cache.
 */
public class FinalBitmap {

    /** Told on the UI thread after the image is shown (success) or the load failed. */
    public interface LoadListener {
        void onLoaded(ImageView view, boolean success);
    }

    private static final int TIMEOUT_MS = 15000;
    /**
     * This memory cache is the only cache here. afinal's FinalBitmap also keeps downloaded images
     * in a disk cache, which this stub lacks, so an image not in memory is always downloaded
     * again.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private static final ExecutorService loader = Executors.newFixedThreadPool(2);
    /** The last url asked for each view, so a slow older load does not overwrite a newer one. */
    private static final Map<View, String> pending = new WeakHashMap<View, String>();
    private static FinalBitmap instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FinalBitmap(context);
        }
        return instance;
    }

    public void display(View view, String url) {
        load(view, url, null, null, null);
    }

    public void display(ImageView view, String url, LoadListener listener) {
        load(view, url, null, null, listener);
    }

    public void display(ImageView view, String url, Bitmap loadingBitmap, Bitmap failBitmap, LoadListener listener) {
        load(view, url, loadingBitmap, failBitmap, listener);
    }

    /** Empties the memory cache. */
    public void clearCache() {
        cache.evictAll();
    }

    private void load(final View view, final String url, Bitmap loadingBitmap, final Bitmap failBitmap,
            final LoadListener listener) {
        if (view == null) {
            return;
        }
        synchronized (pending) {
            pending.put(view, url);
        }
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            show(view, cached);
            notifyListener(view, listener, true);
            return;
        }
        if (loadingBitmap != null) {
            show(view, loadingBitmap);
        }
        if (url == null || url.length() == 0) {
            showFailure(view, failBitmap, listener);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pending) {
                            if (!url.equals(pending.get(view))) {
                                return;
                            }
                            pending.remove(view);
                        }
                        if (bitmap != null) {
                            show(view, bitmap);
                            notifyListener(view, listener, true);
                        } else {
                            showFailure(view, failBitmap, listener);
                        }
                    }
                });
            }
        });
    }

    private void showFailure(View view, Bitmap failBitmap, LoadListener listener) {
        if (failBitmap != null) {
            show(view, failBitmap);
        }
        notifyListener(view, listener, false);
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private static void notifyListener(View view, LoadListener listener, boolean success) {
        if (listener != null) {
            listener.onLoaded((ImageView) view, success);
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
