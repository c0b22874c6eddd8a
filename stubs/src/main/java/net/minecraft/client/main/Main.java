// Stand-in for Minecraft's client main class: a game driven by one input line at a time, for
// trying the mods in it (the lines are listed in README.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.PlainTextContents;

public class Main {
    /** Characters of a component that share one effective colour (null: none). */
    public record Run(Integer color, String text) {
    }

    /**
     * Unlike Minecraft's Main, which parses launch options and starts the game window, this reads
     * one command per line of standard input until the input ends. A RuntimeException from any
     * line, such as a missing screen or a number that fails to parse, is printed as "failed: " and
     * the loop goes on to the next line. Run, parse, runs and describe belong to this stub alone:
     * parse turns "#FF0000 hi" into "hi" coloured 0xFF0000, and describe prints that as
     * {#FF0000}hi.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft();
        ChatComponent chat = new ChatComponent();
        Map<String, PlayerInfo> tabList = new LinkedHashMap<>();
        int mouseX = 0;
        int mouseY = 0;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            String[] parts = rest.split(" ", 3);
            Screen screen = minecraft.screen;
            try {
                if (List.of("click", "release", "move").contains(words[0])) {
                    mouseX = Integer.parseInt(parts[0]);
                    mouseY = Integer.parseInt(parts[1]);
                }
                switch (words[0]) {
                    case "join" -> {
                        minecraft.player = new LocalPlayer(profile(rest));
                        tabList.put(rest, new PlayerInfo(profile(rest)));
                    }
                    case "chat" -> {
                        chat.addMessage(parse(rest));
                        System.out.println(describe(chat.messages.get(chat.messages.size() - 1)));
                    }
                    case "tab" -> {
                        String[] nameText = rest.split(" ", 2);
                        String text = nameText.length > 1 ? nameText[1] : "";
                        tabList.computeIfAbsent(nameText[0], name -> new PlayerInfo(profile(name)))
                            .setTabListDisplayName(text.isEmpty() ? null : parse(text));
                    }
                    case "tablist" -> tabList.values().forEach(info -> {
                        Component shown = info.getTabListDisplayName();
                        System.out.println(describe(shown != null ? shown : Component.literal(info.getProfile().name())));
                    });
                    case "name" -> System.out.println(describe(minecraft.player.getDisplayName()));
                    case "key" -> {
                        KeyMapping.click(Character.toUpperCase(rest.charAt(0)));
                        minecraft.tick();
                    }
                    case "click" -> screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY,
                        parts.length > 2 ? Integer.parseInt(parts[2]) : 0), false);
                    case "release" -> screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, 0));
                    case "move" -> screen.extractRenderState(
                        new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT), mouseX, mouseY, 0);
                    case "type" -> rest.chars().forEach(c -> screen.charTyped((char) c));
                    case "backspace" -> {
                        for (int i = Integer.parseInt(rest); i > 0; i--) screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE);
                    }
                    case "screen" -> {
                        System.out.println(screen == null ? "no screen" : "screen: " + screen.getTitle().getString());
                        if (screen != null) screen.children().forEach(System.out::println);
                    }
                    case "frame" -> {
                        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
                        screen.extractRenderState(graphics, mouseX, mouseY, 0);
                        ImageIO.write(graphics.image, "png", new File(rest));
                        graphics.texts.forEach(text -> System.out.println(describe(text)));
                    }
                    default -> System.out.println("unknown line: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
            }
        }
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    /** A server's text: "#RRGGBB " before it gives it that colour. */
    public static Component parse(String text) {
        if (!text.matches("#\\p{XDigit}{6} .*")) return Component.literal(text);
        int color = Integer.parseInt(text.substring(1, 7), 16);
        return Component.literal(text.substring(8)).withStyle(style -> style.withColor(color));
    }

    public static List<Run> runs(Component component) {
        List<Run> runs = new ArrayList<>();
        addRuns(component, null, runs);
        return runs;
    }

    private static void addRuns(Component component, Integer inherited, List<Run> runs) {
        Integer color = component.getStyle().getColor() != null ? component.getStyle().getColor() : inherited;
        String text = component.getContents() instanceof PlainTextContents plain ? plain.text() : "";
        Run last = runs.isEmpty() ? null : runs.get(runs.size() - 1);
        if (last != null && Objects.equals(last.color(), color)) {
            runs.set(runs.size() - 1, new Run(color, last.text() + text));
        } else if (!text.isEmpty()) {
            runs.add(new Run(color, text));
        }
        component.getSiblings().forEach(sibling -> addRuns(sibling, color, runs));
    }

    /** Each run as {#RRGGBB}text, or {}text where no colour applies. */
    public static String describe(Component component) {
        StringBuilder out = new StringBuilder();
        for (Run run : runs(component)) {
            out.append(run.color() == null ? "{}" : String.format("{#%06X}", run.color())).append(run.text());
        }
        return out.toString();
    }
}
