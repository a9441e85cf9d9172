/*
 * Maps slot-indexed item calls onto a Fabric storage, rebuilding the list of views on every call
 * so slot numbers follow the storage's current shape. Reads turn a view into an item stack.
 * insertItem and extractItem each open a transaction, run the move against the chosen view, commit
 * unless simulating, and then report the remainder or the extracted stack. isItemValid reuses a
 * simulated insertItem.
 */
package com.syvinex.laserio.fabric.items;

import com.syvinex.laserio.fabric.transfer.TransactionScope;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;

/**
 * Presents a Fabric {@link Storage Storage&lt;ItemVariant&gt;} as an {@link IItemHandler}.
 * <p>
 * All slot contents and capacities come from the underlying storage; nothing is cached. Mutating
 * operations run on a {@link Transaction} opened through {@link TransactionScope}; a simulate never
 * commits, so it can never move real items.
 */
public class StorageItemHandler implements IItemHandler {
    private final Storage<ItemVariant> storage;

    public StorageItemHandler(Storage<ItemVariant> storage) {
        this.storage = storage;
    }

    /** The storage's views, in slot order for slotted storages, otherwise in iteration order. */
    private List<StorageView<ItemVariant>> views() {
        // Slotted storages are indexed directly, so slot i is getSlot(i); other storages are
        // walked by iteration, in whatever order the storage yields.
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            List<StorageView<ItemVariant>> list = new ArrayList<>(slotted.getSlotCount());
            for (int i = 0; i < slotted.getSlotCount(); i++) {
                list.add(slotted.getSlot(i));
            }
            return list;
        } else {
            List<StorageView<ItemVariant>> list = new ArrayList<>();
            for (StorageView<ItemVariant> view : storage) {
                list.add(view);
            }
            return list;
        }
    }

    @Override
    public int getSlots() {
        return views().size();
    }

    @Override
    public @Nonnull class_1799 getStackInSlot(int slot) {
        List<StorageView<ItemVariant>> views = views();
        // An out-of-range slot reads as empty rather than throwing.
        if (slot < 0 || slot >= views.size()) {
            return class_1799.field_8037;
        }
        StorageView<ItemVariant> view = views.get(slot);
        if (view.isResourceBlank() || view.getAmount() <= 0) {
            return class_1799.field_8037;
        }
        // Amounts above Integer.MAX_VALUE are capped so the stack count fits an int.
        return view.getResource().toStack((int) Math.min(view.getAmount(), Integer.MAX_VALUE));
    }

    @Override
    public @Nonnull class_1799 insertItem(int slot, @Nonnull class_1799 stack, boolean simulate) {
        if (stack.method_7960()) {
            return class_1799.field_8037;
        }
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            // Out of range: the whole stack comes back as the remainder, meaning nothing was
            // accepted.
            return stack;
        }
        StorageView<ItemVariant> view = views.get(slot);
        // Only single-slot views can take an insert aimed at one slot; any other view rejects the
        // whole stack.
        if (!(view instanceof SingleSlotStorage<ItemVariant> slotStorage)) {
            return stack;
        }
        ItemVariant variant = ItemVariant.of(stack);
        try (Transaction tx = TransactionScope.open()) {
            // The full count is offered, and the storage decides how many it takes.
            long inserted = slotStorage.insert(variant, stack.method_7947(), tx);
            if (!simulate) {
                tx.commit();
            }
            // Remainder example: for a stack of 64 with 40 inserted, this returns the same item
            // with a count of 24; if 64 or more were inserted, it returns empty.
            return inserted >= stack.method_7947() ? class_1799.field_8037
                    : stack.method_46651(stack.method_7947() - (int) inserted);
        }
    }

    @Override
    public @Nonnull class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) {
            return class_1799.field_8037;
        }
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return class_1799.field_8037;
        }
        StorageView<ItemVariant> view = views.get(slot);
        if (view.isResourceBlank()) {
            return class_1799.field_8037;
        }
        ItemVariant variant = view.getResource();
        // Cap to one stack's worth.
        int want = Math.min(amount, variant.toStack().method_7914());
        try (Transaction tx = TransactionScope.open()) {
            // Extracting from the chosen view rather than the whole storage drains only this slot,
            // even when the same item sits in other slots.
            long extracted = view.extract(variant, want, tx);
            if (!simulate) {
                tx.commit();
            }
            return extracted <= 0 ? class_1799.field_8037 : variant.toStack((int) extracted);
        }
    }

    @Override
    public int getSlotLimit(int slot) {
        List<StorageView<ItemVariant>> views = views();
        if (slot < 0 || slot >= views.size()) {
            return 0;
        }
        // Capacity is clamped to Integer.MAX_VALUE to fit the int result.
        return (int) Math.min(views.get(slot).getCapacity(), Integer.MAX_VALUE);
    }

    @Override
    public boolean isItemValid(int slot, @Nonnull class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        // "Valid" means at least one item of this stack would be accepted right now.
        return insertItem(slot, stack, true).method_7947() < stack.method_7947();
    }
}
