package com.syvinex.laserio.fabric.menu;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_3917;

/**
 * Creates menu types that carry extra data, hiding
 * {@code ExtendedScreenHandlerType} from the call-site.
 */
public final class IMenuTypeExtension {

    private IMenuTypeExtension() {}

    public static <T extends class_1703> class_3917<T> create(IContainerFactory<T> factory) {
        // Each open on the client builds a fresh buffer from the received bytes, using the
        // registry access reached through inv.
        return new ExtendedScreenHandlerType<T, MenuExtraData>(
                (windowId, inv, extraData) -> factory.create(windowId, inv, extraData.toBuf(inv.field_7546.method_56673())),
                MenuExtraData.STREAM_CODEC
        );
    }
}
