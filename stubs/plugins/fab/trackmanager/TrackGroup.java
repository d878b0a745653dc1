// Stand-in: a group of tracks.
package plugins.fab.trackmanager;

import java.util.ArrayList;

public class TrackGroup extends ArrayList<TrackSegment>
{
    public ArrayList<TrackSegment> getTrackSegmentList()
    {
        return this;
    }
}
