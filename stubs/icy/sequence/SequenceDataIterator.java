// Stand-in: host iterator over a region's pixels.
package icy.sequence;

import icy.roi.ROI;

import java.awt.image.WritableRaster;

public class SequenceDataIterator
{
    WritableRaster raster;
    ROI roi;
    int c, index;

    /**
     * inclusive is ignored here; listed points are set as given.
     */
    public SequenceDataIterator(Sequence sequence, ROI roi, boolean inclusive, int z, int t, int c)
    {
        this.raster = sequence.getImage(t, z).getRaster();
        this.roi = roi;
        this.c = c;
    }

    public boolean done()
    {
        return index >= roi.size();
    }

    public void set(double value)
    {
        raster.setSample(roi.get(index).x, roi.get(index).y, c, value);
    }

    public void next()
    {
        index++;
    }
}
