// Stand-in for Minecraft's ServerGamePacketListenerImpl (intermediary class_3244): the server side of a
// player's connection.
package net.minecraft;

public class class_3244 implements class_2547 {
    public final class_2535 field_45013;
    public final class_3222 field_14140;

    public class_3244(class_2535 connection, class_3222 player) {
        this.field_45013 = connection;
        this.field_14140 = player;
        connection.method_10763(this);
        player.field_13987 = this;
    }

    public class_3222 method_32311() {
        return field_14140;
    }
}
