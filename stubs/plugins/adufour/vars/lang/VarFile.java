// Stand-in: a workflow variable.
package plugins.adufour.vars.lang;

import java.io.File;

import plugins.adufour.vars.gui.model.FileTypeModel;

public class VarFile extends Var<File>
{
    public VarFile(String name, File defaultValue)
    {
        super(name, defaultValue);
    }

    public void setDefaultEditorModel(FileTypeModel model)
    {
        // no editor
    }
}
