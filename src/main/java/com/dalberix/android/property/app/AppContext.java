/*
 * Loads remote pictures into ImageViews on a background pool and sets them on the main thread. The
 * view's tag records the url it last asked for, so a late answer for an older url is dropped.
 * Until a picture arrives, or when loading fails, the default drawable shows.
 */
package com.dalberix.android.property.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dalberix.android.property.R;
import com.dalberix.android.property.api.YFHttpClientImpl;
import com.dalberix.android.property.util.StringUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppContext extends Application {

    /**
     * At most two threads, so a long list queues its downloads instead of opening many connections
     * at once.
     */
    private static final ExecutorService IMAGE_LOADER = Executors.newFixedThreadPool(2);

    /**
     * Shows the default picture, then, when url is not blank, the picture at that path on the
     * image host. A view that was given another url meanwhile keeps the newer one.
     */
    public static void loadImageWithDefault(final ImageView imageView, final String url) {
        // Set first so a recycled view never shows its previous picture while the new one loads.
        imageView.setImageResource(R.drawable.pic_default);
        // Tagged even when the url is blank, so an earlier pending load for this view is ignored
        // when it finishes.
        imageView.setTag(url);
        if (StringUtils.isBlank(url)) {
            return;
        }
        IMAGE_LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The url is a path relative to the image host from getResUrl.
                    InputStream in = new URL("http://" + YFHttpClientImpl.getResUrl() + "/" + url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // A null bitmap means the bytes didn't decode as an image; the tag
                            // check drops answers for a url this view no longer shows.
                            if (bitmap != null && url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // The default picture stays.
                }
            }
        });
    }
}
