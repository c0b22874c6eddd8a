/*
 * Starts the whole stubbed client through its Main with scripted stdin commands and checks the
 * captured output for the greeting text, the editor opened by key N and its Save & Close button. A
 * second test asks Mixin to audit the configured mixins.
 */
package com.syviza.f8wqaddons.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

import net.minecraft.client.main.Main;

class GameStartTest {
    @Test
    void startRunsBothEntrypointsAndKeyNOpensTheEditor() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The three streams are restored in finally, so a failing run doesn't leave later tests
        // writing into the buffer.
        try {
            System.setIn(new ByteArrayInputStream("join Steve\nkey N\nscreen\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            // stderr goes to the same buffer, so the failure message of each assert shows
            // everything printed.
            System.setErr(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("Hello Fabric world!"), text);
        assertTrue(text.contains("screen: Custom Name Editor"), text);
        assertTrue(text.contains("\"Save & Close\""), text);
    }

    @Test
    void everyMixinFindsItsTarget() {
        // audit loads each class the configured mixins target that hasn't been loaded yet.
        MixinEnvironment.getCurrentEnvironment().audit();
    }
}
