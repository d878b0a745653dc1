/*
 * Loads a folder of TIFF images as one time-lapse for a workflow. Run keeps the data folder's
 * files whose path ends in tif, loads each one as a sequence and joins them along T into the
 * sequence output.
 */
package plugins.adufour.ctc;

import icy.file.FileUtil;
import icy.file.Loader;
import icy.plugin.abstract_.Plugin;
import icy.plugin.interface_.PluginBundled;
import icy.sequence.Sequence;
import icy.sequence.SequenceUtil;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.vars.lang.VarFile;
import plugins.adufour.vars.lang.VarSequence;

public class CTCInput extends Plugin implements Block, PluginBundled
{
    VarFile dataFolder = new VarFile("Data folder", null);

    VarFile resultFolder = new VarFile("Result folder", null);

    VarSequence sequence = new VarSequence("Sequence", null);

    @Override
    public void declareInput(VarList inputMap)
    {
        inputMap.add("dataFolder", dataFolder);
        inputMap.add("resultFolder", resultFolder);
    }

    @Override
    public void declareOutput(VarList outputMap)
    {
        outputMap.add("sequence", sequence);
    }

    @Override
    public void run()
    {
        // The path is lower-cased before the check, so .TIF matches but .tiff does not. The three
        // false flags ask for no recursion, no folders and no hidden files.
        String[] files = FileUtil.getFiles(dataFolder.getValue(true).getPath(),
                file -> file.getPath().toLowerCase().endsWith("tif"), false, false, false);
        Sequence[] frames = new Sequence[files.length];
        // Frame order follows the order in which getFiles returns the paths.
        for (int i = 0; i < files.length; i++)
            frames[i] = Loader.loadSequence(files[i], 0, false);
        sequence.setValue(SequenceUtil.concatT(frames));
    }

    @Override
    public String getMainPluginClassName()
    {
        return CellTrackingChallenge2015.class.getName();
    }
}
