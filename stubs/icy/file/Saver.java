// Stand-in: host TIFF writer.
package icy.file;

import icy.sequence.Sequence;

import java.io.*;

import javax.imageio.ImageIO;

public class Saver
{
    public static void save(Sequence sequence, File file, boolean multipleFiles, boolean showProgress) throws IOException
    {
        // Writes only plane (0,0), whereas Icy saves the whole sequence.
        ImageIO.write(sequence.getImage(0, 0), "tif", file);
    }
}
