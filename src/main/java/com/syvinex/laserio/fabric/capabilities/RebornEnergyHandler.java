package com.syvinex.laserio.fabric.capabilities;

import com.syvinex.laserio.fabric.energy.IEnergyStorage;
import com.syvinex.laserio.fabric.transfer.TransactionScope;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

import team.reborn.energy.api.EnergyStorage;

/**
 * Exposes a Reborn Energy EnergyStorage as an IEnergyStorage.
 *
 * <p>Reborn Energy uses {@code long} amounts while {@code IEnergyStorage} uses {@code int}.
 * Requests widen to {@code long}; returned values are saturated to the {@code int} range.
 */
public class RebornEnergyHandler implements IEnergyStorage {
    private final EnergyStorage storage;

    public RebornEnergyHandler(EnergyStorage storage) {
        this.storage = storage;
    }

    /**
     * Saturate a Reborn Energy {@code long} down to an {@code int} for {@code IEnergyStorage}.
     * Negative amounts clamp to zero.
     */
    private static int clamp(long value) {
        // For example 5,000,000,000 becomes 2147483647 and -3 becomes 0.
        return (int) Math.min(Math.max(value, 0L), Integer.MAX_VALUE);
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (toReceive <= 0 || !storage.supportsInsertion()) {
            return 0;
        }

        // The transaction is always closed; without commit it aborts, so a simulated call reports
        // the amount and changes nothing.
        try (Transaction transaction = TransactionScope.open()) {
            long inserted = storage.insert(toReceive, transaction);
            if (!simulate) {
                transaction.commit();
            }
            return clamp(inserted);
        }
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (toExtract <= 0 || !storage.supportsExtraction()) {
            return 0;
        }

        try (Transaction transaction = TransactionScope.open()) {
            long extracted = storage.extract(toExtract, transaction);
            if (!simulate) {
                transaction.commit();
            }
            return clamp(extracted);
        }
    }

    @Override
    public int getEnergyStored() {
        return clamp(storage.getAmount());
    }

    @Override
    public int getMaxEnergyStored() {
        return clamp(storage.getCapacity());
    }

    @Override
    public boolean canExtract() {
        return storage.supportsExtraction();
    }

    @Override
    public boolean canReceive() {
        return storage.supportsInsertion();
    }
}
