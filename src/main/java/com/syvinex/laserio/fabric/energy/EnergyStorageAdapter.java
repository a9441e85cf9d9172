package com.syvinex.laserio.fabric.energy;

import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;

import team.reborn.energy.api.EnergyStorage;

/**
 * Presents an int-based {@link IEnergyStorage} handler as a {@code team.reborn Energy}
 * {@link EnergyStorage}. Inserts and extracts go straight to the handler; the transaction
 * is not used.
 */
public final class EnergyStorageAdapter implements EnergyStorage {

    private final IEnergyStorage handler;

    public EnergyStorageAdapter(IEnergyStorage handler) {
        this.handler = handler;
    }

    /**
     * Long amounts can exceed an int; clamp to the int-based handler API.
     */
    private static int clamp(long amount) {
        // Example: a request of 5,000,000,000 becomes 2147483647, so at most Integer.MAX_VALUE
        // moves per call.
        return (int) Math.min(amount, Integer.MAX_VALUE);
    }

    @Override
    public boolean supportsInsertion() {
        return handler.canReceive();
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        // Rejects a negative request before it reaches the handler; zero is allowed and returns 0
        // below.
        StoragePreconditions.notNegative(maxAmount);
        if (!handler.canReceive() || maxAmount == 0) {
            return 0;
        }
        // Math.max guards against a handler that reports a negative amount, which a long-based
        // storage must never return.
        return Math.max(0, handler.receiveEnergy(clamp(maxAmount), false));
    }

    @Override
    public boolean supportsExtraction() {
        return handler.canExtract();
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notNegative(maxAmount);
        if (!handler.canExtract() || maxAmount == 0) {
            return 0;
        }
        // Extraction is applied at once with simulate false, so aborting the transaction does not
        // restore the energy.
        return Math.max(0, handler.extractEnergy(clamp(maxAmount), false));
    }

    @Override
    public long getAmount() {
        return Math.max(0, handler.getEnergyStored());
    }

    @Override
    public long getCapacity() {
        return Math.max(0, handler.getMaxEnergyStored());
    }
}
