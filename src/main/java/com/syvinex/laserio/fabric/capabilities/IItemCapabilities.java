package com.syvinex.laserio.fabric.capabilities;

import javax.annotation.Nullable;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

/**
 * Implemented by items whose stacks expose capabilities. Returning {@code null} from
 * {@link #initCapabilities} means the stack has no capabilities.
 */
public interface IItemCapabilities {
    /**
     * Called at most once per stack while a provider is cached; nbt is always null from
     * ItemStackCapabilities.provider.
     */
    @Nullable
    ICapabilityProvider initCapabilities(class_1799 stack, @Nullable class_2487 nbt);
}
