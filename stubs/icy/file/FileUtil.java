// Stand-in: host file helpers.
package icy.file;

import java.io.*;
import java.util.Arrays;

public class FileUtil
{
    public static File createFile(String path) throws IOException
    {
        File file = new File(path).getAbsoluteFile();
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Only the filter applies here, whereas Icy also honours recursive, wantDir and wantHidden.
     */
    public static String[] getFiles(String path, FileFilter filter, boolean recursive, boolean wantDir, boolean wantHidden)
    {
        return Arrays.stream(new File(path).listFiles(filter)).map(File::getPath).sorted().toArray(String[]::new);
    }
}
