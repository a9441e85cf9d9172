/*
 * Checks capabilities on item stacks. Card implements IItemCapabilities, so its stacks get a
 * Channels provider. Repeated lookups on one stack must return the same Channels, a copied stack
 * must get its own Channels with the same count, and a saved stack must write the state under
 * ItemStackCapabilities.NBT_KEY and restore it when loaded. A card with its default state, and an
 * item that has no capabilities, save no such key.
 */
package com.syvinex.laserio.fabric.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.common.util.LazyOptional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ItemStackCapabilitiesTest {
    /** The capability of a card: how many channels it is set to. */
    static final class Channels implements ICapabilitySerializable<class_2487> {
        /**
         * All Channels instances share this one Capability, obtained from a token typed with
         * Channels.
         */
        static final Capability<Channels> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});
        int count;

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> capability, class_2350 side) {
            // A new LazyOptional is made on every call, but it always wraps this, so repeated
            // lookups on one stack return the same Channels.
            return CAPABILITY.orEmpty(capability, LazyOptional.of(() -> this));
        }

        @Override
        public class_2487 serializeNBT(net.minecraft.class_7225.class_7874 provider) {
            class_2487 tag = new class_2487();
            // When count is 0 nothing is written and the tag stays empty. The second test expects
            // a fresh card to save no caps key.
            if (count != 0) tag.method_10569("count", count);
            return tag;
        }

        @Override
        public void deserializeNBT(net.minecraft.class_7225.class_7874 provider, class_2487 tag) {
            count = tag.method_10550("count");
        }
    }

    static final class Card extends class_1792 implements IItemCapabilities {
        Card() {
            super(new class_1792.class_1793());
        }

        @Override
        public ICapabilityProvider initCapabilities(class_1799 stack, class_2487 nbt) {
            return new Channels();
        }
    }

    static final class_1792 CARD = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("laserio", "test_card"), new Card());

    @Test
    void stateSetThroughTheProviderSurvivesCopySaveAndLoad() {
        class_1799 stack = new class_1799(CARD);
        Channels channels = Channels.CAPABILITY.getCapability(stack).orElse(null);
        assertSame(channels, Channels.CAPABILITY.getCapability(stack).orElse(null));
        // The count is set straight on the object the lookup returned, which is the state the
        // stack keeps.
        channels.count = 4;

        class_1799 copy = stack.method_7972();
        Channels copied = Channels.CAPABILITY.getCapability(copy).orElse(null);
        // The copy gets its own Channels object, yet it starts with the copied count of 4.
        assertNotSame(channels, copied);
        assertEquals(4, copied.count);

        class_2487 saved = stack.method_7953(new class_2487());
        assertTrue(saved.method_10573(ItemStackCapabilities.NBT_KEY, 10));
        class_1799 loaded = class_1799.method_7915(saved);
        assertSame(CARD, loaded.method_7909());
        assertEquals(4, Channels.CAPABILITY.getCapability(loaded).orElse(null).count);
    }

    @Test
    void stacksWithoutStateOrCapabilitiesSaveNoCapsKey() {
        assertFalse(new class_1799(CARD).method_7953(new class_2487()).method_10573(ItemStackCapabilities.NBT_KEY, 10));
        class_1799 plain = new class_1799(class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("laserio", "test_plain"),
                new class_1792(new class_1792.class_1793())), 2);
        class_2487 saved = plain.method_7953(new class_2487());
        assertFalse(saved.method_10573(ItemStackCapabilities.NBT_KEY, 10));
        // Without a caps key the count of 2 still survives the save and load.
        assertEquals(2, class_1799.method_7915(saved).method_7947());
        // The plain item has no provider, so it offers no Channels.
        assertFalse(Channels.CAPABILITY.getCapability(plain).isPresent());
    }
}
