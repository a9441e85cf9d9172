/*
 * Checks that a NodeMenu opened on the server through NetworkHooks.openScreen with an extra
 * position reaches the client, built by the menu type's factory from that position. This is
 * checked once for IMenuTypeExtension.create and once for IForgeMenuType.create. Each test makes a
 * Holder first so the factory lambda can refer to the type it is being passed to. It then calls
 * the shared helper, which joins a player, opens the screen through TestGame.SERVER.runAndWait,
 * waits on TestGame.settle and compares the client's menu with the server's.
 */
package com.syvinex.laserio.fabric.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.syvinex.laserio.fabric.TestGame;
import com.syvinex.laserio.fabric.network.NetworkHooks;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3908;

import org.junit.jupiter.api.Test;

class MenusTest {
    /**
     * Keeps only the position it was built with, so the client copy shows which position its
     * factory was given.
     */
    static final class NodeMenu extends class_1703 {
        final class_2338 pos;

        NodeMenu(class_3917<?> type, int id, class_2338 pos) {
            super(type, id);
            this.pos = pos;
        }
    }

    static final class Holder {
        class_3917<NodeMenu> type;
    }

    private static void opensWithTheWrittenPos(class_3917<NodeMenu> type) {
        class_3222 player = TestGame.join("Opener");
        class_3908 provider = new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43470("Node");
            }

            @Override
            public class_1703 createMenu(int id, class_1661 inventory, class_1657 opener) {
                // The server's own menu is built at the origin, so the client menu can hold (4,
                // 64, -2) only if the factory read it from the buffer that openScreen filled.
                return new NodeMenu(type, id, new class_2338(0, 0, 0));
            }
        };
        TestGame.SERVER.runAndWait(() -> NetworkHooks.openScreen(player, provider, new class_2338(4, 64, -2)));
        TestGame.settle();
        NodeMenu clientMenu = (NodeMenu) TestGame.CLIENT.field_1724.field_7512;
        assertEquals(new class_2338(4, 64, -2), clientMenu.pos);
        assertEquals(((NodeMenu) player.field_7512).field_7763, clientMenu.field_7763);
        assertSame(type, clientMenu.method_17358());
    }

    @Test
    void menuTypeExtensionReadsTheExtraData() {
        Holder holder = new Holder();
        holder.type = IMenuTypeExtension.create((id, inventory, buf) -> new NodeMenu(holder.type, id, buf.method_10811()));
        opensWithTheWrittenPos(holder.type);
    }

    @Test
    void forgeMenuTypeReadsTheExtraData() {
        Holder holder = new Holder();
        holder.type = IForgeMenuType.create((id, inventory, buf) -> new NodeMenu(holder.type, id, buf.method_10811()));
        opensWithTheWrittenPos(holder.type);
    }
}
