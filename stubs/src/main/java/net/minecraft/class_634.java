// Stand-in for Minecraft's ClientPacketListener (intermediary class_634): the client side of the connection.
package net.minecraft;

public class class_634 implements class_2547 {
    private final class_5455 registryAccess;
    private final class_3222 serverPlayer;

    /** Stand-in: in one JVM the client's connection leads straight to its player on the server. */
    public class_634(class_2535 connection, class_5455 registryAccess, class_3222 serverPlayer) {
        this.registryAccess = registryAccess;
        this.serverPlayer = serverPlayer;
        connection.method_10763(this);
    }

    public class_5455 method_29091() {
        return registryAccess;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }
}
