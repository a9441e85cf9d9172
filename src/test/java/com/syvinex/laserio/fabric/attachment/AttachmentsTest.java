/*
 * Checks that an attachment type registered through a DeferredRegister on the game event bus gives
 * a machine a default value on first read, which later reads and setData share. It also checks
 * that a type which was never registered throws IllegalStateException.
 */
package com.syvinex.laserio.fabric.attachment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.MinecraftForge;
import com.syvinex.laserio.fabric.TestHost;
import com.syvinex.laserio.fabric.registries.DeferredHolder;
import com.syvinex.laserio.fabric.registries.DeferredRegister;
import com.syvinex.laserio.fabric.registries.NeoForgeRegistries;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class AttachmentsTest {
    @Test
    void registeredTypeCreatesItsDefaultAndStoresValues() {
        DeferredRegister<AttachmentType<?>> types = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "laserio");
        DeferredHolder<AttachmentType<?>, AttachmentType<List<String>>> channels =
                types.register("channels", () -> AttachmentType.builder(() -> (List<String>) new ArrayList<String>()).build());
        types.register(MinecraftForge.EVENT_BUS);

        TestHost.Machine machine = TestHost.place(1);
        // hasData stays false until the first getData. That call creates the default list and
        // stores it, so the add on the next line changes the stored value.
        assertFalse(Attachments.hasData(machine, channels));
        Attachments.getData(machine, channels).add("red");
        assertTrue(Attachments.hasData(machine, channels));
        assertEquals(List.of("red"), Attachments.getData(machine, channels));

        Attachments.setData(machine, channels, List.of("blue"));
        // getData accepts either the holder or the bare type taken from channels.get(), and both
        // reach the same data.
        assertEquals(List.of("blue"), Attachments.getData(machine, channels.get()));
        // This holder offers no delegate, and asking for one throws.
        assertThrows(UnsupportedOperationException.class, channels::getDelegate);
    }

    @Test
    void unregisteredTypeFailsLoudly() {
        AttachmentType<Integer> type = AttachmentType.builder(() -> 0).build();
        // The type is built but never passed through a DeferredRegister, so the first read already
        // fails.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> Attachments.getData(TestHost.place(1), type));
        assertTrue(e.getMessage().contains("before it was registered"));
    }
}
