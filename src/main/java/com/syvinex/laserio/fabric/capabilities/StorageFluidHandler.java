/*
 * Adapts a Fabric fluid Storage to the IFluidHandler interface and converts between droplets and
 * millibuckets at each boundary. Tank queries rebuild the list of views from the storage on every
 * call, so tank indices follow the storage's current order. Fills and drains open a transaction
 * and run moveWholeMillibuckets inside it. They commit only for an executing action, and leaving
 * the try block uncommitted aborts the transaction, which is how simulation leaves the storage
 * unchanged.
 */
package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.fluids.FluidStack;
import com.syvinex.laserio.fabric.fluids.FluidType;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.transfer.TransactionScope;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

/**
 * Reads a Fabric {@link Storage} as an {@link IFluidHandler}.
 *
 * <p>Like {@link StorageItemHandler}, everything is read from the live storage on each call.
 * Fills and drains move whole millibuckets only, so reported amounts match what actually moved.
 */
public class StorageFluidHandler implements IFluidHandler {
    private final Storage<FluidVariant> storage;

    public StorageFluidHandler(Storage<FluidVariant> storage) {
        this.storage = storage;
    }

    private List<StorageView<FluidVariant>> views() {
        List<StorageView<FluidVariant>> views = new ArrayList<>();

        // A SlottedStorage is read by slot index so tank numbers match its slots; any other
        // storage is walked with its iterator.
        if (storage instanceof SlottedStorage<FluidVariant> slotted) {
            for (int index = 0; index < slotted.getSlotCount(); index++) {
                views.add(slotted.getSlot(index));
            }

            return views;
        } else {
            for (StorageView<FluidVariant> view : storage) {
                views.add(view);
            }
        }

        return views;
    }

    @Override
    public int getTanks() {
        return views().size();
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        List<StorageView<FluidVariant>> views = views();
        if (tank < 0 || tank >= views.size()) return FluidStack.EMPTY;
        StorageView<FluidVariant> view = views.get(tank);
        if (view.isResourceBlank()) return FluidStack.EMPTY;
        int milliBuckets = FluidType.dropletsToMb(view.getAmount());
        // An amount that converts to no whole millibucket is reported as EMPTY rather than as a
        // zero-amount stack.
        if (milliBuckets <= 0) return FluidStack.EMPTY;
        return new FluidStack(view.getResource().getFluid(), milliBuckets);
    }

    @Override
    public int getTankCapacity(int tank) {
        List<StorageView<FluidVariant>> views = views();
        if (tank < 0 || tank >= views.size()) return 0;
        return FluidType.dropletsToMb(views.get(tank).getCapacity());
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        // The tank argument is not used: validity means a simulated fill of the whole storage
        // would take at least one millibucket.
        return !stack.isEmpty() && fill(stack, FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;
        FluidVariant variant = FluidVariant.of(resource.getFluid());
        try (Transaction tx = TransactionScope.open()) {
            long inserted = moveWholeMillibuckets(true, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            return FluidType.dropletsToMb(inserted);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;
        FluidVariant variant = FluidVariant.of(resource.getFluid());
        try (Transaction tx = TransactionScope.open()) {
            long extracted = moveWholeMillibuckets(false, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            int milliBuckets = FluidType.dropletsToMb(extracted);
            return milliBuckets <= 0 ? FluidStack.EMPTY : new FluidStack(resource.getFluid(), milliBuckets);
        }
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (maxDrain <= 0) return FluidStack.EMPTY;
        // Only the first non-empty view picks the fluid; the drain then runs against the whole
        // storage for that fluid, so with water split over two views, one call can take from both.
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            FluidVariant variant = view.getResource();
            return drain(new FluidStack(variant.getFluid(), maxDrain), action);
        }

        return FluidStack.EMPTY;
    }

    /**
     * Move droplets at whole-millibucket granularity (81 droplets per mB). Try the full request
     * inside a nested transaction; if the moved amount is not a whole number of millibuckets,
     * abort it and retry with the amount rounded down.
     *
     * @param insert true to fill the backing storage, false to drain it
     */
    private long moveWholeMillibuckets(boolean insert, FluidVariant variant, long requestedDroplets, TransactionContext outerTransaction) {
        long rounded;
        // The first try runs in a nested transaction, so a partial-millibucket result can be
        // undone without aborting the caller's outer transaction.
        try (Transaction tx = outerTransaction.openNested()) {
            long moved = insert
                    ? storage.insert(variant, requestedDroplets, tx)
                    : storage.extract(variant, requestedDroplets, tx);
            // Example: a request of 810 droplets that moves 500 gives rounded 486, since 500 % 81
            // is 14; the first attempt is then aborted and 486 is retried.
            rounded = moved - moved % 81L;

            if (moved == rounded) {
                tx.commit();
                return moved;
            }
        }

        // Fewer than 81 droplets moved means no whole millibucket fits, so no retry is made.
        if (rounded == 0) return 0;

        try (Transaction tx = outerTransaction.openNested()) {
            long moved = insert
                    ? storage.insert(variant, rounded, tx)
                    : storage.extract(variant, rounded, tx);

            // If the retry does not move exactly the rounded amount, the nested transaction closes
            // uncommitted and nothing is reported as moved.
            if (moved != rounded) return 0;

            tx.commit();
            return rounded;
        }
    }
}
