package com.syvinex.laserio.fabric.fluids.capability;

import net.minecraft.class_1799;

/**
 * A fluid handler of an item, whose container may change as it fills or drains.
 */
public interface IFluidHandlerItem extends IFluidHandler {
    /**
     * Read this after fill or drain to get the current container.
     */
    class_1799 getContainer();
}
