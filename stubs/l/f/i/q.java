/** Stand-in for the RxHttp library's form request: collects fields, then a call POSTs them and parses the JSON reply. */
package l.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.h_2;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

public class q {
    private final String url;
    private final StringBuilder form = new StringBuilder();

    q(String url) {
        this.url = url;
    }

    /** Adds a form field. */
    public q q(String key, Object value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
        return this;
    }

    /** A call whose JSON reply is parsed into type. */
    public <T> Call<T> b(Class<T> type) {
        return new Call<>(type);
    }

    public class Call<T> implements Callable<T> {
        private final Class<T> type;

        Call(Class<T> type) {
            this.type = type;
        }

        /** Binds the call to a lifecycle scope. */
        public ObservableLife<T> g(h_2 scope) {
            return new ObservableLife<>(this, scope);
        }

        @Override
        public T call() throws Exception {
            // Each call opens its own HttpURLConnection and blocks the calling thread until the
            // whole reply is read, unlike RxHttp, which sends its requests through OkHttp.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (Reader in = new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8)) {
                    return new Gson().fromJson(in, type);
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
