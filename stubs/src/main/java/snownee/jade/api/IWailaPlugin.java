// Stand-in for Jade's plugin (IWailaPlugin): the host hands it Jade's registration.
package snownee.jade.api;

public interface IWailaPlugin {
    default void registerClient(IWailaClientRegistration registration) {
    }
}
