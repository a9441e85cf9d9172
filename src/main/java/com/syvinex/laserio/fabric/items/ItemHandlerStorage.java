package com.syvinex.laserio.fabric.items;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

/**
 * Presents an {@link IItemHandlerModifiable} as a Fabric {@link SlottedStorage}. Changes are written
 * straight to the handler; a snapshot of every slot is taken before the first real write in a
 * transaction, so an aborted transaction restores the slots.
 *
 * <p>Only modifiable handlers are supported; {@link #of} returns null for any other handler. Instances
 * are cached per handler and weakly referenced.
 */
public class ItemHandlerStorage extends SnapshotParticipant<ItemHandlerStorage.SlotsSnapshot>
        implements SlottedStorage<ItemVariant> {

    /**
     * Both keys and values are weak, so a cached storage never keeps its handler alive.
     */
    private static final Map<IItemHandlerModifiable, WeakReference<ItemHandlerStorage>> CACHE =
            Collections.synchronizedMap(new WeakHashMap<>());

    private final IItemHandlerModifiable handler;
    private final List<SingleSlotStorage<ItemVariant>> slots;

    private ItemHandlerStorage(IItemHandlerModifiable handler) {
        this.handler = handler;
        // The slot count is fixed here; a handler that later changes size leaves these views out
        // of step.
        List<SingleSlotStorage<ItemVariant>> views = new ArrayList<>(handler.getSlots());
        for (int i = 0; i < handler.getSlots(); i++) {
            views.add(new SlotView(i));
        }
        this.slots = List.copyOf(views);
    }

    /**
     * The Fabric storage view for a modifiable handler, or null if the handler is not an
     * {@link IItemHandlerModifiable}.
     */
    public static ItemHandlerStorage of(IItemHandler handler) {
        if (handler instanceof IItemHandlerModifiable modifiable) {
            // Synchronized so two threads asking for the same handler get the same instance and
            // one snapshot state.
            synchronized (CACHE) {
                WeakReference<ItemHandlerStorage> reference = CACHE.get(modifiable);
                ItemHandlerStorage storage = reference == null ? null : reference.get();
                if (storage == null) {
                    storage = new ItemHandlerStorage(modifiable);
                    CACHE.put(modifiable, new WeakReference<>(storage));
                }
                return storage;
            }
        }
        return null;
    }

    /** The identity of each slot's stack at snapshot time plus a copy of its contents. */
    final static class SlotsSnapshot {
        final class_1799[] originals;
        final class_1799[] contents;

        SlotsSnapshot(class_1799[] originals, class_1799[] contents) {
            this.originals = originals;
            this.contents = contents;
        }
    }

    @Override
    protected SlotsSnapshot createSnapshot() {
        int size = handler.getSlots();
        class_1799[] originals = new class_1799[size];
        class_1799[] contents = new class_1799[size];
        for (int i = 0; i < size; i++) {
            // The original stack object is kept so an in-place mutation can be detected and undone
            // on rollback.
            originals[i] = handler.getStackInSlot(i);
            contents[i] = originals[i].method_7972();
        }
        return new SlotsSnapshot(originals, contents);
    }

    @Override
    protected void readSnapshot(SlotsSnapshot snapshot) {
        // Bounded by both lengths in case the handler's slot count changed since the snapshot.
        for (int i = 0; i < snapshot.originals.length && i < handler.getSlots(); i++) {
            class_1799 original = snapshot.originals[i];
            class_1799 contents = snapshot.contents[i];
            // Compares the original object with its copy; any difference means the stack was
            // mutated in place.
            boolean changedInPlace = !class_1799.method_7973(original, contents);
            // If the original stack was mutated in place, restore its count when item and components still
            // match, otherwise fall back to the saved copy. Write to the handler only when something changed
            // or the slot no longer holds the original stack.
            if (changedInPlace) {
                if (class_1799.method_31577(original, contents)) {
                    // Restoring the count on the same object keeps any other holder of that
                    // reference consistent.
                    original.method_7939(contents.method_7947());
                } else {
                    original = contents.method_7972();
                }
            }
            if (changedInPlace || handler.getStackInSlot(i) != original) {
                handler.setStackInSlot(i, original);
            }
        }
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        // Example: 9 slots of an item with stack size 64 caps a request at 576.
        long capacity = (long) handler.getSlots() * resource.toStack().method_7914();
        int toInsert = (int) Math.min(Math.min(maxAmount, capacity), Integer.MAX_VALUE);
        if (toInsert <= 0) {
            return 0;
        }

        class_1799 stack = resource.toStack(toInsert);
        // Simulate first; if nothing would be accepted, return without taking a snapshot.
        if (ItemHandlerHelper.insertItemStacked(handler, stack.method_7972(), true).method_7947() >= toInsert) {
            return 0;
        }
        // Snapshot before the one real write so it can be rolled back if the transaction aborts.
        updateSnapshots(transaction);
        class_1799 remainder = ItemHandlerHelper.insertItemStacked(handler, stack, false);
        return toInsert - remainder.method_7947();
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        long movedTotal = 0;
        // The loop stops once maxAmount is reached, so later matching slots are left untouched.
        for (int i = 0; i < handler.getSlots() && movedTotal < maxAmount; i++) {
            if (resource.matches(handler.getStackInSlot(i))) {
                int want = (int) Math.min(maxAmount - movedTotal, Integer.MAX_VALUE);
                // Simulate first; snapshot only before a real extract.
                if (!handler.extractItem(i, want, true).method_7960()) {
                    updateSnapshots(transaction);
                    class_1799 moved = handler.extractItem(i, want, false);
                    movedTotal += moved.method_7947();
                }
            }
        }
        return movedTotal;
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() {
        // Iterates over a copy of the slot list.
        return new ArrayList<StorageView<ItemVariant>>(slots).iterator();
    }

    @Override
    public int getSlotCount() {
        return slots.size();
    }

    @Override
    public SingleSlotStorage<ItemVariant> getSlot(int slot) {
        return slots.get(slot);
    }

    /** A single-slot view over one slot of this handler. */
    private class SlotView implements SingleSlotStorage<ItemVariant> {
        private final int index;

        SlotView(int index) {
            this.index = index;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // Requests above Integer.MAX_VALUE are cut to it because the handler API is int-based.
            int toInsert = (int) Math.min(maxAmount, Integer.MAX_VALUE);
            // Simulate first; snapshot only before a real insert.
            if (handler.insertItem(index, resource.toStack(toInsert), true).method_7947() >= toInsert) {
                return 0;
            }
            updateSnapshots(transaction);
            class_1799 remainder = handler.insertItem(index, resource.toStack(toInsert), false);
            return toInsert - remainder.method_7947();
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            if (!resource.matches(handler.getStackInSlot(index))) {
                return 0;
            }
            int want = (int) Math.min(maxAmount, Integer.MAX_VALUE);
            // Simulate first; snapshot only before the real extract.
            if (handler.extractItem(index, want, true).method_7960()) {
                return 0;
            }
            updateSnapshots(transaction);
            return handler.extractItem(index, want, false).method_7947();
        }

        @Override
        public boolean isResourceBlank() {
            return handler.getStackInSlot(index).method_7960();
        }

        @Override
        public ItemVariant getResource() {
            return ItemVariant.of(handler.getStackInSlot(index));
        }

        @Override
        public long getAmount() {
            return handler.getStackInSlot(index).method_7947();
        }

        @Override
        public long getCapacity() {
            // Reports the handler's slot limit, not the item's own maximum stack size.
            return handler.getSlotLimit(index);
        }
    }
}
