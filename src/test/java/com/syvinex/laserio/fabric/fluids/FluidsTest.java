/*
 * Checks the fluid bridges. StorageFluidHandler converts millibuckets to droplets at 81 to one and
 * moves only whole millibuckets. ItemFluidHandler fills and drains a bucket stack by swapping its
 * item, and only in whole container amounts. FluidUtil finds a handler only for stacks that have a
 * Fabric fluid storage.
 */
package com.syvinex.laserio.fabric.fluids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler.FluidAction;
import com.syvinex.laserio.fabric.fluids.capability.StorageFluidHandler;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3612;

import org.junit.jupiter.api.Test;

class FluidsTest {
    private static final FluidStack WATER_10 = new FluidStack(class_3612.field_15910, 10);

    @Test
    void storageHandlerMovesWholeMillibucketsOnly() {
        // 170 droplets hold two whole millibuckets, which is 162 droplets, with 8 droplets to
        // spare.
        TestHost.Tank tank = new TestHost.Tank(170);
        StorageFluidHandler handler = new StorageFluidHandler(tank);

        // Of the 10 millibuckets offered, only 2 fit. The simulated fill leaves the tank at 0.
        assertEquals(2, handler.fill(WATER_10, FluidAction.SIMULATE));
        assertEquals(0, tank.amount);
        assertEquals(2, handler.fill(WATER_10, FluidAction.EXECUTE));
        assertEquals(162, tank.amount);
        // The capacity is reported in whole millibuckets: 170 / 81 rounds down to 2.
        assertEquals(2, handler.getTankCapacity(0));
        // The 8 free droplets are less than one millibucket, so the fill moves nothing.
        assertEquals(0, handler.fill(WATER_10, FluidAction.EXECUTE));
        assertEquals(162, tank.amount);

        // 80 droplets are less than a millibucket: the tank reads as empty and nothing drains.
        tank.amount = 80;
        assertTrue(handler.getFluidInTank(0).isEmpty());
        assertTrue(handler.drain(5, FluidAction.EXECUTE).isEmpty());
        assertEquals(80, tank.amount);
    }

    @Test
    void itemHandlerFillsAndDrainsABucketBySwappingTheItem() {
        class_1799 bucket = new class_1799(class_1802.field_8550);
        ItemFluidHandler handler = new ItemFluidHandler(bucket);
        assertEquals(1, handler.getTanks());
        // 999 fills nothing while 1000 fills everything, so the bucket takes only its whole
        // amount.
        assertEquals(0, handler.fill(new FluidStack(class_3612.field_15910, 999), FluidAction.EXECUTE));
        assertEquals(1000, handler.fill(new FluidStack(class_3612.field_15910, 1000), FluidAction.SIMULATE));
        // The simulated fill keeps the original item and the stack's count of 1.
        assertSame(class_1802.field_8550, handler.getContainer().method_7909());
        assertEquals(1, bucket.method_7947());

        assertEquals(1000, handler.fill(new FluidStack(class_3612.field_15910, 1000), FluidAction.EXECUTE));
        // Executing swaps the container to the item that waterBucket also uses, and that item now
        // reports 1000 in its tank.
        assertSame(class_1802.field_8705, handler.getContainer().method_7909());
        assertEquals(1000, handler.getFluidInTank(0).getAmount());
        assertEquals(1000, FluidUtil.getFluidContained(handler.getContainer()).orElseThrow().getAmount());

        // A request for 5000 drains only the 1000 held and turns the container back into the first
        // item.
        FluidStack drained = handler.drain(5000, FluidAction.EXECUTE);
        assertEquals(1000, drained.getAmount());
        assertSame(class_3612.field_15910, drained.getFluid());
        assertSame(class_1802.field_8550, handler.getContainer().method_7909());

        class_1799 waterBucket = new class_1799(class_1802.field_8705);
        // A simulated drain on the stack's handler leaves the stack's item and count alone, both
        // on its own and inside an already open outer transaction.
        assertEquals(1000, FluidUtil.getFluidHandler(waterBucket).orElseThrow().drain(1000, FluidAction.SIMULATE).getAmount());
        assertSame(class_1802.field_8705, waterBucket.method_7909());
        assertEquals(1, waterBucket.method_7947());
        try (Transaction open = Transaction.openOuter()) {
            assertEquals(1000, FluidUtil.getFluidHandler(waterBucket).orElseThrow().drain(1000, FluidAction.SIMULATE).getAmount());
        }
    }

    @Test
    void stacksWithoutFluidStorageGetNoHandler() {
        assertTrue(FluidUtil.getFluidHandler(new class_1799(TestHost.STONE)).isEmpty());
        assertTrue(FluidUtil.getFluidHandler(class_1799.field_8037).isEmpty());
        // A fresh bucket holds no fluid, so nothing is contained.
        assertTrue(FluidUtil.getFluidContained(new class_1799(class_1802.field_8550)).isEmpty());
    }
}
