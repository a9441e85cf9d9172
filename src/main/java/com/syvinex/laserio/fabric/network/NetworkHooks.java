package com.syvinex.laserio.fabric.network;

import com.syvinex.laserio.fabric.menu.IMenuProviderExtension;
import com.syvinex.laserio.fabric.menu.MenuExtraData;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;

/**
 * Forge's {@code NetworkHooks.openScreen}, built on Fabric's extended screen handlers: the given
 * provider is wrapped so the extra data writer fills the buffer sent along with the open request.
 */
public final class NetworkHooks {

    private NetworkHooks() {}

    public static void openScreen(class_3222 player, class_3908 provider) {
        // An empty writer still sends an extended open request, just with no extra bytes.
        openScreen(player, provider, buf -> {});
    }

    public static void openScreen(class_3222 player, class_3908 provider, class_2338 pos) {
        // The client side must read a block position first, or its buffer reads will be
        // misaligned.
        openScreen(player, provider, buf -> buf.method_10807(pos));
    }

    public static void openScreen(class_3222 player, class_3908 provider, Consumer<class_2540> extraDataWriter) {
        // The wrapper is what makes Fabric call getScreenOpeningData; passing the bare provider
        // would send no extra data.
        player.method_17355(new ExtraDataProvider(provider, extraDataWriter));
    }

    /** Delegates the menu and title to the wrapped provider and writes the extra opening data. */
    private record ExtraDataProvider(class_3908 delegate, Consumer<class_2540> writer)
            implements ExtendedScreenHandlerFactory<MenuExtraData>, IMenuProviderExtension {

        @Override
        public MenuExtraData getScreenOpeningData(class_3222 player) {
            // Called on the server when the screen opens; whatever is written here is what the
            // client factory reads.
            return MenuExtraData.capture(player.method_56673(), writer::accept);
        }

        @Nullable
        @Override
        public class_1703 createMenu(int windowId, class_1661 inventory, class_1657 player) {
            return delegate.createMenu(windowId, inventory, player);
        }

        @Override
        public class_2561 method_5476() {
            return delegate.method_5476();
        }

        @Override
        public boolean shouldTriggerClientSideContainerClosingOnOpen() {
            // Always false, so opening this screen does not first run the client-side close of the
            // current one.
            return false;
        }
    }
}
