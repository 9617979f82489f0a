// Stand-in for the Fabric loader's common entry point (ModInitializer).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
