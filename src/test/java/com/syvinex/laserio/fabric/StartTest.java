/*
 * Checks the start-up wiring against the shared TestGame: tick events posted in nesting order, the
 * debug text event gated by the overlay, and payload registration plus the join audit.
 */
package com.syvinex.laserio.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syvinex.laserio.fabric.client.event.CustomizeGuiOverlayEvent;
import com.syvinex.laserio.fabric.event.TickEvent;
import com.syvinex.laserio.fabric.eventbus.Buses;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void oneServerTickPostsStartBeforeAndEndAfter() {
        TestGame.join("Ticker");
        int players = TestGame.SERVER.players().size();
        List<String> seen = new ArrayList<>();
        // Listening on TickEvent catches every subclass; the listener stays on the bus after the
        // test.
        Buses.GAME.addListener(TickEvent.class, event -> seen.add(event.getClass().getSimpleName() + " " + event.phase));
        TestGame.SERVER.tick();

        // The expected order assumes one ticked level holding every player; with two players it is
        // Server START, Level START, two Player STARTs, two Player ENDs, Level END, Server END.
        List<String> expected = new ArrayList<>(List.of("ServerTickEvent START", "LevelTickEvent START"));
        for (int i = 0; i < players; i++) expected.add("PlayerTickEvent START");
        for (int i = 0; i < players; i++) expected.add("PlayerTickEvent END");
        expected.addAll(List.of("LevelTickEvent END", "ServerTickEvent END"));
        assertEquals(expected, seen);
    }

    @Test
    void hudFramePostsDebugTextOnlyWhileTheOverlayShows() {
        List<class_332> seen = new ArrayList<>();
        Buses.GAME.addListener(CustomizeGuiOverlayEvent.DebugText.class, event -> seen.add(event.getGuiGraphics()));
        TestGame.CLIENT.renderHud();
        assertTrue(seen.isEmpty());

        TestGame.CLIENT.method_53526().method_53539();
        try {
            class_332 frame = TestGame.CLIENT.renderHud();
            assertEquals(List.of(frame), seen);
        } finally {
            // Toggles the overlay back off, so later HUD renders in other tests post nothing.
            TestGame.CLIENT.method_53526().method_53539();
        }
    }

    @Test
    void payloadHandlersAreRegisteredThroughTheEventAndJoinsAreAudited() {
        // Non-null only if TestGame's listener received the registration event while the main
        // entry point ran.
        assertNotNull(TestGame.registrar);
        String log = TestGame.join("Newcomer", new net.minecraft.class_3222[1]);
        assertTrue(log.contains("Channel handshake audit for Newcomer"), log);
        assertEquals("Newcomer", TestGame.SERVER.players().get(TestGame.SERVER.players().size() - 1).method_7334().getName());
    }
}
