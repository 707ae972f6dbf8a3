// Stand-in for the host's config center (Publess): its shared Gson and its logger.
package com.example.configcenter;

import android.util.Log;

import com.google.gson.Gson;

public final class Publess {
    private static final Gson GSON = new Gson();

    private Publess() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static Logger logger() {
        return new Logger();
    }

    public static final class Logger {
        public void e(Throwable throwable) {
            Log.e("Publess", "config parse error", throwable);
        }
    }
}
