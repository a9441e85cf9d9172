// Stand-in for Minecraft's BucketItem (intermediary class_1755): an item holding one bucket of a fluid.
package net.minecraft;

public class class_1755 extends class_1792 {
    public final class_3611 field_7905;

    public class_1755(class_3611 content, class_1793 properties) {
        super(properties);
        this.field_7905 = content;
    }
}
