/*
 * Bridges int-based energy calls onto a long-based Reborn Energy storage. Each transfer opens its
 * own transaction through TransactionScope, asks the storage to insert or extract, and commits
 * only when the call is not a simulation. Amounts read back from the storage are clamped into the
 * int range before they are returned.
 */
package com.syvinex.laserio.fabric.energy;

import com.syvinex.laserio.fabric.transfer.TransactionScope;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

import team.reborn.energy.api.EnergyStorage;

/**
 * Adapts a Reborn Energy {@link EnergyStorage} to the int-based
 * {@link IEnergyStorage}. A simulated transfer runs on a transaction that is
 * never committed and so aborts, so a simulation can never move real energy.
 */
public class RebornEnergyHandler implements IEnergyStorage {

    private final EnergyStorage storage;

    public RebornEnergyHandler(EnergyStorage storage) {
        this.storage = storage;
    }

    /**
     * Negative values become 0 and anything above Integer.MAX_VALUE becomes Integer.MAX_VALUE, so
     * a capacity of 5,000,000,000 reports as 2147483647.
     */
    private static int clamp(long amount) {
        return (int) Math.min(Math.max(amount, 0L), Integer.MAX_VALUE);
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        // Zero or negative requests return 0 before any transaction is opened, so a negative
        // amount never reaches the storage.
        if (toReceive <= 0 || !storage.supportsInsertion()) {
            return 0;
        }
        try (Transaction tx = TransactionScope.open()) {
            long inserted = storage.insert(toReceive, tx);
            if (!simulate) {
                tx.commit();
            }
            return clamp(inserted);
        }
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        // Same guard as receiveEnergy: no transaction is opened for an empty request or a storage
        // that cannot extract.
        if (toExtract <= 0 || !storage.supportsExtraction()) {
            return 0;
        }
        try (Transaction tx = TransactionScope.open()) {
            long extracted = storage.extract(toExtract, tx);
            if (!simulate) {
                tx.commit();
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
