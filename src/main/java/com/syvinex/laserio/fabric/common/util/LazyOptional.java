/*
 * A capability value that its supplier builds on first use and that is then cached; a null
 * supplier marks the optional as empty.
 */
package com.syvinex.laserio.fabric.common.util;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/**
 * Fabric replacement for Forge's {@code LazyOptional}: a capability value that is only made when
 * first used.
 */
public final class LazyOptional<T> {
    /**
     * Shared empty instance; it has no supplier, so cast() can hand it out as any type.
     */
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    @Nullable
    private final Supplier<T> supplier;
    private T value;
    /**
     * Needed besides value because the supplier may return null; without it a null result would
     * rerun the supplier on each call.
     */
    private boolean resolved;

    private LazyOptional(@Nullable Supplier<T> supplier) {
        this.supplier = supplier;
    }

    /**
     * The supplier runs at most once, on first use.
     */
    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    public boolean isPresent() {
        // Checks the supplier only, so an optional whose supplier yields null still reports
        // present while ifPresent skips it.
        return supplier != null;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T resolvedValue = resolve();
        if (resolvedValue != null) consumer.accept(resolvedValue);
    }

    public T orElse(T other) {
        T resolvedValue = resolve();
        return resolvedValue != null ? resolvedValue : other;
    }

    @Nullable
    private synchronized T resolve() {
        if (supplier == null) return null;
        if (!resolved) {
            value = supplier.get();
            resolved = true;
        }
        return value;
    }
}
