// Stand-in: host bundled plug-in.
package icy.plugin.interface_;

public interface PluginBundled
{
    String getMainPluginClassName();
}
