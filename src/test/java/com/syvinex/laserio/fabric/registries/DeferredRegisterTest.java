/*
 * Checks the DeferredRegister flow. Entries are declared as suppliers, cannot be read until
 * register(MinecraftForge.EVENT_BUS) flushes them into the matching class_7923 registry, and
 * cannot be added afterwards. Items, blocks and data components are covered, and a registry key
 * that matches no known registry makes the flush throw.
 */
package com.syvinex.laserio.fabric.registries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.MinecraftForge;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9331;

import org.junit.jupiter.api.Test;

class DeferredRegisterTest {
    @Test
    void itemsAndBlocksLandInTheBuiltInRegistriesOnRegister() {
        DeferredRegister.Blocks blocks = DeferredRegister.createBlocks("laserio");
        DeferredRegister.Items items = DeferredRegister.createItems("laserio");
        DeferredBlock<class_2248> node = blocks.register("laser_node", class_2248::new);
        // This supplier calls node.get(), which throws until the blocks are flushed, so
        // blocks.register must run before items.register below.
        DeferredItem<class_1792> nodeItem = items.register("laser_node", () -> new class_1747(node.get(), new class_1792.class_1793()));
        DeferredItem<class_1792> card = items.register("card_item", () -> new class_1792(new class_1792.class_1793().method_7889(16)));

        // Before the flush get throws and method_40227 is false, yet getId already gives
        // laserio:card_item.
        IllegalStateException early = assertThrows(IllegalStateException.class, card::get);
        assertTrue(early.getMessage().contains("read before it was registered"));
        assertFalse(card.method_40227());
        assertEquals(class_2960.method_60655("laserio", "card_item"), card.getId());

        blocks.register(MinecraftForge.EVENT_BUS);
        items.register(MinecraftForge.EVENT_BUS);

        assertSame(card.get(), class_7923.field_41178.method_10223(card.getId()));
        assertSame(node.get(), class_7923.field_41175.method_10223(node.getId()));
        // The block's method_8389 must return the item registered under the same name.
        assertSame(nodeItem.get(), node.method_8389());
        assertTrue(card.getDelegate().method_55838(card));
        class_1799 stack = card.toStack(3);
        assertEquals(3, stack.method_7947());
        assertSame(card.get(), stack.method_7909());

        // After a flush the register accepts no more entries; a new register call throws with a
        // message saying so.
        IllegalStateException late = assertThrows(IllegalStateException.class, () -> items.register("late", () -> new class_1792(new class_1792.class_1793())));
        assertTrue(late.getMessage().contains("AFTER it was flushed"));
    }

    @Test
    void dataComponentsRegisterAndUnknownRegistriesFail() {
        DeferredRegister.DataComponents components = DeferredRegister.createDataComponents("laserio");
        DeferredHolder<class_9331<?>, class_9331<Integer>> channel = components.register("channel", () -> new class_9331<Integer>() {});
        components.register(MinecraftForge.EVENT_BUS);
        assertSame(channel.get(), class_7923.field_49658.method_10223(channel.getId()));
        assertEquals(class_7924.field_49659, components.getRegistryKey());

        // The key laserio:nowhere names no registry, so declaring x succeeds but the flush throws
        // IllegalStateException.
        DeferredRegister<String> unknown = DeferredRegister.create(
                net.minecraft.class_5321.<String>method_29180(class_2960.method_60655("laserio", "nowhere")), "laserio");
        unknown.register("x", () -> "x");
        assertThrows(IllegalStateException.class, () -> unknown.register(MinecraftForge.EVENT_BUS));
    }
}
