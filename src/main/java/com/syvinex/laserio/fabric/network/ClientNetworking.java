package com.syvinex.laserio.fabric.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;

/**
 * The client half of the port: registers a receiver for every channel, which hands the bytes to
 * {@link SimpleChannel#dispatch} with the client as scheduler, and sends server-bound packets.
 *
 * @see SimpleChannel
 */
@Environment(EnvType.CLIENT)
public final class ClientNetworking {

    private ClientNetworking() {}

    public static void registerReceivers() {
        for (SimpleChannel channel : SimpleChannel.all()) {
            // Each channel gets its own receiver under its id, so a channel built after this call
            // has no client receiver.
            ClientPlayNetworking.registerGlobalReceiver(channel.getChannelId(),
                    (client, handler, buf, responseSender) -> channel.dispatch(
                            buf, NetworkDirection.PLAY_TO_CLIENT, null, client::execute));
        }
    }

    /** The number of channels a receiver is registered for. */
    public static int channelCount() {
        return SimpleChannel.all().size();
    }

    /** Encodes the message on its channel and sends it to the server. */
    static void sendToServer(SimpleChannel channel, Object msg) {
        ClientPlayNetworking.send(channel.getChannelId(), channel.encode(msg));
    }

    static void onMainThread(Runnable runnable) {
        // The client's execute runs the task on the main client thread.
        class_310.method_1551().execute(runnable);
    }
}
