/*
 * Holds an integer energy amount bounded by capacity, with separate per-call receive and extract
 * limits, and serves two APIs over the same field. The IEnergyStorage methods change energy at
 * once unless simulating and fire the change callback immediately. The Fabric transaction methods
 * insert and extract snapshot energy first so an aborted transaction restores it, and fire the
 * callback only on final commit. Energy is saved to and read from a plain int tag.
 */
package com.syvinex.laserio.fabric.energy;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_2497;
import net.minecraft.class_2520;
import net.minecraft.class_7225;

import team.reborn.energy.api.EnergyStorage;

public class BaseEnergyStorage extends SnapshotParticipant<Integer> implements IEnergyStorage, EnergyStorage {
    /**
     * May be null; changed() skips it in that case.
     */
    private final Runnable onContentsChanged;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    protected int energy;

    public BaseEnergyStorage(int capacity, Runnable onContentsChanged) {
        // Both rate limits equal capacity and energy starts at 0.
        this(capacity, capacity, capacity, 0, onContentsChanged);
    }

    public BaseEnergyStorage(int capacity, int maxReceive, int maxExtract, Runnable onContentsChanged) {
        this(capacity, maxReceive, maxExtract, 0, onContentsChanged);
    }

    public BaseEnergyStorage(int capacity, int maxReceive, int maxExtract, int energy, Runnable onContentsChanged) {
        this.capacity = capacity;
        this.maxReceive = maxReceive;
        this.maxExtract = maxExtract;
        // Clamps the starting energy into 0..capacity, e.g. capacity 1000 with energy 1500 stores
        // 1000, and -5 stores 0.
        this.energy = Math.max(0, Math.min(capacity, energy));
        this.onContentsChanged = onContentsChanged;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (!canReceive()) {
            return 0;
        }
        // Takes the smallest of free space, rate limit and request: capacity 1000, energy 900,
        // maxReceive 200 and a request of 500 give 100.
        int received = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
        // A simulation or a zero result leaves energy and the callback untouched.
        if (!simulate && received != 0) {
            energy += received;
            changed();
        }
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (!canExtract()) {
            return 0;
        }
        // Mirrors receiveEnergy, bounded by stored energy instead of free space.
        int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
        if (!simulate && extracted != 0) {
            energy -= extracted;
            changed();
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    @Override
    public int getMaxEnergyStored() {
        return capacity;
    }

    @Override
    public boolean canExtract() {
        return maxExtract > 0;
    }

    @Override
    public boolean canReceive() {
        return maxReceive > 0;
    }

    /**
     * Stores the value as given, with no clamping to 0..capacity, unlike the constructor.
     */
    public void setEnergyStored(int energy) {
        this.energy = energy;
        changed();
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
        // Shrinking capacity below the stored amount discards the excess.
        if (this.energy > capacity) {
            this.energy = capacity;
        }
        changed();
    }

    private void changed() {
        if (onContentsChanged != null) {
            onContentsChanged.run();
        }
    }

    @Override
    public boolean supportsInsertion() {
        return canReceive();
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        // Unlike receiveEnergy there is no canReceive check; a maxReceive of 0 makes the minimum
        // 0, so nothing is inserted, and a negative result is returned as 0.
        var inserted = (int) Math.min(Math.min(maxReceive, capacity - energy), maxAmount);
        if (inserted > 0) {
            // The snapshot is taken before mutating so a rollback restores the old energy; the
            // callback is deferred to onFinalCommit.
            updateSnapshots(transaction);
            energy += inserted;
        }
        return Math.max(inserted, 0);
    }

    @Override
    public boolean supportsExtraction() {
        return canExtract();
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        var extracted = (int) Math.min(Math.min(maxExtract, energy), maxAmount);
        if (extracted > 0) {
            updateSnapshots(transaction);
            energy -= extracted;
        }
        return Math.max(extracted, 0);
    }

    @Override
    public long getAmount() {
        return energy;
    }

    @Override
    public long getCapacity() {
        return capacity;
    }

    @Override
    protected Integer createSnapshot() {
        return energy;
    }

    @Override
    protected void readSnapshot(Integer snapshot) {
        energy = snapshot;
    }

    @Override
    protected void onFinalCommit() {
        changed();
    }

    public class_2520 serializeNBT(class_7225.class_7874 provider) {
        return class_2497.method_23247(energy);
    }

    public void deserializeNBT(class_7225.class_7874 provider, class_2520 nbt) {
        // Any tag other than an int tag is ignored and leaves energy unchanged; the read value is
        // not clamped to capacity.
        if (nbt instanceof class_2497 intTag) {
            energy = intTag.method_10701();
        }
    }
}
