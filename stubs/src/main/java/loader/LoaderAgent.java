// Stand-in for the Fabric Loader's and FML's part (neither can be had here): a Java agent, -javaagent:<jar>=fabric or
// =neoforge, that reads the mod's mixin configs from that loader's descriptor, has the served Mixin and MixinExtras apply
// them to every class as it loads, and starts the mod once per JVM when the stand-in server starts.
package loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class LoaderAgent {

    private static final String FABRIC_MOD_JSON = "fabric.mod.json";
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_ANNOTATION = "Lnet/neoforged/fml/common/Mod;";

    private static String loader;
    private static boolean launched;

    private LoaderAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        loader = "neoforge".equals(args) ? "neoforge" : "fabric";
        MixinBootstrap.init();
        for (String config : mixinConfigs()) Mixins.addConfiguration(config);
        IMixinTransformer transformer = LoaderMixinService.createTransformer();
        MixinExtrasBootstrap.init();
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (classLoader == null || name == null) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    // A mixin that cannot apply stops the game, as the real loaders do.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        if (loader.equals("neoforge")) {
            Matcher m = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(read(MODS_TOML));
            while (m.find()) configs.add(m.group(1));
        } else {
            // Each mixins entry is read as a plain string; Fabric Loader also accepts an object
            // entry that names its config and environment.
            for (JsonElement e : fabricModJson().getAsJsonArray("mixins")) configs.add(e.getAsString());
        }
        return configs;
    }

    /** Starts the mod as its loader does at game launch: once per JVM. */
    public static synchronized void launch() throws Exception {
        if (loader == null) throw new IllegalStateException("start the JVM with -javaagent:<agent jar>=fabric or =neoforge");
        if (launched) return;
        launched = true;
        if (loader.equals("neoforge")) {
            // Only the first modId is used; FML loads every mod the file lists.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(MODS_TOML));
            if (!m.find()) throw new IllegalStateException(MODS_TOML + " names no modId");
            // Only a no-argument constructor is tried; FML can also pass the mod's event bus,
            // container or dist to the constructor.
            Class.forName(findModClass(m.group(1))).getDeclaredConstructor().newInstance();
        } else {
            // Only main entrypoints in plain string form are run; Fabric Loader also runs server
            // entrypoints on a dedicated server and accepts object entries that name an adapter.
            for (JsonElement e : fabricModJson().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    /** The class annotated {@code @Mod(modId)} among the mod's classes, read with ASM so that none is loaded. */
    private static String findModClass(String modId) throws IOException, URISyntaxException {
        Path root = Path.of(ClassLoader.getSystemResource(MODS_TOML).toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Iterator<Path> it = files.filter(f -> f.toString().endsWith(".class")).iterator(); it.hasNext(); ) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(it.next())).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations == null) continue;
                for (AnnotationNode a : node.visibleAnnotations) {
                    if (a.desc.equals(MOD_ANNOTATION) && modId.equals(a.values.get(1))) return node.name.replace('/', '.');
                }
            }
        }
        throw new IllegalStateException("no class is annotated @Mod(\"" + modId + "\")");
    }

    private static JsonObject fabricModJson() throws IOException {
        return JsonParser.parseString(read(FABRIC_MOD_JSON)).getAsJsonObject();
    }

    private static String read(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new IOException(resource + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
