package com.syvinex.laserio.fabric.network;

/**
 * Which way a message travels.
 *
 * <p>Forge uses this to let one call serve both directions. Here {@code sendTo} only accepts
 * {@link #PLAY_TO_CLIENT} and rejects the other, and {@code dispatch} is told which way a packet
 * arrived.</p>
 */
public enum NetworkDirection {
    /** Server to client. */
    PLAY_TO_CLIENT,
    /** Client to server. */
    PLAY_TO_SERVER
}
