// Stand-in: a track.
package plugins.fab.trackmanager;

import java.util.ArrayList;

import plugins.adufour.activecontours.ActiveContour;

public class TrackSegment
{
    ArrayList<ActiveContour> detectionList = new ArrayList<>();
    private ArrayList<TrackSegment> previousList = new ArrayList<>();

    public ArrayList<ActiveContour> getDetectionList()
    {
        return detectionList;
    }

    public ActiveContour getFirstDetection()
    {
        return detectionList.get(0);
    }

    public ActiveContour getLastDetection()
    {
        return detectionList.get(detectionList.size() - 1);
    }

    public ActiveContour getDetectionAtTime(int t)
    {
        // Indexes from the first detection's time; Icy's TrackSegment searches for time t, giving
        // null if absent.
        return detectionList.get(t - getFirstDetection().getT());
    }
}
