/*
 * Loads bitmaps from the app's assets on a background thread and keeps them in a memory cache.
 * load answers at once on a cache hit; otherwise it queues a request, ensures the loader thread is
 * running and returns null. The loader drains the queue in order, decodes each asset, caches it
 * and posts the callback through the Handler. The pendingRequests lock is shared by load and the
 * loop and also guards replacing loaderThread.
 */
package com.mivorio.dev660614.app747749;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    /**
     * Bound to the Looper of the thread that builds the loader, so callbacks run on that thread,
     * which must have a Looper.
     */
    private final Handler handler = new Handler();
    private final ArrayList<Request> pendingRequests;
    private final LoaderTask loaderTask = new LoaderTask();
    /**
     * Weak so that queued work does not keep the context alive; once it is collected, queued
     * requests end without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread loaderThread = new Thread(loaderTask);

    /**
     * MemoryCache holds soft references, so contains can be true while get returns null after the
     * collector clears a bitmap.
     */
    final Cache cache;

    private ImageLoader(Cache cache, Context context) {
        this.cache = cache;
        this.pendingRequests = new ArrayList<Request>();
        this.contextRef = new WeakReference<Context>(context);
    }

    public final static ImageLoader create(Context context) {
        return new ImageLoader(new MemoryCache(), context);
    }

    public final BitmapDrawable load(String url, Callback callback) {
        // Both checks are needed: a URL whose bitmap was cleared falls through and is reloaded
        // from assets.
        if (cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                //not null, load from cache
                return new BitmapDrawable(bitmap);
            }
        }

        //not in cache -- queue a request
        Request request = new Request(url, callback);
        // pendingRequests is added to here and removed from on the loader thread, both under its
        // lock.
        synchronized (pendingRequests) {
            pendingRequests.add(request);

            // Example: the first miss sees NEW and starts the thread; after the loop empties the
            // queue it leaves a fresh unstarted thread, so the next miss starts that one.
            // TERMINATED covers a thread that ended without that swap.
            if (loaderThread.getState() == Thread.State.NEW) {
                //not started, start it
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                //finished, restart it
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
        }

        // Null means the drawable comes later through the callback, or never if the asset cannot
        // be loaded.
        return null;
    }

    /**
     * One instance is shared by every loader thread, and synchronized(this) keeps two of them from
     * running the loop at once.
     */
    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            //this method runs on a background thread
            //it loads one image, then handles the next, until there are no more
            synchronized (this) {
                while (true) {
                    final Request request;
                    synchronized (pendingRequests) {
                        if (pendingRequests.size() == 0) {
                            // Replaced under the lock that load() queues under, so a request
                            // queued after this check starts the new thread.
                            loaderThread = new Thread(loaderTask);
                            break;
                        }
                        // Requests are served in the order load queued them, and a repeated URL is
                        // processed each time.
                        request = pendingRequests.remove(0);
                    }
                    if (request == null) {
                        break;
                    }

                    // An earlier request may already have cached this URL; the posted runnable
                    // reads the cache again and skips the callback if the bitmap was cleared in
                    // between.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null) {
                                        request.callback.onImageLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    } else {
                        Context context = null;
                        if (contextRef != null) {
                            context = contextRef.get();
                        }

                        if (context != null) {
                            // Failures to open or close the asset are swallowed, so the request
                            // then ends without a callback.
                            try {
                                // The url is a path inside the app's assets.
                                InputStream is = context.getResources().getAssets().open(request.url);
                                try {
                                    final Bitmap bitmap = BitmapDecoder.decode(is);
                                    if (bitmap != null) {
                                        cache.put(request.url, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onImageLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    is.close();
                                }
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
            }
        }

        private LoaderTask() {
        }
    }

    /**
     * Runs on the Handler's thread and only ever receives a non-null drawable.
     */
    public static interface Callback {
        public abstract void onImageLoaded(BitmapDrawable drawable);
    }

    final class Request {
        final String url;
        final Callback callback;

        public Request(String url, Callback callback) {
            this.url = url;
            this.callback = callback;
        }
    }

    protected static interface Cache {
        Bitmap get(String url);

        void put(String url, Bitmap bitmap);

        boolean contains(String url);
    }

    /**
     * Each method is synchronized because the loader thread writes while the calling thread reads.
     */
    protected static final class MemoryCache implements Cache {

        public MemoryCache()
        {
        }

        private final HashMap<String, SoftReference<Bitmap>> entries = new HashMap<String, SoftReference<Bitmap>>();

        @Override
        public final synchronized Bitmap get(String url) {
            return entries.get(url).get();
        }

        @Override
        public final synchronized void put(String url, Bitmap bitmap) {
            entries.put(url, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String url) {
            return entries.containsKey(url);
        }
    }

    @SuppressWarnings("FieldCanBeLocal")
    private static final String TAG = ImageLoader.class.getName();
}
