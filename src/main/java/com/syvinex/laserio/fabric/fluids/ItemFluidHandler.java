/*
 * Adapts a stack's Fabric FluidStorage.ITEM storage to the one-tank IFluidHandlerItem interface
 * with millibucket amounts. The stack lives in a private Slot that backs the ContainerItemContext,
 * so when the fluid storage swaps or shrinks the container item during a fill or drain, the result
 * lands in the Slot and getContainer reports it. Each fill or drain opens a transaction and
 * commits only for an executing action; otherwise the uncommitted transaction aborts on close,
 * rolling back both the Slot and the storage. The storage is looked up again on every call, so it
 * follows the current container.
 */
package com.syvinex.laserio.fabric.fluids;

import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandlerItem;
import com.syvinex.laserio.fabric.transfer.TransactionScope;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1799;

public class ItemFluidHandler implements IFluidHandlerItem {
    private final Slot slot;
    private final ContainerItemContext context;

    public ItemFluidHandler(class_1799 stack) {
        slot = new Slot(stack.method_7972());
        context = ContainerItemContext.ofSingleSlot(slot);
    }

    private Storage<FluidVariant> storage() {
        // Queried again on each call because an earlier fill or drain can replace the slot's stack
        // with a different item.
        return context.find(FluidStorage.ITEM);
    }

    @Override
    public class_1799 getContainer() {
        return slot.stack;
    }

    @Override
    public int getTanks() {
        // Reports exactly one tank whenever any fluid storage is found, however many views it has.
        return storage() == null ? 0 : 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        Storage<FluidVariant> storage = storage();
        if (storage == null || tank != 0) {
            return FluidStack.EMPTY;
        }

        // Only the first non-empty view with a positive mb amount is reported; any further views
        // are ignored.
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            int mb = FluidType.dropletsToMb(view.getAmount());
            if (mb > 0) {
                return new FluidStack(view.getResource().getFluid(), mb);
            }
        }

        return FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        Storage<FluidVariant> storage = storage();
        if (storage == null || tank != 0) {
            return 0;
        }

        long capacity = 0;
        // Sums the capacity of every view, empty or not, before converting, e.g. two views of 4000
        // droplets each give dropletsToMb(8000).
        for (StorageView<FluidVariant> view : storage) {
            capacity += view.getCapacity();
        }
        return FluidType.dropletsToMb(capacity);
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // Validity is judged by a simulated fill of the stack's whole amount, so an empty stack or
        // a full container reports false; the tank index is ignored.
        return fill(stack, IFluidHandler.FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, IFluidHandler.FluidAction action) {
        Storage<FluidVariant> storage = storage();
        if (storage == null || resource.isEmpty()) {
            return 0;
        }

        try (Transaction transaction = TransactionScope.open()) {
            // The request goes to the whole storage with no tank selection, converted from mb to
            // droplets, and the inserted amount is converted back for the result.
            long inserted = storage.insert(FluidVariant.of(resource.getFluid()), FluidType.mbToDroplets(resource.getAmount()), transaction);
            // Without a commit, closing the transaction in try-with-resources aborts it, so a
            // simulation reports the amount while the storage and Slot are restored.
            if (action.execute()) {
                transaction.commit();
            }
            return FluidType.dropletsToMb(inserted);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, IFluidHandler.FluidAction action) {
        Storage<FluidVariant> storage = storage();
        if (storage == null || resource.isEmpty()) {
            return FluidStack.EMPTY;
        }

        try (Transaction transaction = TransactionScope.open()) {
            // Extracts only the requested fluid variant; a mismatch drains 0 droplets and yields
            // FluidStack.EMPTY.
            long drained = storage.extract(FluidVariant.of(resource.getFluid()), FluidType.mbToDroplets(resource.getAmount()), transaction);
            if (action.execute()) {
                transaction.commit();
            }
            int mb = FluidType.dropletsToMb(drained);
            return mb <= 0 ? FluidStack.EMPTY : new FluidStack(resource.getFluid(), mb);
        }
    }

    @Override
    public FluidStack drain(int maxDrain, IFluidHandler.FluidAction action) {
        // Drains the fluid of the first non-empty view, capping the request at that view's amount:
        // holding 250 mb with maxDrain 1000 requests 250 of that fluid.
        FluidStack contained = getFluidInTank(0);
        if (contained.isEmpty()) {
            return FluidStack.EMPTY;
        }
        return drain(new FluidStack(contained.getFluid(), Math.min(maxDrain, contained.getAmount())), action);
    }

    /**
     * Single-slot item storage used as the container inventory for the context; as a
     * SnapshotParticipant it saves the stack before each change so an aborted transaction puts it
     * back.
     */
    private static final class Slot extends SnapshotParticipant<class_1799> implements SingleSlotStorage<ItemVariant> {
        private class_1799 stack;

        private Slot(class_1799 stack) {
            this.stack = stack;
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            if (maxAmount <= 0) {
                return 0;
            }

            // An empty slot accepts up to the item's method_7882 limit and replaces the stack
            // outright with a new one of that count.
            if (stack.method_7960()) {
                long inserted = Math.min(maxAmount, resource.getItem().method_7882());
                // The snapshot is taken before the assignment so an abort brings back the previous
                // stack.
                updateSnapshots(transaction);
                stack = resource.toStack((int) inserted);
                return inserted;
            }

            // A filled slot accepts only the same variant, and only up to method_7914 minus
            // method_7947.
            if (!resource.matches(stack)) {
                return 0;
            }

            long inserted = Math.min(maxAmount, stack.method_7914() - stack.method_7947());
            if (inserted <= 0) {
                return 0;
            }

            updateSnapshots(transaction);
            stack.method_7933((int) inserted);
            return inserted;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            // A non-positive amount or a non-matching variant extracts nothing.
            if (maxAmount <= 0 || !resource.matches(stack)) {
                return 0;
            }

            long extracted = Math.min(maxAmount, stack.method_7947());
            // The slot holds a copy of the caller's stack, and this snapshot copies it again, so
            // the in-place shrink can be undone and never reaches the caller.
            updateSnapshots(transaction);
            stack.method_7934((int) extracted);
            // Once emptied, the field is replaced with class_1799.field_8037 rather than keeping
            // the shrunk stack.
            if (stack.method_7960()) {
                stack = class_1799.field_8037;
            }
            return extracted;
        }

        @Override
        public boolean isResourceBlank() {
            return stack.method_7960();
        }

        @Override
        public ItemVariant getResource() {
            return ItemVariant.of(stack);
        }

        @Override
        public long getAmount() {
            return stack.method_7947();
        }

        @Override
        public long getCapacity() {
            // An empty slot reports 99 as its capacity; otherwise method_7914 of the held stack is
            // used.
            return stack.method_7960() ? 99 : stack.method_7914();
        }

        @Override
        protected class_1799 createSnapshot() {
            // readSnapshot puts this saved stack back on abort; because insert and extract modify
            // the live stack in place through method_7933 and method_7934, the saved stack must be
            // a separate object.
            return stack.method_7972();
        }

        @Override
        protected void readSnapshot(class_1799 snapshot) {
            stack = snapshot;
        }
    }
}
