/*
 * Empty marker class; its annotation names the plugin entry point class and gives it priority 7.
 */
package com.teldafen.mobile.entrypoint.compiler;

import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

@LibEntryPointIndexer(className = "com.teldafen.mobile.translianmai.PluginEntryPoint",priority = 7)
public final class com$teldafen$mobile$translianmai$PluginEntryPoint$$Indexer {
}
