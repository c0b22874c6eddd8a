// Stand-in for Fabric Loader's Knot class loader: set as the JVM's system class loader
// (-Djava.system.class.loader), it defines every class of the class path itself, after Mixin has
// applied the mods' mixins to it.
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.List;

public class ChildFirstClassLoader extends ClassLoader {
    /** Mixin itself, this loader and the test harness stay with the parent. */
    private static final List<String> PARENT_PACKAGES = List.of("org.spongepowered.", "org.objectweb.asm.",
        "net.fabricmc.loader.standin.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.surefire.");
    private static final String SYNTHETIC_PACKAGE = "org.spongepowered.asm.synthetic.";

    static {
        registerAsParallelCapable();
    }

    public ChildFirstClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                boolean synthetic = name.startsWith(SYNTHETIC_PACKAGE);
                URL url = getParent().getResource(name.replace('.', '/') + ".class");
                if (!synthetic && (url == null || url.getProtocol().equals("jrt")
                        || PARENT_PACKAGES.stream().anyMatch(name::startsWith))) {
                    return super.loadClass(name, resolve);
                }
                // Only Mixin transforms the bytes here; Knot also strips members meant for the
                // other side and applies access wideners before Mixin runs.
                byte[] bytes = StandInMixinService.transform(name, synthetic ? null : read(url));
                if (bytes == null) throw new ClassNotFoundException(name);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    static byte[] read(URL url) {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
