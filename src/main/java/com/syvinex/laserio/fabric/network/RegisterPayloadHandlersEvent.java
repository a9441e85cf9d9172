package com.syvinex.laserio.fabric.network;

import com.syvinex.laserio.fabric.eventbus.Event;

/**
 * Event through which payloads are declared; hands out a PayloadRegistrar for a mod id.
 */
public class RegisterPayloadHandlersEvent extends Event {

    /**
     * A new registrar is made on every call. Two calls with the same modid give separate objects.
     */
    public PayloadRegistrar registrar(String modid) {
        return new PayloadRegistrar(modid);
    }
}
