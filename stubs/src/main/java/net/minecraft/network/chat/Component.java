// Stand-in for Minecraft's text component type: only the members the mod calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;

public interface Component {
    Object getContents();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    /** The text of this component and of its siblings, in order. */
    default String getString() {
        StringBuilder text = new StringBuilder();
        // Only plain-text contents count; Minecraft's getString also resolves translations and
        // other contents.
        if (getContents() instanceof PlainTextContents plain) text.append(plain.text());
        getSiblings().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(new PlainTextContents(text));
    }
}
