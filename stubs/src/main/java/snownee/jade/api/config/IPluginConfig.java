// Stand-in for Jade's plugin settings (IPluginConfig): the stand-in has none.
package snownee.jade.api.config;

public interface IPluginConfig {
}
