// Stand-in for the Fabric loader's mod metadata (ModMetadata): only the members this project calls.
package net.fabricmc.loader.api.metadata;

public interface ModMetadata {
    String getId();
}
