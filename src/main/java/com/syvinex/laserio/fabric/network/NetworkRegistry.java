/*
 * Builds SimpleChannel instances through a fluent builder: named() creates the builder and sets
 * its id, the three setters replace defaults and return the same builder for chaining, and
 * simpleChannel() constructs the channel from the name alone. The protocol version and predicates
 * never reach the channel.
 */
package com.syvinex.laserio.fabric.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_2960;

/**
 * Forge's {@code NetworkRegistry.ChannelBuilder}, reduced to what this port uses.
 *
 * <p>The version predicates default to accepting everything; they are only stored and exposed
 * through {@link ChannelBuilder#acceptsClient} and {@link ChannelBuilder#acceptsServer}.</p>
 */
public final class NetworkRegistry {

    private NetworkRegistry() {}

    public static final class ChannelBuilder {

        private class_2960 name;
        /**
         * Evaluated on each protocolVersion() call, so a replaced supplier can report a changing
         * value.
         */
        private Supplier<String> networkProtocolVersion = () -> "1.0";
        private Predicate<String> clientAcceptedVersions = s -> true;
        private Predicate<String> serverAcceptedVersions = s -> true;

        private ChannelBuilder() {}

        public static ChannelBuilder named(class_2960 name) {
            ChannelBuilder builder = new ChannelBuilder();
            builder.name = name;
            return builder;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> version) {
            this.networkProtocolVersion = version;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> predicate) {
            this.clientAcceptedVersions = predicate;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> predicate) {
            this.serverAcceptedVersions = predicate;
            return this;
        }

        public SimpleChannel simpleChannel() {
            // The private constructor leaves named() as the only entry, so name is null only when
            // named(null) was passed.
            if (name == null) {
                throw new IllegalStateException("ChannelBuilder.simpleChannel() without named(...)");
            }
            // Each call constructs and globally registers a new channel, so calling twice makes
            // duplicate ids that duplicateChannelIds reports, and byId returns the first.
            return new SimpleChannel(name);
        }

        public String protocolVersion() {
            return networkProtocolVersion.get();
        }

        public boolean acceptsClient(String version) {
            return clientAcceptedVersions.test(version);
        }

        public boolean acceptsServer(String version) {
            return serverAcceptedVersions.test(version);
        }
    }
}
