// Stand-in: a contour, a region at one time point.
package plugins.adufour.activecontours;

import icy.roi.ROI;
import icy.sequence.*;

public class ActiveContour
{
    ROI region;
    int t;

    public ActiveContour(ROI region, int t)
    {
        this.region = region;
        this.t = t;
    }

    public int getT()
    {
        return t;
    }

    /**
     * type and sequence are ignored; the stored region itself is returned.
     */
    public ROI toROI(ActiveContours.ROIType type, Sequence sequence)
    {
        return region;
    }

    public void toSequence(Sequence sequence, double value)
    {
        for (SequenceDataIterator it = new SequenceDataIterator(sequence, region, true, 0, t, 0); !it.done(); it.next())
            it.set(value);
    }
}
