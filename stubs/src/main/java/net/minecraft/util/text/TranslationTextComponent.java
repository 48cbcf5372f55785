// Stand-in for Minecraft's translated text: the key resolves from assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.util.text;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationTextComponent implements IFormattableTextComponent {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String key;
    private final Set<TextFormatting> formats = EnumSet.noneOf(TextFormatting.class);

    public TranslationTextComponent(String key) {
        this.key = key;
    }

    @Override
    public IFormattableTextComponent func_240699_a_(TextFormatting format) {
        formats.add(format);
        return this;
    }

    /** Keys read "kind.namespace.name"; the namespace picks the language file. */
    @Override
    public String getString() {
        // Minecraft looks the key up in the one loaded language and fills in format arguments;
        // this stub takes no arguments and reads the English file of the namespace named by the
        // key's second part.
        String[] parts = key.split("\\.");
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        return LANGUAGES.computeIfAbsent(namespace, TranslationTextComponent::load).getOrDefault(key, key);
    }

    private static Map<String, String> load(String namespace) {
        Map<String, String> entries = new HashMap<>();
        try (InputStream in = TranslationTextComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) {
                    entries.put(m.group(1), m.group(2).replace("\\\"", "\"").replace("\\\\", "\\"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return entries;
    }

    @Override
    public String toString() {
        return formats.isEmpty() ? getString() : getString() + " " + formats;
    }
}
