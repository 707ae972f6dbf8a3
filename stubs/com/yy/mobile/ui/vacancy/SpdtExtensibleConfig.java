// Stand-in for the host's spdt expect of the extensible vacancy: the flavor's slot configs.
package com.yy.mobile.ui.vacancy;

import com.yy.mobile.ui.vacancy.model.ExtensibleConfig;

import java.util.List;

import io.reactivex.Single;

public interface SpdtExtensibleConfig {
    Single<List<ExtensibleConfig>> requestConfig();
}
