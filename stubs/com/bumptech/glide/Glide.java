// Stand-in for Glide's image loading, as Glide.with(activity).load(source).into(imageView): a
// Bitmap is set at once; a URL (http or https) or a file path is read and decoded on a worker
// thread, and the image set on the main thread. An image that cannot be read leaves the view as
// it was.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Glide {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Glide() {
    }

    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Request load(Object source) {
        return new Request(source);
    }

    public static final class Request {
        private final Object source;

        Request(Object source) {
            this.source = source;
        }

        public void into(ImageView view) {
            if (source instanceof Bitmap) {
                MAIN.post(() -> view.setImageBitmap((Bitmap) source));
                return;
            }
            if (source == null) {
                return;
            }
            String path = source.toString();
            LOADER.execute(() -> {
                Bitmap bitmap = decode(path);
                if (bitmap != null) {
                    MAIN.post(() -> view.setImageBitmap(bitmap));
                }
            });
        }

        private static Bitmap decode(String path) {
            if (!path.startsWith("http://") && !path.startsWith("https://")) {
                return BitmapFactory.decodeFile(path);
            }
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(path).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(20000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + path, e);
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
