/*
 * Adapts a Fabric item Storage to the IItemHandler interface by resolving a slot number to a
 * StorageView on every call and running each change in its own transaction. A SlottedStorage is
 * indexed directly. Any other storage is walked with its iterator, so slot lookup and getSlots
 * each cost a full pass over it. Simulated calls close their transaction without committing, which
 * aborts it and leaves the storage as it was.
 */
package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.items.IItemHandler;
import com.syvinex.laserio.fabric.transfer.TransactionScope;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;

/**
 * Reads a Fabric {@link Storage} on demand as an {@link IItemHandler}.
 *
 * <p>This adapter keeps no state: the view for a slot index is looked up again on every
 * operation, so slots added or reordered in the storage are picked up.
 */
public class StorageItemHandler implements IItemHandler {
    private final Storage<ItemVariant> storage;

    public StorageItemHandler(Storage<ItemVariant> storage) {
        this.storage = storage;
    }

    private StorageView<ItemVariant> view(int slot) {
        if (slot < 0) return null;

        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            return slot < slotted.getSlotCount() ? slotted.getSlot(slot) : null;
        } else {
            int index = 0;
            for (StorageView<ItemVariant> view : storage) {
                if (index++ == slot) return view;
            }

            return null;
        }
    }

    @Override
    public int getSlots() {
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            return slotted.getSlotCount();
        } else {
            int count = 0;
            for (StorageView<ItemVariant> ignored : storage) count++;

            return count;
        }
    }

    @Override
    @Nonnull
    public class_1799 getStackInSlot(int slot) {
        StorageView<ItemVariant> view = view(slot);
        // An empty stack stands for a missing view, a blank resource or a non-positive amount;
        // larger amounts are saturated to the int range.
        if (view == null || view.isResourceBlank() || view.getAmount() <= 0) return class_1799.field_8037;

        return view.getResource().toStack((int) Math.min(view.getAmount(), Integer.MAX_VALUE));
    }

    @Override
    @Nonnull
    public class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate) {
        if (stack.method_7960()) return class_1799.field_8037;

        StorageView<ItemVariant> view = view(slot);
        // Only SingleSlotStorage views accept insertion here; for any other view, or a slot out of
        // range, the whole stack comes back as not inserted.
        if (!(view instanceof SingleSlotStorage<ItemVariant> single)) return stack;

        ItemVariant variant = ItemVariant.of(stack);
        try (Transaction tx = TransactionScope.open()) {
            long inserted = single.insert(variant, stack.method_7947(), tx);
            if (!simulate) {
                tx.commit();
            }
            // method_46651 is given method_7947 minus the inserted amount, so inserting 64 where
            // 40 fit passes 24.
            return inserted >= stack.method_7947() ? class_1799.field_8037
                    : stack.method_46651(stack.method_7947() - (int) inserted);
        }
    }

    @Override
    @Nonnull
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return class_1799.field_8037;

        StorageView<ItemVariant> view = view(slot);
        if (view == null) return class_1799.field_8037;
        if (view.isResourceBlank()) return class_1799.field_8037;

        ItemVariant variant = view.getResource();
        // The request is capped by the variant's method_7914 value, so asking for 100 where that
        // value is 64 requests 64; the variant taken is whatever the slot holds.
        int request = Math.min(amount, variant.toStack().method_7914());

        try (Transaction tx = TransactionScope.open()) {
            long extracted = view.extract(variant, request, tx);
            if (!simulate) {
                tx.commit();
            }
            return extracted <= 0 ? class_1799.field_8037 : variant.toStack((int) extracted);
        }
    }

    @Override
    public int getSlotLimit(int slot) {
        StorageView<ItemVariant> view = view(slot);
        // Capacity is saturated to the int range; a slot out of range reports a limit of 0.
        return view == null ? 0 : (int) Math.min(view.getCapacity(), Integer.MAX_VALUE);
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull class_1799 stack) {
        if (stack.method_7960()) return false;

        // Valid if the slot would accept at least part of the stack.
        return insertItem(slot, stack, true).method_7947() < stack.method_7947();
    }
}
