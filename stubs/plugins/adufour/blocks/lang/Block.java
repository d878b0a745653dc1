// Stand-in: a workflow block.
package plugins.adufour.blocks.lang;

import plugins.adufour.blocks.util.VarList;

public interface Block
{
    void declareInput(VarList inputMap);

    void declareOutput(VarList outputMap);

    void run();
}
