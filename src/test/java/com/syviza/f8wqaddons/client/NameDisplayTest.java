/*
 * Checks that the custom name reaches chat lines, display names and tab-list entries once it is
 * switched on in the editor. Each test drives a fresh Game through the editor by screen
 * coordinates. It then builds chat, player and tab objects from the stubs and compares their
 * Main.describe strings, where each {…} marks the colour of the run that follows and is empty when
 * none is set.
 */
package com.syviza.f8wqaddons.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

class NameDisplayTest {
    /** A game with the custom name switched on in the editor, which stays open. */
    private static Game customNameOn(String text) throws Exception {
        // The clicks hit the enable toggle and then the name box; an empty text leaves the
        // player's own name.
        return Game.fresh("Steve").openEditor().click(320, 90).click(320, 132).type(text);
    }

    /**
     * Uses a fresh ChatComponent on each call, so messages.get(0) is always this line after
     * whatever rewriting addMessage does.
     */
    private static String chat(Component line) {
        ChatComponent chat = new ChatComponent();
        chat.addMessage(line);
        return Main.describe(chat.messages.get(0));
    }

    @Test
    void chatShowsTheFormattedNameOnlyWhileOn() throws Exception {
        Game game = Game.fresh("Steve");
        Component line = Component.literal("<x> ").append(Component.literal("hi STEVE"));
        ChatComponent chat = new ChatComponent();
        chat.addMessage(line);
        // Before the toggle the line is stored as given, the very same object.
        assertSame(line, chat.messages.get(0));
        game.openEditor().click(320, 90);
        // The match ignores case (STEVE), and the replacement is the username in the default solid
        // white, while the unstyled prefix stays colourless.
        assertEquals("{}<x> hi {#FFFFFF}Steve", chat(line));
        game.click(320, 132).type("Hero");
        // The same line added again now shows the typed name, so the config is read on every add.
        assertEquals("{}<x> hi {#FFFFFF}Hero", chat(line));
    }

    @Test
    void solidColourWinsOverTheMatchedTextsColour() throws Exception {
        // 320,298 is the solid hex box; seven backspaces clear its #FFFFFF before red is typed.
        customNameOn("").click(320, 298).backspace(7).type("#FF0000");
        // A parsed line and a hand-built one both lose the grey on the name but keep it on the
        // rest.
        assertEquals("{#FF0000}Steve{#AAAAAA}: hi", chat(Main.parse("#AAAAAA Steve: hi")));
        assertEquals("{#FF0000}Steve{#AAAAAA}: hi", chat(Component.literal("Steve: ")
            .withStyle(style -> style.withColor(0xAAAAAA)).append(Component.literal("hi"))));
    }

    @Test
    void displayNameOfTheLocalPlayerOnly() throws Exception {
        Game game = customNameOn("Hero");
        // Only the local player's display name is rewritten; another profile keeps its plain name.
        assertEquals("{#FFFFFF}Hero", Main.describe(game.minecraft.player.getDisplayName()));
        Player other = new Player(new GameProfile(UUID.randomUUID(), "Alex"));
        assertEquals("{}Alex", Main.describe(other.getDisplayName()));
    }

    @Test
    void ownTabEntryIsRewrittenOnSetAndOnRead() throws Exception {
        Game game = customNameOn("Hero");
        PlayerInfo own = new PlayerInfo(new GameProfile(UUID.randomUUID(), "Steve"));
        PlayerInfo other = new PlayerInfo(new GameProfile(UUID.randomUUID(), "Alex"));
        // Before any set, the own entry already reads as the custom name, while the other entry
        // stays null.
        assertEquals("{#FFFFFF}Hero", Main.describe(own.getTabListDisplayName()));
        assertNull(other.getTabListDisplayName());
        own.setTabListDisplayName(Main.parse("#55FF55 [VIP] Steve"));
        other.setTabListDisplayName(Component.literal("Alex"));
        // This click switches the name off, so the [VIP] Hero read next comes from the rewrite
        // done when the entry was set while on.
        game.click(320, 90);
        assertEquals("{#55FF55}[VIP] {#FFFFFF}Hero", Main.describe(own.getTabListDisplayName()));
        own.setTabListDisplayName(Component.literal("Steve"));
        // Switched on again: the plain Steve that was set while off is rewritten when read.
        game.click(320, 90);
        assertEquals("{#FFFFFF}Hero", Main.describe(own.getTabListDisplayName()));
        // The other entry keeps exactly what was set.
        assertEquals("{}Alex", Main.describe(other.getTabListDisplayName()));
    }
}
