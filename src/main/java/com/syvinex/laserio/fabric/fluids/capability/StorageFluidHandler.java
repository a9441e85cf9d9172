package com.syvinex.laserio.fabric.fluids.capability;

import com.syvinex.laserio.fabric.fluids.FluidStack;
import com.syvinex.laserio.fabric.fluids.FluidType;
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
 * Presents a Fabric {@link Storage Storage&lt;FluidVariant&gt;} as an {@link IFluidHandler}.
 * <p>
 * All amounts come from the underlying storage; nothing is cached. A simulate runs on a transaction
 * that is never committed, so it can never move real fluid.
 * <p>
 * Amounts are converted between millibuckets and droplets (1 mb = 81 droplets, see {@link FluidType})
 * with fractions rounded down. Partial millibuckets are never moved: if the storage moves a fractional
 * amount, the transfer is retried for the whole-millibucket part and otherwise moves nothing.
 */
public class StorageFluidHandler implements IFluidHandler {
    private final Storage<FluidVariant> storage;

    public StorageFluidHandler(Storage<FluidVariant> storage) {
        this.storage = storage;
    }

    /**
     * Rebuilt on every call, so the tank count and indexes follow the storage as it changes.
     */
    private List<StorageView<FluidVariant>> views() {
        List<StorageView<FluidVariant>> list = new ArrayList<>();
        if (storage instanceof SlottedStorage<FluidVariant> slotted) {
            for (int i = 0; i < slotted.getSlotCount(); i++) {
                list.add(slotted.getSlot(i));
            }
        } else {
            for (StorageView<FluidVariant> view : storage) {
                list.add(view);
            }
        }
        return list;
    }

    @Override
    public int getTanks() {
        return views().size();
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        List<StorageView<FluidVariant>> views = views();
        if (tank < 0 || tank >= views.size()) {
            return FluidStack.EMPTY;
        }
        StorageView<FluidVariant> view = views.get(tank);
        if (view.isResourceBlank()) {
            return FluidStack.EMPTY;
        }
        // Fractions round down, so a tank holding 80 droplets reads as 0 mb and is reported empty.
        int mb = FluidType.dropletsToMb(view.getAmount());
        return mb <= 0 ? FluidStack.EMPTY : new FluidStack(view.getResource().getFluid(), mb);
    }

    @Override
    public int getTankCapacity(int tank) {
        List<StorageView<FluidVariant>> views = views();
        return tank < 0 || tank >= views.size() ? 0 : FluidType.dropletsToMb(views.get(tank).getCapacity());
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // The tank index is ignored; validity means the whole storage would accept at least 1 mb
        // now.
        return fill(stack, FluidAction.SIMULATE) > 0;
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return 0;
        }
        FluidVariant variant = FluidVariant.of(resource.getFluid());
        try (Transaction tx = TransactionScope.open()) {
            // Example: 10 mb requests 810 droplets; the result is always a multiple of 81.
            long inserted = moveWholeMillibuckets(true, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            return FluidType.dropletsToMb(inserted);
        }
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) {
            return FluidStack.EMPTY;
        }
        FluidVariant variant = FluidVariant.of(resource.getFluid());
        try (Transaction tx = TransactionScope.open()) {
            long drained = moveWholeMillibuckets(false, variant, FluidType.mbToDroplets(resource.getAmount()), tx);
            if (action.execute()) {
                tx.commit();
            }
            int mb = FluidType.dropletsToMb(drained);
            return mb <= 0 ? FluidStack.EMPTY : new FluidStack(resource.getFluid(), mb);
        }
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (maxDrain <= 0) {
            return FluidStack.EMPTY;
        }
        // Drain whatever is in the first non-empty tank.
        for (StorageView<FluidVariant> view : storage.nonEmptyViews()) {
            FluidVariant variant = view.getResource();
            // Draining by fluid type may pull from every tank holding that fluid, not only the
            // first.
            return drain(new FluidStack(variant.getFluid(), maxDrain), action);
        }
        return FluidStack.EMPTY;
    }

    /**
     * Moves up to {@code droplets} against the storage, but only in whole millibuckets. If the first
     * attempt moves a whole number of millibuckets, it is committed; otherwise it is discarded and the
     * rounded-down whole amount is retried, which must move exactly that amount or nothing is moved.
     * Returns the droplets actually moved, always a multiple of 81 (one millibucket).
     */
    private long moveWholeMillibuckets(boolean insert, FluidVariant variant, long droplets, TransactionContext outer) {
        long moved;
        try (Transaction attempt = outer.openNested()) {
            moved = insert ? storage.insert(variant, droplets, attempt) : storage.extract(variant, droplets, attempt);
            // Example: moving 170 droplets gives a whole part of 162, that is 2 mb.
            long whole = moved - (moved % 81L);
            if (moved == whole) {
                attempt.commit();
                return whole;
            }
            // A fractional millibucket moved -> discard this attempt.
        }
        long whole = moved - (moved % 81L);
        if (whole == 0) {
            return 0;
        }
        try (Transaction retry = outer.openNested()) {
            long again = insert ? storage.insert(variant, whole, retry) : storage.extract(variant, whole, retry);
            // If the storage moves a different amount on the retry, nothing is kept rather than a
            // partial amount.
            if (again != whole) {
                return 0;
            }
            retry.commit();
            return whole;
        }
    }
}
