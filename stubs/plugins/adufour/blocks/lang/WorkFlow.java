// Stand-in: a workflow, run block after block.
package plugins.adufour.blocks.lang;

import java.util.ArrayList;

import plugins.adufour.blocks.util.VarList;

public class WorkFlow extends ArrayList<WorkFlow.BlockDescriptor>
{
    public static class BlockDescriptor
    {
        Block block;
        public VarList inputVars = new VarList(), outputVars = new VarList();

        public BlockDescriptor(Block block)
        {
            this.block = block;
            block.declareInput(inputVars);
            block.declareOutput(outputVars);
        }

        public Block getBlock()
        {
            return block;
        }
    }

    public BlockDescriptor getBlock(int index)
    {
        return get(index);
    }

    public void run()
    {
        for (BlockDescriptor descriptor : this)
            descriptor.block.run();
    }
}
