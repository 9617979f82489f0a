// Stand-in for the Fabric loader's entrypoint container (EntrypointContainer): an entrypoint and its mod.
package net.fabricmc.loader.api.entrypoint;

import net.fabricmc.loader.api.ModContainer;

public interface EntrypointContainer<T> {
    T getEntrypoint();

    ModContainer getProvider();
}
