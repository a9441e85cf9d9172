/*
 * Checks the bridges between the item-handler views and Fabric item storage. ItemHandlerStorage
 * runs its changes inside transactions, undoes them on abort and keeps them on commit. It rejects
 * blank resources and negative amounts, and gives null for a handler it cannot wrap.
 * StorageItemHandler simulates without moving items and joins a transaction that is already open.
 * InvWrapper tops up a partial slot in place and hands back what does not fit.
 */
package com.syvinex.laserio.fabric.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.items.wrapper.InvWrapper;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1277;
import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

class ItemBridgesTest {
    private static final ItemVariant STONE = ItemVariant.of(TestHost.STONE);

    @Test
    void handlerStorageRollsBackOnAbortAndKeepsCommits() {
        class_1277 inventory = new class_1277(2);
        // Slot 0 starts with 10 STONE and slot 1 is empty.
        inventory.method_5447(0, new class_1799(TestHost.STONE, 10));
        ItemHandlerStorage storage = ItemHandlerStorage.of(new InvWrapper(inventory));

        try (Transaction tx = Transaction.openOuter()) {
            // Changes show in the inventory before the commit, with 10 + 30 = 40 in slot 0. The
            // abort at the end of the block restores the 10.
            assertEquals(30, storage.insert(STONE, 30, tx));
            assertEquals(40, inventory.method_5438(0).method_7947());
            assertEquals(5, storage.extract(STONE, 5, tx));
        }
        assertEquals(10, inventory.method_5438(0).method_7947());
        assertTrue(inventory.method_5438(1).method_7960());

        try (Transaction tx = Transaction.openOuter()) {
            assertEquals(100, storage.insert(STONE, 100, tx));
            tx.commit();
        }
        // Matching stacks are topped up before empty slots are used: 10 + 54 in slot 0, 46 in slot 1.
        assertEquals(64, inventory.method_5438(0).method_7947());
        assertEquals(46, inventory.method_5438(1).method_7947());
    }

    @Test
    void handlerStorageRefusesUnmodifiableHandlersAndBlankResources() {
        IItemHandler readOnly = new StorageItemHandler(ItemHandlerStorage.of(new InvWrapper(new class_1277(1))));
        // ItemHandlerStorage.of returns null for this StorageItemHandler instead of wrapping it.
        assertNull(ItemHandlerStorage.of(readOnly));
        ItemHandlerStorage storage = ItemHandlerStorage.of(new InvWrapper(new class_1277(1)));
        try (Transaction tx = Transaction.openOuter()) {
            // A blank resource and a negative amount are both rejected with
            // IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> storage.insert(ItemVariant.blank(), 1, tx));
            assertThrows(IllegalArgumentException.class, () -> storage.insert(STONE, -1, tx));
        }
    }

    @Test
    void storageHandlerSimulatesWithoutMovingAndJoinsAnOpenTransaction() {
        class_1277 inventory = new class_1277(1);
        StorageItemHandler handler = new StorageItemHandler(ItemHandlerStorage.of(new InvWrapper(inventory)));

        // The simulated insert reports that all 4 fit, but the slot stays empty.
        assertTrue(handler.insertItem(0, new class_1799(TestHost.PEARL, 4), true).method_7960());
        assertTrue(inventory.method_5438(0).method_7960());
        // PEARL stacks to 16, so 16 of the 22 go in and 6 come back.
        assertEquals(6, handler.insertItem(0, new class_1799(TestHost.PEARL, 22), false).method_7947());
        assertEquals(16, handler.getStackInSlot(0).method_7947());
        // The simulated extract reports 5 but leaves the 16 in place.
        assertEquals(5, handler.extractItem(0, 5, true).method_7947());
        assertEquals(16, handler.getStackInSlot(0).method_7947());
        // The inventory has only slot 0, so an insert into slot 5 hands back the whole stack.
        assertTrue(handler.insertItem(5, new class_1799(TestHost.PEARL, 1), false).method_7947() == 1);

        // A handler call inside an aborted outer transaction is undone with it.
        try (Transaction outer = Transaction.openOuter()) {
            assertEquals(16, handler.extractItem(0, 64, false).method_7947());
            assertTrue(inventory.method_5438(0).method_7960());
        }
        assertEquals(16, inventory.method_5438(0).method_7947());
    }

    @Test
    void invWrapperTopsUpAPartialSlotAndHandsBackTheRest() {
        class_1277 inventory = new class_1277(1);
        class_1799 existing = new class_1799(TestHost.PEARL, 10);
        inventory.method_5447(0, existing);
        InvWrapper wrapper = new InvWrapper(inventory);

        assertEquals(class_1799.field_8037, wrapper.insertItem(0, class_1799.field_8037, false));
        // 10 pearls already fill the slot up to 16, so only 6 of 10 fit and 4 come back. The
        // simulation leaves existing unchanged.
        assertEquals(4, wrapper.insertItem(0, new class_1799(TestHost.PEARL, 10), true).method_7947());
        assertEquals(10, existing.method_7947());
        class_1799 rest = wrapper.insertItem(0, new class_1799(TestHost.PEARL, 10), false);
        assertEquals(4, rest.method_7947());
        // The insert grows the stack already in the slot, without replacing it.
        assertSame(existing, inventory.method_5438(0));
        assertEquals(16, existing.method_7947());

        class_1799 other = new class_1799(TestHost.STONE, 3);
        // A different item cannot join the pearls, so the same stack object comes back untouched.
        assertSame(other, wrapper.insertItem(0, other, false));
        // Taking 6 of the 16 leaves 10. A later request for 64 gets only those 10 and empties the
        // slot.
        assertEquals(6, wrapper.extractItem(0, 6, false).method_7947());
        assertEquals(10, inventory.method_5438(0).method_7947());
        assertEquals(10, wrapper.extractItem(0, 64, false).method_7947());
        assertTrue(inventory.method_5438(0).method_7960());
    }
}
