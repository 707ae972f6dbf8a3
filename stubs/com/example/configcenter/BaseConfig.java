// Stand-in for the host's config center (Publess): a config of a business code, with its default
// and its parser.
package com.example.configcenter;

public abstract class BaseConfig<T> {
    protected abstract T defaultValue();

    public abstract String getBssCode();

    public abstract String getName();

    public abstract DataParser<T> dataParser();
}
