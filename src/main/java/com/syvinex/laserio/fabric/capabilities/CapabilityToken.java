package com.syvinex.laserio.fabric.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type token for capabilities. Subclass it anonymously, supply the generic type, and
 * Java records the captured type in the subclass's generic superclass — recovered at
 * runtime via {@link #getType()}.
 *
 * <pre>{@code
 * public static final Capability<IFilter> CAPABILITY =
 *     CapabilityManager.get(new CapabilityToken<>() {});
 * }</pre>
 */
public abstract class CapabilityToken<T> {
    /**
     * Works only on a direct anonymous subclass; a deeper subclass reads its own superclass's
     * arguments instead.
     */
    final Class<T> getType() {
        Type superClass = this.getClass().getGenericSuperclass();
        // A raw subclass or one without braces has a plain Class superclass and lands here.
        if (!(superClass instanceof ParameterizedType parameterized)) {
            throw new IllegalStateException("CapabilityToken was created without a type argument: "
                    + this.getClass().getName()
                    + ". It must be written as `new CapabilityToken<>(){}` - with the braces - so that the type is recorded in an anonymous subclass.");
        }
        Type arg = parameterized.getActualTypeArguments()[0];
        // A generic argument such as List<String> is reduced to its raw class List, so all
        // parameterizations share one capability.
        if (arg instanceof ParameterizedType genericType) {
            arg = genericType.getRawType();
        }
        // Type variables and wildcards are not classes and are rejected.
        if (!(arg instanceof Class<?> cls)) {
            throw new IllegalStateException("CapabilityToken type argument is not a class: " + arg
                    + " on " + this.getClass().getName());
        }
        @SuppressWarnings("unchecked")
        Class<T> typed = (Class<T>) cls;
        return typed;
    }
}
