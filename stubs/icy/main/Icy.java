// Stand-in: the host's start: [-hl] -x <plug-in class> <its arguments>.
package icy.main;

import icy.plugin.abstract_.PluginActionable;

import java.util.*;

public class Icy
{
    static boolean headLess;
    static String[] pluginArgs;

    public static void main(String[] args) throws Exception
    {
        List<String> rest = new ArrayList<>(List.of(args));
        headLess = rest.remove("-hl");
        int x = rest.indexOf("-x");
        String plugin = x < 0 ? null : rest.remove(x + 1);
        rest.remove("-x");
        pluginArgs = rest.toArray(new String[0]);
        // Unlike the host, no interface starts without -hl; only the plug-in is run.
        if (plugin != null) ((PluginActionable) Class.forName(plugin).getDeclaredConstructor().newInstance()).run();
    }

    public static Icy getMainInterface()
    {
        return new Icy();
    }

    public boolean isHeadLess()
    {
        return headLess;
    }

    public static String[] getCommandLinePluginArgs()
    {
        return pluginArgs;
    }
}
