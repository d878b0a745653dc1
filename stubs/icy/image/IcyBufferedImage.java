// Stand-in: host image, 16-bit grey.
package icy.image;

import icy.type.DataType;

import java.awt.image.BufferedImage;

public class IcyBufferedImage extends BufferedImage
{
    public IcyBufferedImage(int width, int height, int numChannels, DataType dataType)
    {
        // Always 16-bit grey here; Icy uses numChannels and dataType.
        super(width, height, TYPE_USHORT_GRAY);
    }
}
