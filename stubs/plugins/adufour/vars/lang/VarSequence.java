// Stand-in: a workflow variable.
package plugins.adufour.vars.lang;

import icy.sequence.Sequence;

public class VarSequence extends Var<Sequence>
{
    public VarSequence(String name, Sequence defaultValue)
    {
        super(name, defaultValue);
    }
}
