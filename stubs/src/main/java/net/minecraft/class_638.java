// Stand-in for Minecraft's ClientLevel (intermediary class_638): the level the client shows.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_5455 registryAccess) {
        super(registryAccess);
    }
}
