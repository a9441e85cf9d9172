/*
 * Checks that Buses.GAME is the same object as MinecraftForge.EVENT_BUS. It posts a server tick
 * event and checks that the listeners for its own class and for TickEvent are called, in that
 * order, and that the LevelTickEvent listener is not. It also checks that post returns the event
 * it was given.
 */
package com.syvinex.laserio.fabric.eventbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.syvinex.laserio.fabric.MinecraftForge;
import com.syvinex.laserio.fabric.event.TickEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BusesTest {
    @Test
    void postedEventReachesListenersOfItsClassAndSuperclassesInOrder() {
        assertSame(Buses.GAME, MinecraftForge.EVENT_BUS);
        List<String> seen = new ArrayList<>();
        Buses.GAME.addListener(TickEvent.ServerTickEvent.class, e -> seen.add("server " + e.phase));
        MinecraftForge.EVENT_BUS.addListener(TickEvent.class, e -> seen.add("tick " + e.phase));
        Buses.GAME.addListener(TickEvent.LevelTickEvent.class, e -> seen.add("level"));

        TickEvent.ServerTickEvent event = new TickEvent.ServerTickEvent(TickEvent.Phase.START, null);
        assertSame(event, MinecraftForge.EVENT_BUS.post(event));
        // The LevelTickEvent listener does not fire, because the posted event is a
        // ServerTickEvent.
        assertEquals(List.of("server START", "tick START"), seen);
    }
}
