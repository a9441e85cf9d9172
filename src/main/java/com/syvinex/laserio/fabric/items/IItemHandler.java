package com.syvinex.laserio.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1799;

/**
 * Fabric replacement for Forge's {@code IItemHandler}: numbered slots of item stacks. A simulated
 * call reports what would happen and changes nothing.
 */
public interface IItemHandler {
    /**
     * Slots are numbered from 0 to getSlots() minus 1, the range insertItemStacked walks.
     */
    int getSlots();

    @Nonnull
    class_1799 getStackInSlot(int slot);

    /**
     * Returns what was not inserted.
     */
    @Nonnull
    class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate);

    /**
     * Returns what was extracted.
     */
    @Nonnull
    class_1799 extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    boolean isItemValid(int slot, @Nonnull class_1799 stack);
}
