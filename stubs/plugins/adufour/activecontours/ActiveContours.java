// Stand-in for the tracker (not rebuilt): a track a region, unchanged.
package plugins.adufour.activecontours;

import icy.roi.ROI;

import java.io.File;

import plugins.adufour.blocks.lang.Block;
import plugins.adufour.blocks.util.VarList;
import plugins.adufour.vars.lang.*;
import plugins.fab.trackmanager.*;

public class ActiveContours implements Block
{
    public enum ROIType
    {
        POLYGON
    }

    public VarSequence input = new VarSequence("Input", null);
    public Var<ROI[]> roiInput = new Var<>("Regions", ROI[].class);
    Var<TrackGroup> tracks = new Var<>("Tracks", TrackGroup.class);

    public void initialize()
    {
        tracks.setValue(new TrackGroup());
    }

    public void loadParameters(File file)
    {
        // the contours do not evolve: no parameter to read
    }

    /**
     * Each region is copied unchanged to every frame from 0, whereas the real tracker evolves each
     * contour frame by frame.
     */
    public void execute()
    {
        initialize();
        for (ROI roi : roiInput.getValue(true))
        {
            TrackSegment segment = new TrackSegment();
            for (int t = 0; t < input.getValue(true).getSizeT(); t++)
                segment.getDetectionList().add(new ActiveContour(roi, t));
            getTrackGroup().getTrackSegmentList().add(segment);
        }
    }

    public TrackGroup getTrackGroup()
    {
        return tracks.getValue(false);
    }

    public void declareInput(VarList inputMap)
    {
        inputMap.add("input", input);
        inputMap.add("roiInput", roiInput);
    }

    public void declareOutput(VarList outputMap)
    {
        outputMap.add("tracks", tracks);
    }

    public void run()
    {
        execute();
    }
}
