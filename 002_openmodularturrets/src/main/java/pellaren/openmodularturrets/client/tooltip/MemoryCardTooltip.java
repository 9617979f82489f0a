/*
 * Builds the shift-gated tooltip of a memory card from the MemoryCardData stored on the stack.
 * append writes three usage lines, then either an empty-card line or the card's source followed by
 * its sections: trust always, and base and camo only when the card holds them. Each section starts
 * with a heading from heading(). Its rows come from line(), which joins a gui label key with a
 * value built by white(), yesNo() or disguiseName().
 */
package pellaren.openmodularturrets.client.tooltip;

import java.util.List;
import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_7923;

import pellaren.omlib.client.compat.ClientCompat;
import pellaren.omlib.core.security.TrustedPlayer;
import pellaren.openmodularturrets.core.card.MemoryCardData;
import pellaren.openmodularturrets.item.MemoryCardItem;

/**
 * Client tooltip lines for configured turret memory cards.
 */
@Environment(EnvType.CLIENT)
public final class MemoryCardTooltip {
    private static final String TOOLTIP = "tooltip.openmodularturrets.memory_card.";
    private static final String GUI = "gui.openmodularturrets.";
    /**
     * Caps how many trusted players are named one by one; any beyond this are counted in a single
     * overflow line.
     */
    private static final int MAX_LISTED_PLAYERS = 8;

    private MemoryCardTooltip() {
    }

    public static void append(class_1799 stack, class_1836 flag, List<class_2561> lines) {
        if (!(stack.method_7909() instanceof MemoryCardItem)) {
            return;
        }
        if (!ClientCompat.hasShiftDown()) {
            lines.add(TurretBaseTooltip.shiftHint());
            return;
        }
        for (String usage : List.of("desc1", "desc2", "desc3")) {
            lines.add(class_2561.method_43471(TOOLTIP + usage).method_27692(class_124.field_1080));
        }
        lines.add(class_2561.method_43473());

        // A card with no data gets the empty line and no source or sections.
        Optional<MemoryCardData> data = MemoryCardItem.getData(stack);
        if (data.isEmpty()) {
            lines.add(class_2561.method_43471(TOOLTIP + "empty").method_27695(class_124.field_1063, class_124.field_1056));
            return;
        }

        // The source enum's name is lowercased into the key, so a source named TURRET_BASE reads
        // memory_card.source.turret_base.
        lines.add(class_2561.method_43471(TOOLTIP + "source." + data.get().source().name().toLowerCase())
                .method_27692(class_124.field_1075));
        // Base and camo settings are null-checked before use, while trust settings are read
        // unconditionally.
        if (data.get().base() != null) {
            appendBase(data.get().base(), lines);
        }
        appendTrust(data.get().trust(), lines);
        if (data.get().camo() != null) {
            appendCamo(data.get().camo(), lines);
        }
    }

    private static void appendBase(MemoryCardData.BaseSettings base, List<class_2561> lines) {
        lines.add(class_2561.method_43473());
        lines.add(heading("base"));
        lines.add(line("mode", class_2561.method_43471(base.mode().getTranslationKey())
                .method_27692(class_124.field_1060)));
        // multiTargeting chooses between the gui multi and single keys.
        lines.add(line("target", class_2561.method_43471(GUI + (base.multiTargeting() ? "multi" : "single"))
                .method_27692(class_124.field_1068)));
        lines.add(line("attack_mobs", yesNo(base.targetMobs())));
        lines.add(line("attack_neutrals", yesNo(base.targetPassive())));
        lines.add(line("attack_players", yesNo(base.targetPlayers())));
        lines.add(line("range", white(String.valueOf(base.range()))));
    }

    private static void appendTrust(MemoryCardData.TrustSettings settings, List<class_2561> lines) {
        lines.add(class_2561.method_43473());
        lines.add(heading("trust"));
        List<TrustedPlayer> trusted = settings.trustedPlayers();
        lines.add(line("trusted_players", white(String.valueOf(trusted.size()))));
        // Math.min keeps the sublist end within the list: with 3 trusted players all 3 are named,
        // and with 11 only the first 8.
        for (TrustedPlayer player : trusted.subList(0, Math.min(MAX_LISTED_PLAYERS, trusted.size()))) {
            // Each row is indented two spaces and ends with the player's access level, whose key
            // is gui.omlib.access_level plus its serialized name.
            lines.add(class_2561.method_43470("  " + player.getName() + " ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43471("gui.omlib.access_level." + player.getAccessLevel().getSerializedName())
                            .method_27692(class_124.field_1063)));
        }
        // With 11 trusted players the overflow line gets 11 - 8 = 3 as its argument; with 8 or
        // fewer it is not added.
        if (trusted.size() > MAX_LISTED_PLAYERS) {
            lines.add(class_2561.method_43469(TOOLTIP + "more_players", trusted.size() - MAX_LISTED_PLAYERS)
                    .method_27692(class_124.field_1063));
        }
    }

    private static void appendCamo(MemoryCardData.CamoSettings camo, List<class_2561> lines) {
        lines.add(class_2561.method_43473());
        lines.add(heading("camo"));
        lines.add(line("disguise", disguiseName(camo.disguise())));
        // Light value and opacity rows appear only when the camo settings carry a light entry.
        if (camo.light() != null) {
            lines.add(line("light_value", white(String.valueOf(camo.light().value()))));
            lines.add(line("light_opacity", white(String.valueOf(camo.light().opacity()))));
        }
    }

    /**
     * A null id shows the gui none key. Any other id is parsed and looked up in the block
     * registry, and a found block supplies its own name.
     */
    private static class_2561 disguiseName(String id) {
        if (id == null) {
            return class_2561.method_43471(GUI + "none").method_27692(class_124.field_1068);
        }
        // A null parse result is turned into an empty Optional, so an unparsable id falls back to
        // the raw text just as an unregistered one does.
        class_2960 resource = class_2960.method_12829(id);
        // Falls back to the raw id when it does not name a registered block
        return (resource == null ? Optional.<class_2248>empty() : class_7923.field_41175.method_17966(resource))
                .map(block -> block.method_9518().method_27692(class_124.field_1068))
                .orElseGet(() -> white(id));
    }

    /**
     * Wraps the section's label in double dashes; for example, section trust uses the key
     * memory_card.trust.label. The formatting is applied to the whole heading.
     */
    private static class_2561 heading(String section) {
        return class_2561.method_43470("--")
                .method_10852(class_2561.method_43471(TOOLTIP + section + ".label"))
                .method_27693("--")
                .method_27692(class_124.field_1054);
    }

    /**
     * A row is the label key under gui.openmodularturrets, then a ": " separator formatted like
     * the label, then the given value.
     */
    private static class_2561 line(String labelKey, class_2561 value) {
        return class_2561.method_43471(GUI + labelKey).method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(": ").method_27692(class_124.field_1065))
                .method_10852(value);
    }

    private static class_5250 white(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1068);
    }

    /**
     * true and false map to the gui yes and no keys, each with its own formatting, so the two
     * states differ in style as well as in wording.
     */
    private static class_2561 yesNo(boolean value) {
        return class_2561.method_43471(GUI + (value ? "yes" : "no"))
                .method_27692(value ? class_124.field_1060 : class_124.field_1061);
    }
}
