// Stand-in (no editor).
package plugins.adufour.vars.gui;

public enum FileMode
{
    FOLDERS
}
