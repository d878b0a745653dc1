// Stand-in: a block's variables.
package plugins.adufour.blocks.util;

import java.util.LinkedHashMap;

import plugins.adufour.vars.lang.Var;

public class VarList extends LinkedHashMap<String, Var<?>>
{
    public void add(String id, Var<?> variable)
    {
        put(id, variable);
    }
}
