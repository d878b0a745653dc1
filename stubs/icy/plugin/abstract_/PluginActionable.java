// Stand-in: host plug-in that a user runs.
package icy.plugin.abstract_;

public abstract class PluginActionable extends Plugin
{
    public abstract void run();
}
