// Stand-in for Fabric API's quad transform (QuadTransform): false drops the quad.
package net.fabricmc.fabric.api.renderer.v1.mesh;

@FunctionalInterface
public interface QuadTransform {
    boolean transform(MutableQuadView quad);
}
