package com.syvinex.laserio.fabric.menu;

import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * Stand-in for the corner of Forge's {@code IForgeMenuType} this port needs: building a
 * {@link class_3917} whose client side reads extra opening data from a {@code class_2540}.
 */
public final class IForgeMenuType {

    private IForgeMenuType() {}

    /**
     * The same menu type as {@link IMenuTypeExtension#create}: the factory reads the window id,
     * inventory and the buffer of extra data.
     */
    public static <T extends class_1703> class_3917<T> create(IContainerFactory<T> factory) {
        return IMenuTypeExtension.create(factory);
    }
}
