/*
 * Bridges a modifiable item handler into Fabric Transfer, so transaction-aware callers can insert
 * and extract items through it. Storages are cached per handler, and each slot gets a fixed
 * SlotView that forwards to the same handler. The whole-storage path and the per-slot paths both
 * simulate on the handler first and call updateSnapshots only before a real change. The
 * SnapshotParticipant base then drives createSnapshot and readSnapshot, so an aborted transaction
 * puts back the stacks held before its first change.
 */
package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.items.IItemHandler;
import com.syvinex.laserio.fabric.items.IItemHandlerModifiable;
import com.syvinex.laserio.fabric.items.ItemHandlerHelper;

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
 * A Fabric Transfer view over an {@link IItemHandlerModifiable}.
 *
 * <p>Each snapshot records the original stack reference and a clone of each slot; on rollback
 * the slot is restored from those, both for in-place changes and replaced stacks.
 */
public class ItemHandlerStorage extends SnapshotParticipant<ItemHandlerStorage.SlotsSnapshot>
        implements SlottedStorage<ItemVariant> {
    /**
     * Values are weak references because each storage holds its handler strongly; a strong value
     * would keep its own key reachable, and the entry could never be dropped. WeakHashMap matches
     * keys by the handler's equals and hashCode.
     */
    private static final Map<IItemHandlerModifiable, WeakReference<ItemHandlerStorage>> CACHE = Collections.synchronizedMap(new WeakHashMap<>());

    private final IItemHandlerModifiable handler;
    private final List<SingleSlotStorage<ItemVariant>> slots;

    private ItemHandlerStorage(IItemHandlerModifiable handler) {
        this.handler = handler;
        // The views are built once from the slot count at construction, so getSlotCount and
        // getSlot keep that count even if the handler later reports another one, while insert,
        // extract and the snapshot methods read the live count.
        List<SingleSlotStorage<ItemVariant>> views = new ArrayList<>(handler.getSlots());

        for (int index = 0; index < handler.getSlots(); index++) {
            views.add(new SlotView(index));
        }

        slots = List.copyOf(views);
    }

    /**
     * Returns a cached storage for a modifiable handler, or null for any other handler.
     */
    public static ItemHandlerStorage of(IItemHandler handler) {
        if (handler instanceof IItemHandlerModifiable modifiable) {
            // Locking on the synchronized map itself makes the get, the check and the put one
            // atomic step, so two threads wrapping the same handler get the same storage; a
            // cleared reference counts as a miss.
            synchronized (CACHE) {
                WeakReference<ItemHandlerStorage> cached = CACHE.get(modifiable);
                ItemHandlerStorage storage = cached == null ? null : cached.get();

                if (storage == null) {
                    storage = new ItemHandlerStorage(modifiable);
                    CACHE.put(modifiable, new WeakReference<>(storage));
                }

                return storage;
            }
        }

        return null;
    }

    /**
     * Returns the wrapped modifiable handler.
     */
    public IItemHandlerModifiable handler() {
        return handler;
    }

    static final class SlotsSnapshot {
        final class_1799[] originals;
        final class_1799[] contents;

        SlotsSnapshot(class_1799[] originals, class_1799[] contents) {
            this.originals = originals;
            this.contents = contents;
        }
    }

    @Override
    protected SlotsSnapshot createSnapshot() {
        int slotCount = handler.getSlots();
        class_1799[] originals = new class_1799[slotCount];
        class_1799[] contents = new class_1799[slotCount];

        for (int index = 0; index < slotCount; index++) {
            // originals keeps the live reference so readSnapshot can tell a swapped object from a
            // mutated one; contents keeps the method_7972 result taken at this moment.
            originals[index] = handler.getStackInSlot(index);
            contents[index] = originals[index].method_7972();
        }

        return new SlotsSnapshot(originals, contents);
    }

    @Override
    protected void readSnapshot(SlotsSnapshot snapshot) {
        // The loop stops at the shorter of the recorded and current slot counts, so a handler that
        // now has fewer slots is never written past its end.
        for (int index = 0; index < snapshot.originals.length && index < handler.getSlots(); index++) {
            class_1799 original = snapshot.originals[index];
            class_1799 contents = snapshot.contents[index];
            // method_7973 compares the recorded reference with the saved contents; a false result
            // means that object was altered after the snapshot.
            boolean changedInPlace = !class_1799.method_7973(original, contents);

            if (changedInPlace) {
                // When method_31577 holds, only method_7939 with the saved method_7947 value is
                // applied and the same object is kept; otherwise a fresh method_7972 of the saved
                // contents replaces it, so the snapshot's array entry is not handed to the
                // handler.
                if (class_1799.method_31577(original, contents)) {
                    original.method_7939(contents.method_7947());
                } else {
                    original = contents.method_7972();
                }
            }

            // A slot is written only if its stack was changed in place or the slot now holds a
            // different object than the recorded one.
            if (changedInPlace || handler.getStackInSlot(index) != original) {
                handler.setStackInSlot(index, original);
            }
        }
    }

    @Override
    public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        // Example: 27 slots and a method_7914 of 64 give 1728, so a request for 5000 becomes 1728.
        // This bound ignores current slot contents, so the handler's remainder decides the real
        // amount.
        long capacity = (long) handler.getSlots() * resource.toStack().method_7914();
        // Bound the request by the total slot space and the int range of the handler API.
        int amount = (int) Math.min(Math.min(maxAmount, capacity), Integer.MAX_VALUE);
        if (amount <= 0) return 0;

        class_1799 stack = resource.toStack(amount);

        // Simulate first so no snapshot is taken when nothing fits.
        if (ItemHandlerHelper.insertItemStacked(handler, stack.method_7972(), true).method_7947() >= amount) return 0;

        // The snapshot must be taken before the real insertion changes any slot, or an abort would
        // restore stacks that were already changed.
        updateSnapshots(transaction);
        class_1799 remainder = ItemHandlerHelper.insertItemStacked(handler, stack, false);
        return amount - remainder.method_7947();
    }

    @Override
    public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(resource, maxAmount);
        long extracted = 0;

        // Slots are visited in order until the running total reaches maxAmount; with maxAmount 100
        // and slot 0 giving up 64, the next matching slot is asked for only 36.
        for (int index = 0; index < handler.getSlots() && extracted < maxAmount; index++) {
            if (resource.matches(handler.getStackInSlot(index))) {
                int amount = (int) Math.min(maxAmount - extracted, Integer.MAX_VALUE);

                // Simulate first and take a snapshot only when something can be extracted.
                if (!handler.extractItem(index, amount, true).method_7960()) {
                    // This may run once per slot, but SnapshotParticipant records state only on
                    // the first call within a transaction, so the snapshot still holds the stacks
                    // from before extraction.
                    updateSnapshots(transaction);
                    class_1799 stack = handler.extractItem(index, amount, false);
                    extracted += stack.method_7947();
                }
            }
        }

        return extracted;
    }

    @Override
    public Iterator<StorageView<ItemVariant>> iterator() {
        // Copying into an ArrayList of StorageView adapts the SingleSlotStorage list to the
        // iterator type this interface needs, and it keeps iterator removal away from the slot
        // list.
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

    private class SlotView implements SingleSlotStorage<ItemVariant> {
        private final int index;

        SlotView(int index) {
            this.index = index;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // Same long-to-int guard as whole-storage insertion: saturate before the handler API.
            int amount = (int) Math.min(maxAmount, Integer.MAX_VALUE);

            // Simulate first so no snapshot is taken when nothing fits.
            if (handler.insertItem(index, resource.toStack(amount), true).method_7947() >= amount) return 0;

            updateSnapshots(transaction);
            class_1799 remainder = handler.insertItem(index, resource.toStack(amount), false);
            return amount - remainder.method_7947();
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // extractItem takes no resource, so without this check it would take whatever occupies
            // the slot.
            if (!resource.matches(handler.getStackInSlot(index))) return 0;

            int amount = (int) Math.min(maxAmount, Integer.MAX_VALUE);

            // As with insertion, simulate before creating a snapshot.
            if (handler.extractItem(index, amount, true).method_7960()) return 0;

            updateSnapshots(transaction);
            return handler.extractItem(index, amount, false).method_7947();
        }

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
            // The handler's slot limit is reported as the capacity.
            return handler.getSlotLimit(index);
        }
    }
}
