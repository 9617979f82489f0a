// Stand-in for Jade's plugin (IWailaPlugin): the entry point named under "jade" in fabric.mod.json; the host hands it Jade's registrations.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
