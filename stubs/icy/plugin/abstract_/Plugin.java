// Stand-in: host plug-in, with no viewer.
package icy.plugin.abstract_;

import icy.sequence.Sequence;

public abstract class Plugin
{
    public void addSequence(Sequence sequence)
    {
        // no viewer to show it in
    }
}
