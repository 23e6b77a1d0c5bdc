// Stand-in for the platform SDK's com.tuya.smart.sdk.api.cache.ITuyaCachePlugin: the plugin that serves the relation cache
package com.tuya.smart.sdk.api.cache;

public interface ITuyaCachePlugin {
    ISmartCacheManager getCacheManager();
}
