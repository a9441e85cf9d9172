// Stand-in for Minecraft's SpriteContents (intermediary class_7764): a sprite's name.
package net.minecraft;

public class class_7764 {
    private final class_2960 name;

    public class_7764(class_2960 name) {
        this.name = name;
    }

    public class_2960 method_45816() {
        return name;
    }
}
