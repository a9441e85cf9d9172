/*
 * Checks the energy storages against Fabric transactions. BaseEnergyStorage undoes changes made in
 * aborted transactions, and it calls its change callback once, on the outer commit. It also keeps
 * its energy through an NBT round trip. RebornEnergyHandler simulates without storing and honours
 * a zero extract limit. EnergyStorageAdapter follows outer and nested transactions over a
 * BaseEnergyStorage.
 */
package com.syvinex.laserio.fabric.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.atomic.AtomicInteger;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_2520;

import org.junit.jupiter.api.Test;

class EnergyTest {
    @Test
    void baseStorageRollsBackOnAbortAndNotifiesOnceOnOuterCommit() {
        AtomicInteger changes = new AtomicInteger();
        BaseEnergyStorage storage = new BaseEnergyStorage(1000, 300, 300, 100, changes::incrementAndGet);

        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(300, storage.insert(500, tx));
            assertEquals(400, storage.getAmount());
        }
        assertEquals(100, storage.getEnergyStored());
        assertEquals(0, changes.get());

        try (Transaction outer = Transaction.openOuter()) {
            try (Transaction nested = outer.openNested()) {
                storage.insert(50, nested);
                nested.commit();
            }
            try (Transaction nested = outer.openNested()) {
                storage.extract(30, nested);
            }
            // 100 + 50 from the committed nested transaction + 10 here gives 160. The aborted
            // extract of 30 is undone.
            storage.insert(10, outer);
            assertEquals(0, changes.get());
            outer.commit();
        }
        assertEquals(160, storage.getEnergyStored());
        // The callback runs once, at the outer commit, and not for each change inside it.
        assertEquals(1, changes.get());
    }

    @Test
    void baseStorageSurvivesItsNbtRoundTrip() {
        BaseEnergyStorage storage = new BaseEnergyStorage(1000, null);
        storage.receiveEnergy(420, false);
        class_2520 tag = storage.serializeNBT(null);
        BaseEnergyStorage loaded = new BaseEnergyStorage(1000, null);
        loaded.deserializeNBT(null, tag);
        assertEquals(420, loaded.getEnergyStored());
    }

    @Test
    void rebornHandlerSimulatesAndAdapterFollowsTheTransaction() {
        BaseEnergyStorage storage = new BaseEnergyStorage(100, 100, 0, null);
        RebornEnergyHandler handler = new RebornEnergyHandler(storage);
        // The simulated call reports the capped 100 but stores nothing. The later real call stores
        // 100.
        assertEquals(100, handler.receiveEnergy(250, true));
        assertEquals(0, storage.getEnergyStored());
        assertEquals(100, handler.receiveEnergy(250, false));
        assertFalse(handler.canExtract());
        // This storage was built with 0 as its extract limit, so it refuses extraction and moves
        // nothing.
        assertEquals(0, handler.extractEnergy(10, false));

        BaseEnergyStorage backing = new BaseEnergyStorage(50, null);
        EnergyStorageAdapter adapter = new EnergyStorageAdapter(backing);
        try (Transaction tx = Transaction.openOuter()) {
            // The backing storage holds 50, so an insert of 80 moves 50 and a second insert moves
            // 0. A negative extract is rejected by the Fabric preconditions.
            assertEquals(50, adapter.insert(80, tx));
            assertEquals(0, adapter.insert(80, tx));
            assertThrows(IllegalArgumentException.class, () -> adapter.extract(-1, tx));
        }
        // The whole transaction aborted, so the backing storage is empty again.
        assertEquals(0, backing.getEnergyStored());
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(30, adapter.insert(30, tx));
            try (Transaction nested = tx.openNested()) {
                // The nested insert fills the remaining 20 but is aborted, so only the outer 30 is
                // kept when the transaction commits.
                assertEquals(20, adapter.insert(80, nested));
            }
            tx.commit();
        }
        assertEquals(30, backing.getEnergyStored());
        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(30, adapter.extract(80, tx));
        }
        // The extract of 30 was never committed, so 30 remains.
        assertEquals(30, adapter.getAmount());
    }
}
