package grafo;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class ImageFilter extends FileFilter {

    /**
     * Directories always pass so the chooser can navigate; files pass with an image extension.
     */
    public boolean accept(File file) {
        String filename = file.getName().toLowerCase();
        return file.isDirectory() || filename.endsWith(".jpg") || filename.endsWith(".jpeg")
                || filename.endsWith(".png") || filename.endsWith(".gif");
    }

    public String getDescription() {
        return "*.jpg, *.jpeg, *.png, *.gif";
    }
}
