// Stand-in for Minecraft's Block (intermediary class_2248), with one block state.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);

    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        return class_1792.field_8003.getOrDefault(this, class_1802.field_8162);
    }
}
