// Stand-in for Minecraft's ServerLevel (intermediary class_3218): a level of the server, with its players.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public class_3218(MinecraftServer server) {
        super(server.method_30611());
    }

    public List<class_3222> method_18456() {
        return players;
    }
}
