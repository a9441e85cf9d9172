/*
 * Adapts a class_1263 inventory to IItemHandlerModifiable, passing slot count, reads, writes, slot
 * limit and validity straight to it. insertItem and extractItem work out how many items fit in a
 * slot or leave it. Unless simulate is set, they then write the result back and call
 * inv.method_5431. The wrapped inventory is the only state and is never replaced.
 */
package com.syvinex.laserio.fabric.items.wrapper;

import com.syvinex.laserio.fabric.items.IItemHandlerModifiable;
import com.syvinex.laserio.fabric.items.ItemHandlerHelper;

import javax.annotation.Nonnull;

import net.minecraft.class_1263;
import net.minecraft.class_1799;

/**
 * Adapter exposing a {@code net.minecraft.world.Container} as an item handler, in the manner of
 * NeoForge's {@code InvWrapper}.
 */
public class InvWrapper implements IItemHandlerModifiable {
    private final class_1263 inv;

    public InvWrapper(class_1263 inv) {
        this.inv = inv;
    }

    public class_1263 getInv() {
        return inv;
    }

    @Override
    public int getSlots() {
        return inv.method_5439();
    }

    @Nonnull
    @Override
    public class_1799 getStackInSlot(int slot) {
        return inv.method_5438(slot);
    }

    @Override
    public void setStackInSlot(int slot, @Nonnull class_1799 stack) {
        inv.method_5447(slot, stack);
        inv.method_5431();
    }

    @Nonnull
    @Override
    public class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate) {
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }

        if (!inv.method_5437(slot, stack)) {
            return stack;
        }

        class_1799 existing = inv.method_5438(slot);

        // The room left is the smaller of the slot limit and the stack's own cap, less the count
        // already in the slot; an existing stack that cannot merge rejects the whole input.
        int limit = Math.min(inv.method_5444(), stack.method_7914());
        if (!existing.method_7960()) {
            if (!ItemHandlerHelper.canItemStacksStack(stack, existing)) {
                return stack;
            }
            limit -= existing.method_7947();
        }

        if (limit <= 0) {
            return stack;
        }

        // Example: limit 64 with 50 already in the slot and 20 offered gives limit 14, so 14 go in
        // and a copy of 6 comes back as the remainder.
        boolean reachedLimit = stack.method_7947() > limit;
        int inserted = reachedLimit ? limit : stack.method_7947();

        if (!simulate) {
            if (existing.method_7960()) {
                inv.method_5447(slot, ItemHandlerHelper.copyStackWithSize(stack, inserted));
            } else {
                // Merging grows the stored stack in place instead of putting a new one in the
                // slot.
                existing.method_7933(inserted);
            }
            inv.method_5431();
        }

        return reachedLimit ? ItemHandlerHelper.copyStackWithSize(stack, stack.method_7947() - limit) : class_1799.field_8037;
    }

    @Nonnull
    @Override
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount == 0) {
            return class_1799.field_8037;
        }

        class_1799 existing = inv.method_5438(slot);

        if (existing.method_7960()) {
            return class_1799.field_8037;
        }

        // The amount is capped by the stored stack's own cap, not by the slot limit.
        int toExtract = Math.min(amount, existing.method_7914());

        // When the whole stack leaves, a real extract clears the slot and returns the stored
        // instance itself; a simulated one returns method_7972 of it and leaves the slot alone.
        if (existing.method_7947() <= toExtract) {
            if (!simulate) {
                inv.method_5447(slot, class_1799.field_8037);
                inv.method_5431();
                return existing;
            }
            return existing.method_7972();
        }

        // Example: with 10 stored and amount 4, the slot gets a new stack of 6 and a stack of 4 is
        // returned.
        if (!simulate) {
            inv.method_5447(slot, ItemHandlerHelper.copyStackWithSize(existing, existing.method_7947() - toExtract));
            inv.method_5431();
        }

        return ItemHandlerHelper.copyStackWithSize(existing, toExtract);
    }

    @Override
    public int getSlotLimit(int slot) {
        return inv.method_5444();
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull class_1799 stack) {
        return inv.method_5437(slot, stack);
    }
}
