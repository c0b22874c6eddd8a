// Stand-in for Minecraft's chat window: keeps the lines it is given.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.chat.GuiMessageSource;
import net.minecraft.client.multiplayer.chat.GuiMessageTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;

public class ChatComponent {
    public final List<Component> messages = new ArrayList<>();

    public void addMessage(Component message) {
        addMessage(message, null, null, null);
    }

    private void addMessage(Component message, MessageSignature signature, GuiMessageSource source, GuiMessageTag tag) {
        // Signature, source and tag are ignored, and the list has no cap, unlike Minecraft's chat,
        // which trims to 100 lines.
        messages.add(message);
    }
}
