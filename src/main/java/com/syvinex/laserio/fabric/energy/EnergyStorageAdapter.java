package com.syvinex.laserio.fabric.energy;

import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

import team.reborn.energy.api.EnergyStorage;

/**
 * Presents an int-based {@link IEnergyStorage} handler as a Reborn Energy
 * {@link EnergyStorage}. Inserts and extracts are simulated on the handler and held as pending
 * amounts, which the transaction rolls back on abort; the handler only changes once the outer
 * transaction commits.
 */
public final class EnergyStorageAdapter extends SnapshotParticipant<int[]> implements EnergyStorage {

    private final IEnergyStorage handler;
    private int pendingReceived;
    private int pendingExtracted;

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
        // storage must never return. What this transaction already took counts against the room.
        int received = Math.max(0, handler.receiveEnergy(clamp((long) pendingReceived + clamp(maxAmount)), true) - pendingReceived);
        if (received > 0) {
            updateSnapshots(transaction);
            pendingReceived += received;
        }
        return received;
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
        int extracted = Math.max(0, handler.extractEnergy(clamp((long) pendingExtracted + clamp(maxAmount)), true) - pendingExtracted);
        if (extracted > 0) {
            updateSnapshots(transaction);
            pendingExtracted += extracted;
        }
        return extracted;
    }

    @Override
    public long getAmount() {
        // The pending amounts count, so the transaction sees its own inserts and extracts.
        return Math.max(0, (long) handler.getEnergyStored() + pendingReceived - pendingExtracted);
    }

    @Override
    public long getCapacity() {
        return Math.max(0, handler.getMaxEnergyStored());
    }

    @Override
    protected int[] createSnapshot() {
        return new int[] {pendingReceived, pendingExtracted};
    }

    @Override
    protected void readSnapshot(int[] snapshot) {
        pendingReceived = snapshot[0];
        pendingExtracted = snapshot[1];
    }

    @Override
    protected void onFinalCommit() {
        // Each amount was checked against the handler as it stands, and the other one only adds
        // energy or room, so both still fit.
        int received = pendingReceived;
        int extracted = pendingExtracted;
        pendingReceived = 0;
        pendingExtracted = 0;
        handler.receiveEnergy(received, false);
        handler.extractEnergy(extracted, false);
    }
}
