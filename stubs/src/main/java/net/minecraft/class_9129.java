// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): a buffer that knows the registries.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    /** No codec here looks into the registries, so they are not kept. */
    public class_9129(ByteBuf source, class_5455 registryAccess) {
        super(source);
    }
}
