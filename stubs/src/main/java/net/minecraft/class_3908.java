// Stand-in for Minecraft's MenuProvider (intermediary class_3908), with the shouldCloseCurrentScreen
// that Fabric API adds to it.
package net.minecraft;

import javax.annotation.Nullable;

public interface class_3908 {
    class_2561 method_5476();

    @Nullable
    class_1703 createMenu(int containerId, class_1661 inventory, class_1657 player);

    /** Whether opening this menu closes the current one first. */
    default boolean shouldCloseCurrentScreen() {
        return true;
    }
}
