// Stand-in: the protocol editor, which lists a protocol's blocks.
package plugins.adufour.protocols;

import icy.util.XMLUtil;

import java.io.File;

import plugins.adufour.blocks.lang.WorkFlow;
import plugins.adufour.blocks.util.BlocksML;

public class Protocols
{
    public static final String downloadedProtocolFolder;

    static
    {
        new File("protocols").mkdirs();
        downloadedProtocolFolder = "protocols";
    }

    public static WorkFlow loadWorkFlow(File file)
    {
        WorkFlow workFlow = new WorkFlow();
        BlocksML.getInstance().loadWorkFlow(XMLUtil.loadDocument(file.getPath()), workFlow);
        for (WorkFlow.BlockDescriptor descriptor : workFlow)
            System.out.println(file + ": " + descriptor.getBlock().getClass().getName());
        return workFlow;
    }
}
