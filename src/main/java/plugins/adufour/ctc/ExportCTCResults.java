/*
 * Block that exports a tracker's TrackGroup to a folder as a text lineage table and one 16-bit
 * label mask per frame, in the same format as the private routine of CellTrackingChallenge2015.
 * The input sequence supplies only its width, height and number of time points. Each non-empty
 * segment has its detections painted with the segment's 1-based id, its first parent read through
 * reflection, and one "id start end parent" line written. Masks are saved only after all tracks
 * are painted. For export paths containing both "SIM+" and "02_RES", each contour is filled as a
 * convex polygon instead of drawn directly.
 */
package plugins.adufour.ctc;

import icy.file.FileUtil;
import icy.file.Saver;
import icy.image.IcyBufferedImage;
import icy.plugin.abstract_.Plugin;
import icy.plugin.interface_.PluginBundled;
import icy.roi.ROI;
import icy.sequence.Sequence;
import icy.sequence.SequenceDataIterator;
import icy.sequence.SequenceUtil;
import icy.type.DataType;
import icy.util.StringUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import plugins.adufour.activecontours.ActiveContour;
import plugins.adufour.activecontours.ActiveContours;
import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.roi.Convexify;
import plugins.adufour.vars.gui.FileMode;
import plugins.adufour.vars.gui.model.FileTypeModel;
import plugins.adufour.vars.lang.Var;
import plugins.adufour.vars.lang.VarFile;
import plugins.adufour.vars.lang.VarSequence;
import plugins.fab.trackmanager.TrackGroup;
import plugins.fab.trackmanager.TrackSegment;

public class ExportCTCResults extends Plugin implements Block, PluginBundled
{
    /**
     * Only this sequence's dimensions are read, never its pixel data.
     */
    VarSequence inSeq  = new VarSequence("Sequence dimensions", null);
    
    Var<TrackGroup>  tracks = new Var<TrackGroup>("Tracks", TrackGroup.class);
    
    VarFile folder = new VarFile("Export folder", null);
    
    @Override
    public void declareInput(VarList inputMap)
    {
        inputMap.add("dim", inSeq);
        inputMap.add("tracks", tracks);
        // The file editor is limited to folders, since files are created inside the chosen path.
        folder.setDefaultEditorModel(new FileTypeModel(null, FileMode.FOLDERS, null, false));
        inputMap.add("folder", folder);
    }
    
    /**
     * There are no outputs; all results go to disk.
     */
    @Override
    public void declareOutput(VarList outputMap)
    {
    }
    
    @Override
    public void run()
    {
        Sequence binSeq = new Sequence("Labeled output");
        Sequence seqIN = inSeq.getValue(true);
        for (int t = 0; t < seqIN.getSizeT(); t++)
            binSeq.setImage(t, 0, new IcyBufferedImage(seqIN.getSizeX(), seqIN.getSizeY(), 1, DataType.USHORT));
        
        try
        {
            final String exportFolder = folder.getValue(true).getPath();
            // A separator is added because the path from getPath has no trailing one.
            File resFile = FileUtil.createFile(exportFolder + File.separator + "res_track.txt");
            FileWriter w = new FileWriter(resFile);
            
            ArrayList<TrackSegment> currentTracks = tracks.getValue(true).getTrackSegmentList();
            
            for (TrackSegment segment : currentTracks)
            {
                int id = currentTracks.indexOf(segment) + 1;
                // Skipped segments still take their id number, so ids in the table may have gaps.
                if (segment.getDetectionList().size() == 0) continue;
                
                int start = segment.getFirstDetection().getT();
                int end = segment.getLastDetection().getT();
                
                for (int t = start; t <= end; t++)
                {
                    ActiveContour contour = (ActiveContour) segment.getDetectionAtTime(t);
                    
                    // For matching paths, the contour becomes a polygon ROI, is replaced by its
                    // convex version, and every pixel it covers at time t is set to the id.
                    if (exportFolder.contains("SIM+") && exportFolder.contains("02_RES"))
                    {
                        ROI roi = Convexify.createConvexROI(contour.toROI(ActiveContours.ROIType.POLYGON, null));
                        SequenceDataIterator it = new SequenceDataIterator(binSeq, roi, true, 0, t, 0);
                        while (!it.done())
                        {
                            it.set(id);
                            it.next();
                        }
                    }
                    else
                    {
                        // All other paths let the contour rasterise itself into the label sequence
                        // with the id.
                        contour.toSequence(binSeq, id);
                    }
                }
                
                // use a bit of Java voodooo to get the parent list
                Field field = TrackSegment.class.getDeclaredField("previousList");
                field.setAccessible(true);
                ArrayList<TrackSegment> parents = (ArrayList<TrackSegment>) field.get(segment);
                // Segments without a parent get 0; otherwise the first parent's 1-based list
                // position is written.
                int parent = (parents.size() == 0) ? 0 : currentTracks.indexOf(parents.get(0)) + 1;
                
                w.write(id + " " + start + " " + end + " " + parent + "\n");
            }
            
            System.out.println("Exporting labels...");
            for (int t = 0; t < binSeq.getSizeT(); t++)
            {
                // Masks are named with three-digit frame numbers, so frame 12 becomes mask012.tif.
                File imageFile = FileUtil.createFile(exportFolder + File.separator + "mask" + StringUtil.toString(t, 3) + ".tif");
                Saver.save(SequenceUtil.extractFrame(binSeq, t), imageFile, false, false);
            }
            
            // The table is flushed only after all masks are saved.
            w.flush();
            w.close();
            
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public String getMainPluginClassName()
    {
        // Links this block to the main plugin class, under which it is listed.
        return CellTrackingChallenge2015.class.getName();
    }
}
