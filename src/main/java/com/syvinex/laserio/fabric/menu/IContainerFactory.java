package com.syvinex.laserio.fabric.menu;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_9129;

/**
 * A menu factory that receives the menu-open extra data decoded from the server.
 */
@FunctionalInterface
public interface IContainerFactory<T extends class_1703> {
    /**
     * extraData is rebuilt from the server's bytes and must be read in the order the server wrote
     * it.
     */
    T create(int windowId, class_1661 inv, class_9129 extraData);
}
