// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Only play-phase registries exist here; Fabric API also has configuration-phase ones for both
 * directions.
 */
public final class PayloadTypeRegistry<B extends class_9129> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    /**
     * Returns the id it was given, whereas Fabric API returns the type that pairs the id with its
     * codec.
     */
    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> type, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(type.comp_2242(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + type.comp_2242() + " is already registered!");
        }
        return type;
    }

    /** Stand-in: the payload as its codec writes it. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload, class_5455 registryAccess) {
        class_9139<? super B, class_8710> codec = (class_9139<? super B, class_8710>) codec(payload.method_56479().comp_2242());
        class_9129 buf = new class_9129(Unpooled.buffer(), registryAccess);
        codec.encode((B) buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /** Stand-in: the payload read back by its codec. */
    @SuppressWarnings("unchecked")
    public class_8710 decode(class_2960 id, byte[] bytes, class_5455 registryAccess) {
        return codec(id).decode((B) new class_9129(Unpooled.wrappedBuffer(bytes), registryAccess));
    }

    private class_9139<? super B, ? extends class_8710> codec(class_2960 id) {
        class_9139<? super B, ? extends class_8710> codec = codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered");
        return codec;
    }
}
