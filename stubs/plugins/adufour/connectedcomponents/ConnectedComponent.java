// Stand-in: a connected component.
package plugins.adufour.connectedcomponents;

import icy.roi.ROI;

public class ConnectedComponent extends ROI
{
    public ROI toROI()
    {
        return this;
    }
}
