// Stand-in for the game's editable text (class_5250): only the members this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class class_5250 implements class_2561 {
    @Nullable
    private final String key;
    @Nullable
    private final String literal;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(@Nullable String key, @Nullable String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27693(String literal) {
        return method_10852(class_2561.method_43470(literal));
    }

    /** Formatting is not drawn here. */
    public class_5250 method_27692(class_124 style) {
        return this;
    }

    public class_5250 method_27695(class_124... styles) {
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(key, literal, args);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    private String translate() {
        String format = class_2477.method_10517().method_4679(key, null);
        if (format == null) {
            return key;
        }
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        try {
            // Java's formatter takes any conversion, while the game's text parses only %s,
            // numbered %s and %%, and both fall back to the raw format on an error.
            return String.format(format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
