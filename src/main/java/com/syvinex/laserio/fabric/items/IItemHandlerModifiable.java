package com.syvinex.laserio.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1799;

/**
 * An item handler whose slots can be overwritten directly.
 */
public interface IItemHandlerModifiable extends IItemHandler {
    /**
     * Overwrites the slot outright; unlike insertItem, it returns no remainder.
     */
    void setStackInSlot(int slot, @Nonnull class_1799 stack);
}
