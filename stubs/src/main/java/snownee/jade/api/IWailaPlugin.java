// Stand-in for Jade's plugin (IWailaPlugin): the entry point named under "jade" in fabric.mod.json.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }
}
