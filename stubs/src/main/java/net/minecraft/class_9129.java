// Stand-in for Minecraft's RegistryFriendlyByteBuf (intermediary class_9129): a buffer that knows the registries.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    private final class_5455 registryAccess;

    public class_9129(ByteBuf source, class_5455 registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public class_5455 method_56349() {
        return registryAccess;
    }
}
