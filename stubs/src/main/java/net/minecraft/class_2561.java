// Stand-in for the game's text (class_2561): a translation key or literal, with arguments and appended parts.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(null, literal, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    /** The text as shown: keys resolved from the mods' English lang files, else the key itself. */
    String getString();

    class_5250 method_27661();
}
