// Stand-in: host region, its pixels.
package icy.roi;

import java.awt.Point;
import java.util.ArrayList;

public class ROI extends ArrayList<Point>
{
}
