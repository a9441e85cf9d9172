// Stand-in for Minecraft's Player (intermediary class_1657): a profile, a level, an inventory, an open menu.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import javax.annotation.Nullable;

public abstract class class_1657 extends class_1309 {
    private final class_1937 level;
    private final GameProfile profile;
    public final class_1661 field_7514 = new class_1661(this);
    @Nullable
    public class_1703 field_7512;

    protected class_1657(class_1937 level, GameProfile profile) {
        this.level = level;
        this.profile = profile;
    }

    public GameProfile method_7334() {
        return profile;
    }

    /** registryAccess */
    public class_5455 method_56673() {
        return level.method_30349();
    }
}
