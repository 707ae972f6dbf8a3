// Stand-in for the host's config center: turns the pulled key/value config into the data class.
package com.example.configcenter;

import java.util.Map;

public interface DataParser<T> {
    T parse(Map<String, String> config);
}
