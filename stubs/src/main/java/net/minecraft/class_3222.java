// Stand-in for Minecraft's ServerPlayer (intermediary class_3222): a player on the server; opening a menu
// makes the server menu and, from the encoded opening data, the client's.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    private int containerCounter;

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, profile);
        this.field_13995 = server;
    }

    /** openMenu */
    public OptionalInt method_17355(@Nullable class_3908 provider) {
        if (provider == null) return OptionalInt.empty();
        if (field_7512 != null && provider.shouldCloseCurrentScreen()) method_7346();
        containerCounter = containerCounter % 100 + 1;
        class_1703 menu = provider.createMenu(containerCounter, field_7514, this);
        if (menu == null) return OptionalInt.empty();
        field_7512 = menu;
        // Only extended menu types reach the client here, while Minecraft sends an open-screen
        // packet for every menu.
        if (menu.method_17358() instanceof ExtendedScreenHandlerType<?, ?> type) {
            if (!(provider instanceof ExtendedScreenHandlerFactory<?> factory)) {
                throw new IllegalArgumentException("Extended menu type opened without an ExtendedScreenHandlerFactory");
            }
            openOnClient(containerCounter, type, factory);
        }
        return OptionalInt.of(containerCounter);
    }

    @SuppressWarnings("unchecked")
    private <D> void openOnClient(int containerId, ExtendedScreenHandlerType<?, D> type, ExtendedScreenHandlerFactory<?> factory) {
        class_9129 out = new class_9129(Unpooled.buffer(), method_56673());
        type.getPacketCodec().encode(out, (D) factory.getScreenOpeningData(this));
        byte[] bytes = new byte[out.readableBytes()];
        out.readBytes(bytes);
        class_310 client = class_310.method_1551();
        client.execute(() -> {
            class_9129 in = new class_9129(Unpooled.wrappedBuffer(bytes), client.method_1562().method_29091());
            client.field_1724.field_7512 = type.create(containerId, client.field_1724.field_7514, type.getPacketCodec().decode(in));
        });
    }

    /** closeContainer, on both sides. */
    public void method_7346() {
        // Unlike Minecraft, which calls the menu's removed hook and falls back to the inventory
        // menu, this stub only sets null on both sides.
        field_7512 = null;
        class_310 client = class_310.method_1551();
        client.execute(() -> client.field_1724.field_7512 = null);
    }
}
