// Stand-in: host image loader, a frame a file.
package icy.file;

import icy.image.IcyBufferedImage;
import icy.sequence.Sequence;
import icy.type.DataType;

import java.awt.image.Raster;
import java.io.*;

import javax.imageio.ImageIO;

public class Loader
{
    /**
     * Reads one plane through ImageIO and ignores serie, whereas Icy loads every plane of the
     * series.
     */
    public static Sequence loadSequence(String path, int serie, boolean showProgress)
    {
        try
        {
            Raster raster = ImageIO.read(new File(path)).getRaster();
            IcyBufferedImage image = new IcyBufferedImage(raster.getWidth(), raster.getHeight(), 1, DataType.USHORT);
            image.getRaster().setRect(raster);
            Sequence sequence = new Sequence(path);
            sequence.setImage(0, 0, image);
            return sequence;
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
