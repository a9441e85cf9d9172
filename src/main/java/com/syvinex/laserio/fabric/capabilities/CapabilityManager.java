package com.syvinex.laserio.fabric.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fabric replacement for Forge's {@code CapabilityManager}. Keeps a registry of
 * {@link Capability} instances keyed by Java type so the same capability is shared
 * across the codebase.
 */
public final class CapabilityManager {
    /**
     * Concurrent map so lookups from several threads agree on one instance per type.
     */
    private static final Map<Class<?>, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    private CapabilityManager() {}

    /**
     * Same token type always returns the same Capability, so identity comparison works across call
     * sites.
     */
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        Class<T> type = token.getType();
        @SuppressWarnings("unchecked")
        Capability<T> cap = (Capability<T>) CAPABILITIES.computeIfAbsent(type, t -> new Capability<>(t.getName(), t));
        return cap;
    }

    /** Number of registered capabilities. */
    public static int count() {
        return CAPABILITIES.size();
    }
}
