/*
 * Marker class whose annotation registers the flutter PluginEntryPoint class for indexing at
 * priority 7.
 */
package com.teldafen.mobile.entrypoint.compiler;

import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

@LibEntryPointIndexer(className = "com.teldafen.mobile.flutter.PluginEntryPoint", priority = 7)
public final class com$teldafen$mobile$flutter$PluginEntryPoint$$Indexer {
}
