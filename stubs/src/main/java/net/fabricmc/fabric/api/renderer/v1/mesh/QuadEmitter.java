// Stand-in for Fabric API's quad emitter (QuadEmitter): only the members this project calls.
package net.fabricmc.fabric.api.renderer.v1.mesh;

public interface QuadEmitter extends MutableQuadView {
    void pushTransform(QuadTransform transform);

    void popTransform();
}
