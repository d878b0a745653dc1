// Stand-in: a region's convex hull.
package plugins.adufour.roi;

import icy.roi.ROI;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.*;

public class Convexify
{
    public static ROI createConvexROI(ROI roi)
    {
        List<Point> corners = new ArrayList<>(), hull = new ArrayList<>();
        for (Point p : roi)
            for (int i = 0; i < 4; i++)
                corners.add(new Point(p.x + i % 2, p.y + i / 2));
        corners.sort((a, b) -> a.x != b.x ? a.x - b.x : a.y - b.y);
        // monotone chain: the lower hull, then the upper one
        for (int pass = 0, start = 0; pass < 2; pass++, start = hull.size() - 1, Collections.reverse(corners))
            for (Point c : corners)
            {
                while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), c) <= 0)
                    hull.remove(hull.size() - 1);
                hull.add(c);
            }
        Polygon polygon = new Polygon();
        for (Point p : hull)
            polygon.addPoint(p.x, p.y);
        Rectangle bounds = polygon.getBounds();
        ROI convex = new ROI();
        for (int y = bounds.y; y < bounds.y + bounds.height; y++)
            for (int x = bounds.x; x < bounds.x + bounds.width; x++)
                if (polygon.contains(x + 0.5, y + 0.5)) convex.add(new Point(x, y));
        return convex;
    }

    private static long cross(Point o, Point a, Point b)
    {
        return (long) (a.x - o.x) * (b.y - o.y) - (long) (a.y - o.y) * (b.x - o.x);
    }
}
