// Stand-in for Minecraft's MutableComponent (intermediary class_5250): text that can be appended to.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_10852(class_2561 sibling) {
        // Appends flatten to plain text, while Minecraft keeps siblings as separate styled
        // components.
        text.append(sibling.getString());
        return this;
    }

    public class_5250 method_27693(String literal) {
        text.append(literal);
        return this;
    }

    @Override
    public String getString() {
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
