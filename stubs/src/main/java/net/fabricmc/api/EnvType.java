// Stand-in for the Fabric loader's side (EnvType).
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
