// Stand-in: workflow XML, <block class="C"/> in run order, <link from="0:var" to="1:var"/>.
package plugins.adufour.blocks.util;

import org.w3c.dom.*;

import plugins.adufour.blocks.lang.*;
import plugins.adufour.vars.lang.Var;

public class BlocksML
{
    private static BlocksML instance = new BlocksML();

    public static BlocksML getInstance()
    {
        return instance;
    }

    public void loadWorkFlow(Document xml, WorkFlow workFlow)
    {
        NodeList blocks = xml.getElementsByTagName("block"), links = xml.getElementsByTagName("link");
        for (int i = 0; i < blocks.getLength(); i++)
            try
            {
                Class<?> type = Class.forName(((Element) blocks.item(i)).getAttribute("class"));
                workFlow.add(new WorkFlow.BlockDescriptor((Block) type.getDeclaredConstructor().newInstance()));
            }
            catch (ReflectiveOperationException e)
            {
                throw new RuntimeException(e);
            }
        for (int i = 0; i < links.getLength(); i++)
        {
            Element link = (Element) links.item(i);
            String[] ends = (link.getAttribute("from") + ":" + link.getAttribute("to")).split(":");
            WorkFlow.BlockDescriptor source = workFlow.get(Integer.parseInt(ends[0]));
            Var reference = source.outputVars.getOrDefault(ends[1], source.inputVars.get(ends[1]));
            ((Var) workFlow.get(Integer.parseInt(ends[2])).inputVars.get(ends[3])).setReference(reference);
        }
    }
}
