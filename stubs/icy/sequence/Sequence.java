// Stand-in: host sequence, planes in time order, sizeZ a time point.
package icy.sequence;

import icy.image.IcyBufferedImage;

import java.util.ArrayList;

public class Sequence
{
    ArrayList<IcyBufferedImage> planes = new ArrayList<>();
    int sizeZ = 1;

    /**
     * The name is ignored here; Icy keeps it as the sequence name.
     */
    public Sequence(String name)
    {
    }

    public void setImage(int t, int z, IcyBufferedImage image)
    {
        while (planes.size() <= t * sizeZ + z)
            planes.add(null);
        planes.set(t * sizeZ + z, image);
    }

    public IcyBufferedImage getImage(int t, int z)
    {
        return planes.get(t * sizeZ + z);
    }

    public int getSizeT()
    {
        return planes.size() / sizeZ;
    }

    public int getSizeX()
    {
        return planes.get(0).getWidth();
    }

    public int getSizeY()
    {
        return planes.get(0).getHeight();
    }
}
