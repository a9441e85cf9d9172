package com.syvinex.laserio.fabric.menu;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * Stand-in for the corner of Forge's {@code IForgeMenuType} this port needs: building a
 * {@link class_3917} whose client side reads extra opening data from a {@code class_2540}.
 */
public final class IForgeMenuType {

    private IForgeMenuType() {}

    /**
     * The factory is handed over as a method reference, so its create method must match the shape
     * Fabric's extended type calls with the window id, inventory and buffer.
     */
    public static <T extends class_1703> class_3917<T> create(IContainerFactory<T> factory) {
        return new ExtendedScreenHandlerType<>(factory::create);
    }
}
