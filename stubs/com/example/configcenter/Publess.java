// Stand-in for the host's config center client: of(data class) finds the class's generated
// initializer; pull() asks the config server stand-in (ConfigServer) for the config's bss code and
// parses what it holds, or gives the default when it holds nothing.
package com.example.configcenter;

import android.util.Log;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class Publess<T> {
    private static final Gson GSON = new Gson();
    private final BaseConfig<T> config;

    private Publess(BaseConfig<T> config) {
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public static <T> Publess<T> of(Class<T> dataClass) {
        Map<Class<?>, BaseConfig<?>> configs = new HashMap<>();
        try {
            ((PluginInitialization) Class.forName(dataClass.getName() + "$$Initializer").newInstance()).loadInto(configs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no config for " + dataClass, e);
        }
        return new Publess<>((BaseConfig<T>) configs.get(dataClass));
    }

    public Single<T> pull() {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                Map<String, String> data = ConfigServer.pull(config.getBssCode());
                return data == null ? config.getDefault() : config.dataParser().parse(data);
            }
        });
    }

    public static Gson gson() {
        return GSON;
    }

    public static Logger logger() {
        return new Logger();
    }

    public static final class Logger {
        public void e(Throwable e) {
            Log.e("Publess", "config parse error", e);
        }
    }
}
