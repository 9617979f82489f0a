/*
 * Generates data for every mod in one run. All main entry points initialise first. Then each
 * fabric-datagen entry point builds its own registry set and writes through its own generator into
 * the shared folder.
 */
package pellaren.example;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_7877;

/**
 * The stand-in host's data generation: starts the mods, then runs each mod's {@code fabric-datagen}
 * entry point into the folder given as the first argument.
 */
public final class DataGen {

    private DataGen() {
    }

    public static void main(String[] args) throws IOException {
        // Without an argument the output goes to run/generated under the working directory.
        // toAbsolutePath makes the printed path complete.
        Path folder = Path.of(args.length > 0 ? args[0] : "run/generated").toAbsolutePath();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        for (DataGeneratorEntrypoint entrypoint : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
            // A new class_7877 is made for each entry point, so registries one mod adds in
            // buildRegistry are not handed to the next mod's generator.
            class_7877 registries = new class_7877();
            entrypoint.buildRegistry(registries);
            FabricDataGenerator generator = new FabricDataGenerator(folder, registries.build());
            entrypoint.onInitializeDataGenerator(generator);
            generator.run();
        }
        // The try block closes the stream Files.walk opens. The count covers every regular file
        // under the folder, including any already there before this run.
        try (Stream<Path> files = Files.walk(folder)) {
            System.out.println("Wrote " + files.filter(Files::isRegularFile).count() + " files under " + folder);
        }
    }
}
