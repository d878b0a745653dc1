// Stand-in (no editor).
package plugins.adufour.vars.gui.model;

import java.io.FileFilter;

import plugins.adufour.vars.gui.FileMode;

public class FileTypeModel
{
    /**
     * Every argument is ignored here.
     */
    public FileTypeModel(String path, FileMode mode, FileFilter filter, boolean allowHidden)
    {
    }
}
