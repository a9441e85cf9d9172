// Stand-in for Minecraft's Inventory (intermediary class_1661): a player's inventory.
package net.minecraft;

public class class_1661 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }
}
