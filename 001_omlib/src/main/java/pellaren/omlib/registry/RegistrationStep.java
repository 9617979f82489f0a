package pellaren.omlib.registry;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

/**
 * One registration of a mod: the registry it fills and what fills it.
 */
public record RegistrationStep(class_5321<? extends class_2378<?>> registry, Runnable register) {
}
