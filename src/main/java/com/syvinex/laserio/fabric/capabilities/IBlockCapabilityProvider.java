package com.syvinex.laserio.fabric.capabilities;

import javax.annotation.Nullable;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Provides a capability for a block, given its position, state and optional block entity.
 */
@FunctionalInterface
public interface IBlockCapabilityProvider<T, C> {
    /**
     * May return null when the block offers nothing for the given context; the block entity itself
     * may also be null.
     */
    @Nullable
    T getCapability(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_2586 blockEntity, C context);
}
