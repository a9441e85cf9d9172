package com.syvinex.laserio.fabric.common.util;

import javax.annotation.Nonnull;

/**
 * Consumer for non-null objects.
 *
 * @param <T> Type of the parameter
 */
@FunctionalInterface
public interface NonNullConsumer<T> {
    /**
     * Implementations may assume t is never null; callers must not pass null.
     */
    void accept(@Nonnull T t);
}
