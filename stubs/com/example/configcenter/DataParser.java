// Stand-in for the host's config center (Publess): turns the pulled key/value pairs into a config.
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> map);
}
