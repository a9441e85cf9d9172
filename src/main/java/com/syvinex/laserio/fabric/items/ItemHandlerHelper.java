package com.syvinex.laserio.fabric.items;

import javax.annotation.Nonnull;

import net.minecraft.class_1799;

/**
 * Helpers shared by the item handler adapters.
 */
public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /**
     * Inserts onto stacks of the same item first, then into empty slots, and returns what is left.
     */
    @Nonnull
    public static class_1799 insertItemStacked(IItemHandler handler, @Nonnull class_1799 stack, boolean simulate) {
        // Pass 0 tops up only stacks that canItemStacksStack matches; pass 1 uses only slots whose
        // stack's method_7960() is true.
        for (int pass = 0; pass < 2; pass++) {
            // Stops as soon as the remainder's method_7960() is true.
            for (int slot = 0; slot < handler.getSlots() && !stack.method_7960(); slot++) {
                class_1799 existing = handler.getStackInSlot(slot);
                boolean fits = pass == 0 ? canItemStacksStack(existing, stack) : existing.method_7960();
                if (fits) {
                    stack = handler.insertItem(slot, stack, simulate);
                }
            }
        }
        return stack;
    }

    /**
     * True when both hold the same item with the same components; an empty stack stacks with
     * nothing.
     */
    public static boolean canItemStacksStack(@Nonnull class_1799 a, @Nonnull class_1799 b) {
        return !a.method_7960() && !b.method_7960() && class_1799.method_31577(a, b);
    }

    @Nonnull
    public static class_1799 copyStackWithSize(@Nonnull class_1799 stack, int size) {
        // A size of 0 or less gives class_1799.field_8037 instead of a copy.
        return size <= 0 ? class_1799.field_8037 : stack.method_46651(size);
    }
}
