/*
 * Builds the fixture the other tests run against. place makes a fresh level, sets a MachineBlock
 * at the origin and reads back the Machine block entity that the block's own type created there.
 * Each MachineBlock has its own block entity type, and its constructor registers that type with
 * the Fabric item, fluid and energy lookups, so every side of its machines answers with the
 * machine's items, tank and energy fields. The tank capacity passes from place, through the block,
 * into the Machine constructor. Tank is a small transactional fluid slot whose snapshots let an
 * aborted transaction undo its changes.
 */
package com.syvinex.laserio.fabric;

import com.syvinex.laserio.fabric.energy.BaseEnergyStorage;
import com.syvinex.laserio.fabric.items.ItemHandlerStorage;
import com.syvinex.laserio.fabric.items.wrapper.InvWrapper;

import java.util.Set;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.class_1277;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

import team.reborn.energy.api.EnergyStorage;

/** What the tests place in a level: a machine block whose block entity exposes Fabric storages. */
public final class TestHost {
    private TestHost() {
    }

    public static final class_1792 STONE = new class_1792(new class_1792.class_1793());
    /**
     * The settings for PEARL cap its stacks at 16, which ItemBridgesTest relies on: inserting 22
     * leaves 6 over.
     */
    public static final class_1792 PEARL = new class_1792(new class_1792.class_1793().method_7889(16));

    /** Places a new machine at the origin of a new level; its tank holds tankDroplets. */
    public static Machine place(long tankDroplets) {
        // Each call builds a new level, so what one test places is never seen by another.
        class_1937 level = new class_1937();
        MachineBlock block = new MachineBlock(tankDroplets);
        level.method_8652(new class_2338(0, 0, 0), block.method_9564(), 3);
        // The cast holds because the only block at the origin is the MachineBlock, whose type
        // builds Machine instances.
        return (Machine) level.method_8321(new class_2338(0, 0, 0));
    }

    static final class MachineBlock extends class_2248 implements class_2343 {
        final long tankDroplets;
        /**
         * The factory reads this.type only when it runs, after the field is assigned, and
         * Set.of(this) ties the type to this one block.
         */
        final class_2591<Machine> type = new class_2591<>((pos, state) -> new Machine(this.type, pos, state), Set.of(this));

        MachineBlock(long tankDroplets) {
            this.tankDroplets = tankDroplets;
            // Each lambda ignores the side, so every side, including a null one, gets the same
            // storage object.
            ItemStorage.SIDED.registerForBlockEntity((machine, side) -> machine.items, type);
            FluidStorage.SIDED.registerForBlockEntity((machine, side) -> machine.tank, type);
            EnergyStorage.SIDED.registerForBlockEntity((machine, side) -> machine.energy, type);
        }

        @Override
        public class_2586 method_10123(class_2338 pos, class_2680 state) {
            // Creation goes through this block's type, so the new Machine carries the same type
            // the lookups were registered for.
            return type.method_11032(pos, state);
        }
    }

    public static final class Machine extends class_2586 {
        public final class_1277 inventory = new class_1277(2);
        /**
         * items wraps inventory, so anything moved through the Fabric storage ends up in inventory
         * and the tests can check it there.
         */
        public final ItemHandlerStorage items = ItemHandlerStorage.of(new InvWrapper(inventory));
        public final Tank tank;
        public final BaseEnergyStorage energy = new BaseEnergyStorage(1000, null);

        public Machine(class_2591<Machine> type, class_2338 pos, class_2680 state) {
            super(type, pos, state);
            // The capacity can only be read here, from the MachineBlock reached through the state,
            // so the tank is built in the constructor and not in a field initializer.
            tank = new Tank(((MachineBlock) state.method_26204()).tankDroplets);
        }
    }

    /** One fluid at a time, counted in droplets. */
    public static final class Tank extends SnapshotParticipant<Tank> implements SingleSlotStorage<FluidVariant> {
        /**
         * A blank fluid marks the tank as empty, and extract keeps it paired with amount 0.
         */
        public FluidVariant fluid = FluidVariant.blank();
        public long amount;
        private final long capacity;

        public Tank(long capacity) {
            this.capacity = capacity;
        }

        @Override
        public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(resource, maxAmount);
            // Fluid goes in only when the tank is empty or already holds the same fluid, and the
            // amount is capped by the free space: with capacity 170 and amount 0, an offer of 810
            // moves 170.
            long moved = fluid.isBlank() || fluid.equals(resource) ? Math.min(maxAmount, capacity - amount) : 0;
            if (moved > 0) {
                // The snapshot is taken before anything changes, so an abort restores the earlier
                // state, and nothing is recorded when nothing moves.
                updateSnapshots(transaction);
                fluid = resource;
                amount += moved;
            }
            return moved;
        }

        @Override
        public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
            // A resource that differs from the stored fluid moves nothing. A blank resource
            // against an empty tank also moves nothing, because amount is 0.
            long moved = resource.equals(fluid) ? Math.min(maxAmount, amount) : 0;
            if (moved > 0) {
                updateSnapshots(transaction);
                amount -= moved;
                // Clearing the fluid once the tank is empty lets a different fluid be inserted
                // next.
                if (amount == 0) fluid = FluidVariant.blank();
            }
            return moved;
        }

        @Override
        public boolean isResourceBlank() {
            return fluid.isBlank();
        }

        @Override
        public FluidVariant getResource() {
            return fluid;
        }

        @Override
        public long getAmount() {
            return amount;
        }

        @Override
        public long getCapacity() {
            return capacity;
        }

        @Override
        protected Tank createSnapshot() {
            // The snapshot is a separate Tank that holds only fluid and amount. readSnapshot
            // copies back just those two, because capacity never changes.
            Tank copy = new Tank(capacity);
            copy.fluid = fluid;
            copy.amount = amount;
            return copy;
        }

        @Override
        protected void readSnapshot(Tank snapshot) {
            fluid = snapshot.fluid;
            amount = snapshot.amount;
        }
    }
}
