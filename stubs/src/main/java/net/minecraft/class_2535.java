// Stand-in for Minecraft's Connection (intermediary class_2535): one side of a connection and its listener.
package net.minecraft;

import javax.annotation.Nullable;

public class class_2535 {
    @Nullable
    private class_2547 listener;

    @Nullable
    public class_2547 method_10744() {
        return listener;
    }

    public void method_10763(class_2547 listener) {
        this.listener = listener;
    }
}
