// Stand-in for Minecraft's DebugScreenOverlay (intermediary class_340): shown or hidden with F3.
package net.minecraft;

public class class_340 {
    private volatile boolean shown;

    /** showDebugScreen */
    public boolean method_53536() {
        return shown;
    }

    /** toggleOverlay */
    public void method_53539() {
        shown = !shown;
    }
}
