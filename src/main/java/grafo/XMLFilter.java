/*
 * A file chooser filter that shows directories, so the user can move through them, and files whose
 * names end in lowercase ".xml".
 */
package grafo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class XMLFilter extends FileFilter {

    public boolean accept(File file) {
        String filename = file.getName();
        if (!filename.endsWith(".xml") && !file.isDirectory())
        {
            return false;
        }
        return true;

    }

    public String getDescription() {
        return "*.xml";
    }
}
