// Stand-in for the downloader library that PyHujngTyza calls, which no registry serves: the
// called members only.
package d.d.c;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import d.d.g.d_2;
import d.d.g.e_2;

/**
 * One download: R fetches the address over HTTP into dir/name on a background thread and reports
 * the progress, then the end, on the main thread, until cancel is called.
 */
public class a {
    private final j request;
    private e_2 progressListener;
    private volatile boolean cancelled;

    a(j request) {
        this.request = request;
    }

    /** The request as it is built. */
    public static class j {
        final String url;
        final String dir;
        final String name;

        public j(String url, String dir, String name) {
            this.url = url;
            this.dir = dir;
            this.name = name;
        }

        /** Finishes the options; this replacement has none to set. */
        public j o() {
            return this;
        }

        public a n() {
            return new a(this);
        }
    }

    public a M(e_2 listener) {
        progressListener = listener;
        return this;
    }

    public void R(d_2 listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                fetch(main);
                post(main, listener::b);
            } catch (IOException e) {
                post(main, () -> listener.a(new d.d.e.a(e)));
            }
        }).start();
    }

    /** Stops the download; its listeners hear nothing more. Called on the main thread. */
    public void cancel() {
        cancelled = true;
    }

    private void post(Handler main, Runnable report) {
        main.post(() -> {
            if (!cancelled) {
                report.run();
            }
        });
    }

    private void fetch(Handler main) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + request.url);
            }
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(request.dir, request.name))) {
                byte[] buffer = new byte[8192];
                long downloaded = 0;
                for (int count; !cancelled && (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    downloaded += count;
                    long done = downloaded;
                    if (progressListener != null) {
                        post(main, () -> progressListener.a(done, total));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
