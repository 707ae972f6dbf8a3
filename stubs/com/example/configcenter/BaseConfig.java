// Stand-in for the host's config center: one business config (its bss code, parser and default).
package com.example.configcenter;

public abstract class BaseConfig<T> {
    public abstract DataParser<T> dataParser();

    public abstract String getBssCode();

    public abstract String getName();

    protected abstract T defaultValue();

    T getDefault() {
        return defaultValue();
    }
}
