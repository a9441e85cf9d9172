/*
 * Covers the capability layer. CapabilityManager resolves each token to one shared Capability per
 * type, and providers answer through orEmpty. The ForgeCapabilities item, fluid and energy views
 * sit on top of the Fabric storages that TestHost registers for a placed machine. The fluid checks
 * cover the conversion between millibuckets and the tank's droplets, 81 to one, and FluidUtil's
 * lookup by level position. A block entity that sits in no level gets no item or energy
 * capability.
 */
package com.syvinex.laserio.fabric.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.common.util.LazyOptional;
import com.syvinex.laserio.fabric.energy.IEnergyStorage;
import com.syvinex.laserio.fabric.fluids.FluidStack;
import com.syvinex.laserio.fabric.fluids.FluidUtil;
import com.syvinex.laserio.fabric.fluids.capability.IFluidHandler;
import com.syvinex.laserio.fabric.items.IItemHandler;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_3612;

import org.junit.jupiter.api.Test;

class CapabilitiesTest {
    interface Filter {
    }

    interface Other {
    }

    @Test
    void providerCapabilityIsFoundByItsOwnInstanceOnly() {
        Capability<Filter> filter = CapabilityManager.get(new CapabilityToken<>() {});
        Capability<Other> other = CapabilityManager.get(new CapabilityToken<>() {});
        assertSame(filter, CapabilityManager.get(new CapabilityToken<Filter>() {}));

        AtomicInteger made = new AtomicInteger();
        Filter value = new Filter() {};
        LazyOptional<Filter> lazy = LazyOptional.of(() -> {
            made.incrementAndGet();
            return value;
        });
        ICapabilityProvider provider = new ICapabilityProvider() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> capability, class_2350 side) {
                // orEmpty hands back lazy only when asked for filter itself and gives an empty
                // optional for any other capability, so the lookup for other misses.
                return filter.orEmpty(capability, lazy);
            }
        };

        assertSame(value, filter.getCapability(provider).orElse(null));
        assertSame(value, filter.getCapability(provider, class_2350.field_11036).orElse(null));
        // The supplier has run exactly once across both lookups, so LazyOptional keeps the value
        // it made the first time.
        assertEquals(1, made.get());
        assertFalse(other.getCapability(provider).isPresent());
        // An object that is not a capability provider yields an empty optional and no exception.
        assertFalse(filter.getCapability(new Object()).isPresent());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void tokenWithoutTypeArgumentFails() {
        // A raw token has no type argument to read, so get throws, and its message points to the
        // braces of the anonymous subclass.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> CapabilityManager.get(new CapabilityToken() {}));
        assertTrue(e.getMessage().contains("with the braces"), e.getMessage());
    }

    @Test
    void engineCapabilitiesMoveThroughAPlacedBlockEntity() {
        // 81000 droplets make a 1000 millibucket tank.
        TestHost.Machine machine = TestHost.place(81000);

        IItemHandler items = ForgeCapabilities.ITEM_HANDLER.getCapability(machine, class_2350.field_11043).orElse(null);
        assertEquals(2, items.getSlots());
        // An empty remainder means all 5 fit, and they land in slot 0 of the machine's inventory.
        assertTrue(items.insertItem(0, new class_1799(TestHost.STONE, 5), false).method_7960());
        assertEquals(5, machine.inventory.method_5438(0).method_7947());
        assertEquals(3, items.extractItem(0, 3, false).method_7947());
        assertEquals(2, machine.inventory.method_5438(0).method_7947());

        IFluidHandler fluids = ForgeCapabilities.FLUID_HANDLER.getCapability(machine, null).orElse(null);
        // The 250 millibuckets that are filled arrive as 250 * 81 = 20250 droplets, and after
        // draining 100 the handler reports 150.
        assertEquals(250, fluids.fill(new FluidStack(class_3612.field_15910, 250), IFluidHandler.FluidAction.EXECUTE));
        assertEquals(250 * 81, machine.tank.amount);
        assertEquals(100, fluids.drain(100, IFluidHandler.FluidAction.EXECUTE).getAmount());
        assertEquals(150, fluids.getFluidInTank(0).getAmount());

        IEnergyStorage energy = ForgeCapabilities.ENERGY.getCapability(machine, null).orElse(null);
        assertEquals(400, energy.receiveEnergy(400, false));
        // The true flag simulates, so 100 is reported while the stored 400 stays.
        assertEquals(100, energy.extractEnergy(100, true));
        assertEquals(400, machine.energy.getEnergyStored());

        // FluidUtil finds the tank by level and position. At (5, 0, 0) nothing is placed, so the
        // optional is empty.
        IFluidHandler found = FluidUtil.getFluidHandler(machine.method_10997(), new class_2338(0, 0, 0), class_2350.field_11033).orElseThrow();
        assertEquals(150, found.getFluidInTank(0).getAmount());
        assertTrue(FluidUtil.getFluidHandler(machine.method_10997(), new class_2338(5, 0, 0), null).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void blockEntityInNoLevelHasNoEngineCapability() {
        TestHost.Machine placed = TestHost.place(81000);
        // loose has the same type and state as placed but was never set into a level, so neither
        // lookup finds a storage.
        class_2586 loose = new TestHost.Machine((net.minecraft.class_2591<TestHost.Machine>) placed.method_11017(), new class_2338(1, 1, 1), placed.method_11010());
        assertFalse(ForgeCapabilities.ITEM_HANDLER.getCapability(loose, null).isPresent());
        assertFalse(ForgeCapabilities.ENERGY.getCapability(loose, null).isPresent());
    }
}
