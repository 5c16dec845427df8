package ixtario.vnoas.vnoasdqr;

import android.app.Application;

import l.f.i.o;

/** The application: keeps its instance and points the network client at the server setting. */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        o.setBaseUrl(getString(R.string.server_url));
    }
}
